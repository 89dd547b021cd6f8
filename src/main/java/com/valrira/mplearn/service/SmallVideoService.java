/*
 * Shows a floating overlay window holding a PolyvVideoView and plays the video named by the start
 * intent in it. onStartCommand reads the extras and builds the window only on the first start; a
 * later start reuses that window and loads the new id. The prepared callback seeks once to the
 * handed-over position. One button hands the current position back to VideoFullActivity and the
 * other just stops, and onDestroy releases the player and removes the window.
 */
package com.valrira.mplearn.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.VideoFullActivity;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;

/**
 * The floating player: a small window over other apps that goes on with the video VideoFull
 * handed over (pl_id, video_position in ms, canShare). "全屏" returns to VideoFull at the current
 * position; "关闭" or a player that becomes ready elsewhere (which stops this service) closes it.
 */
public class SmallVideoService extends Service {
    private WindowManager windowManager;
    private View window;
    private PolyvVideoView videoView;
    private String plId;
    private boolean canShare;
    /**
     * Position in ms to seek to on the next prepare; cleared after one use so later prepares start
     * normally.
     */
    private int resumePosition;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an id there is nothing to play, so the service stops at once; START_NOT_STICKY
        // keeps the system from recreating it after it is killed.
        if (intent == null || intent.getStringExtra("pl_id") == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        plId = intent.getStringExtra("pl_id");
        resumePosition = intent.getIntExtra("video_position", 0);
        // A missing canShare means sharing is allowed; the value is only carried through to
        // VideoFullActivity.
        canShare = intent.getBooleanExtra("canShare", true);
        // A second start while the window is up reuses it, so only one overlay exists and the new
        // pl_id replaces the old video.
        if (window == null) {
            showWindow();
        }
        // Relies on showWindow having run, since that is where videoView is set.
        videoView.setVid(plId, PolyvBitRate.ziDong.getNum());
        return START_NOT_STICKY;
    }

    private void showWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        window = LayoutInflater.from(this).inflate(R.layout.layout_small_video, null);
        videoView = (PolyvVideoView) window.findViewById(R.id.small_videoview);
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Only a positive position seeks; zeroing it keeps a later prepare of the same
                // view from jumping back to it.
                if (resumePosition > 0) {
                    videoView.seekTo(resumePosition);
                    resumePosition = 0;
                }
            }
        });
        window.findViewById(R.id.tv_small_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmallVideoService.this, VideoFullActivity.class);
                // Needed because the activity is started from a Service, which has no task of its
                // own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pl_id", plId);
                // The position in ms is read here, before stopSelf leads to onDestroy releasing
                // the player.
                intent.putExtra("video_position", videoView.getCurrentPosition());
                intent.putExtra("canShare", canShare);
                startActivity(intent);
                stopSelf();
            }
        });
        window.findViewById(R.id.tv_small_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        // Uses TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE leaves key input to whatever is underneath, and the window wraps its
        // content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        windowManager.addView(window, params);
    }

    @Override
    public void onDestroy() {
        // window is null when the service stopped before any window was shown, e.g. for a missing
        // pl_id; then there is nothing to release or remove.
        if (window != null) {
            videoView.release(true);
            windowManager.removeView(window);
            window = null;
        }
        super.onDestroy();
    }
}
