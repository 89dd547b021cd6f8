/*
 * Wraps an OkHttp request body so that every chunk written to the network is counted and reported
 * to a ProgressRequestListener. Content type and length come straight from the wrapped body.
 * writeTo puts a counting sink between the wrapped body and the real sink, then flushes it so the
 * last buffered bytes reach the network before it returns.
 */
package com.valrira.mplearn.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written to the listener.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressRequestListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once up front so every callback reports the same total; done is true only when the
        // running count equals this value exactly.
        final long contentLength = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Called on the writing thread after each chunk; e.g. chunks of 4096 and 904 bytes
                // of a 5000-byte body give (4096, 5000, false) and then (5000, 5000, true).
                listener.onRequestProgress(written, contentLength, written == contentLength);
            }
        });
        requestBody.writeTo(counting);
        // Without this flush, bytes still held in the buffered wrapper would neither reach sink
        // nor be counted.
        counting.flush();
    }
}
