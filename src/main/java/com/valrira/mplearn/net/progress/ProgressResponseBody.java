/*
 * Wraps an OkHttp response body so that reading it reports progress to a ProgressResponseListener.
 * The first source() call builds one buffered, counting source over the wrapped body's source and
 * caches it, so every later caller reads through the same counter. Each read adds the bytes
 * received and reports them with the declared length. Only end of stream (-1) signals done.
 */
package com.valrira.mplearn.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports the bytes read to the listener.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressResponseListener listener;
    /**
     * Null until the first source() call, then reused for every later call.
     */
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // -1 marks end of stream and adds nothing, so the total stays at the bytes
                    // really read.
                    read += count != -1 ? count : 0;
                    // contentLength() is -1 when the length is unknown; done does not depend on
                    // it, only on reaching end of stream.
                    listener.onResponseProgress(read, contentLength(), count == -1);
                    return count;
                }
            });
        }
        return source;
    }
}
