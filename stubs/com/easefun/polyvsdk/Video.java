/*
 * Stand-in for the Polyv SDK's video information. There is no Polyv video service here, so every
 * video id is described with the same nominal length and three bitrates; file sizes follow from
 * the length and bitrate.
 */
package com.easefun.polyvsdk;

public class Video {
    /** The nominal length, in seconds, that the stand-in gives every video. */
    public static final int NOMINAL_DURATION = 600;
    private static final int[] BYTES_PER_SECOND = {40 * 1024, 80 * 1024, 160 * 1024};

    private final String vid;

    public Video(String vid) {
        this.vid = vid;
    }

    public interface OnVideoLoaded {
        void onloaded(Video video);
    }

    public String getVid() {
        return vid;
    }

    public int getDfNum() {
        return BYTES_PER_SECOND.length;
    }

    /** Length in seconds. */
    public int getDuration() {
        return NOMINAL_DURATION;
    }

    /** Size in bytes at bitrate 1..getDfNum() (0, the player's own choice, counts as 1). */
    public long getFileSize(int bitrate) {
        int index = Math.max(0, Math.min(bitrate, BYTES_PER_SECOND.length) - 1);
        return (long) BYTES_PER_SECOND[index] * getDuration();
    }
}
