/*
 * Callback for download progress: bytes read so far, the declared length, and whether the stream
 * has ended.
 */
package com.valrira.mplearn.net.progress;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
