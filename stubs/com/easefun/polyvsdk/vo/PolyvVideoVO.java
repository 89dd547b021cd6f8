/* Stand-in for the Polyv SDK's video-information loader; answers on the main thread. */
package com.easefun.polyvsdk.vo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easefun.polyvsdk.Video;

public class PolyvVideoVO {

    /** Hands the video for vid to the listener, or null for an empty id. */
    public static void loadVideo(final String vid, final Video.OnVideoLoaded listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onloaded(TextUtils.isEmpty(vid) ? null : new Video(vid));
            }
        });
    }
}
