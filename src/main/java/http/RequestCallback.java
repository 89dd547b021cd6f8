/*
 * Callback that HttpClient runs on its worker thread after a request completes.
 */
package http;

/**
 * Told when a request sent through HttpClient is done; request.response holds the outcome.
 */
public interface RequestCallback {
    void onResponse(HttpRequest request);
}
