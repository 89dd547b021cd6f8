/* Stand-in for the Polyv SDK's download failure reason. */
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    private final String message;

    public PolyvDownloaderErrorReason(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
