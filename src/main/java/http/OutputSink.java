/*
 * Receives text lines one at a time, each call being one complete line.
 */
package http;

/**
 * Where response header lines are written, one line per call.
 */
public interface OutputSink {
    void write(String line);
}
