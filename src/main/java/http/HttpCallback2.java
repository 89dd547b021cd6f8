package http;

/**
 * Told when a request sent through HttpClient is done; request.response holds the outcome.
 */
public interface HttpCallback2 {
    void onResponse(HttpRequest request);
}
