/*
 * Callback for upload progress: bytes written so far, the declared length, and whether the two are
 * equal.
 */
package com.valrira.mplearn.net.progress;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
