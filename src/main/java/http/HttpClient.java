/*
 * A single shared client that runs each request on a thread pool, fills request.response, then
 * hands the same request to the callback. execute opens an HttpURLConnection, writes the body for
 * POST, and reads the whole reply into a string through readAll. Failures never reach the caller
 * as exceptions, only as CODE_FAILED.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import log.Logger;

/**
 * Sends requests on a background thread and calls back on that thread. A POST sends the body as
 * JSON. The response code is CODE_OK with the body when the server answers 2xx, CODE_FAILED
 * otherwise.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    private static final HttpClient instance = new HttpClient();

    /**
     * A cached pool makes a new thread when none is idle, so requests do not queue behind one
     * another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    public void send(final HttpRequest request, final RequestCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The response is stored on the request before the callback runs on this pool
                // thread, so UI work there must be posted to the main thread.
                request.response = execute(request);
                if (callback != null) {
                    callback.onResponse(request);
                }
            }
        });
    }

    private static HttpRequest.Response execute(HttpRequest request) {
        HttpRequest.Response response = new HttpRequest.Response();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            // The Config timeouts default to 0, which HttpURLConnection treats as no timeout.
            connection.setConnectTimeout(request.config.connectTimeout);
            connection.setReadTimeout(request.config.readTimeout);
            if (request.config.method == HttpRequest.METHOD_POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // For POST, the output stream is opened and closed even with a null body, so an
                // empty POST is still sent.
                try (OutputStream out = connection.getOutputStream()) {
                    if (request.body != null) {
                        out.write(request.body.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the hundreds: 204 gives 2 and counts as success, while
            // 304 or 404 fail. On failure the body is the status message, not the server's reply.
            if (status / 100 != 2) {
                response.code = HttpRequest.Response.CODE_FAILED;
                response.body = connection.getResponseMessage();
                return response;
            }
            try (InputStream in = connection.getInputStream()) {
                response.body = readAll(in);
            }
            response.code = HttpRequest.Response.CODE_OK;
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, e);
            response.code = HttpRequest.Response.CODE_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Bytes are gathered first and decoded once as UTF-8, so a character split across two
        // reads stays whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
