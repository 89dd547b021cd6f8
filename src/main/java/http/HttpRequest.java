/*
 * Carries a request's target, body and send settings into HttpClient, and brings the response back
 * on the same object.
 */
package http;

/**
 * One request for HttpClient: where to, the body, how to send it, and after sending, the
 * response.
 */
public class HttpRequest {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public final String url;
    /**
     * Sent only when config.method is METHOD_POST; GET requests ignore it.
     */
    public final String body;
    public final Config config = new Config();
    /** Set by HttpClient before the callback runs. */
    public Response response;

    public static class Config {
        /** Milliseconds. */
        public int connectTimeout;
        public int readTimeout;
        /**
         * HttpClient treats any value other than METHOD_POST as GET.
         */
        public int method = METHOD_GET;
    }

    public static class Response {
        public static final int CODE_OK = 0;
        /** The request did not get an answer: no connection, a timeout or an HTTP error status. */
        public static final int CODE_FAILED = 2;

        public int code;
        public String body;
    }

    public HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
