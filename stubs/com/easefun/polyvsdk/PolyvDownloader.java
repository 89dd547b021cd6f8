/*
 * Stand-in for the Polyv SDK's video downloader. There is no video service to fetch from: a
 * download advances in tenths of the video's size on the main thread, reporting progress, and
 * then writes <vid>_<bitrate>.mp4 (a small record of the video, not a playable file) into the
 * SDK's download directory and reports success. stop() pauses; start() resumes.
 */
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class PolyvDownloader {
    private static final long STEP_DELAY_MS = 200;

    private final String vid;
    private final int bitrate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PolyvDownloadProgressListener listener;
    private boolean downloading;
    private long current;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(PolyvDownloadProgressListener listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void start() {
        if (downloading) {
            return;
        }
        downloading = true;
        handler.postDelayed(step, STEP_DELAY_MS);
    }

    public void stop() {
        downloading = false;
        handler.removeCallbacks(step);
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            long total = new Video(vid).getFileSize(bitrate);
            current = Math.min(total, current + total / 10);
            if (listener != null) {
                listener.onDownload(current, total);
            }
            if (current < total) {
                handler.postDelayed(this, STEP_DELAY_MS);
                return;
            }
            downloading = false;
            current = 0;
            String failure = writeFile(total);
            if (listener == null) {
                return;
            }
            if (failure == null) {
                listener.onDownloadSuccess();
            } else {
                listener.onDownloadFail(new PolyvDownloaderErrorReason(failure));
            }
        }
    };

    /** Null when written, else why not. */
    private String writeFile(long total) {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (dir == null) {
            return "no download directory set";
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "cannot create " + dir;
        }
        try {
            FileWriter writer = new FileWriter(new File(dir, vid + "_" + bitrate + ".mp4"));
            try {
                writer.write("vid=" + vid + "\nbitrate=" + bitrate + "\nsize=" + total + "\n");
            } finally {
                writer.close();
            }
            return null;
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
