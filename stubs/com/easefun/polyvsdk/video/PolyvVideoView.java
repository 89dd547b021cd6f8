/*
 * Stand-in for the Polyv video player view. Nothing is decoded or drawn: it is a playback clock.
 * setVid loads a video id (its length comes from the stand-in Video), shows the buffering
 * indicator, then on the main thread reports buffering end (info 702) and prepared, and starts
 * playing. The position advances with the clock while playing; pause, seek, bitrate change and
 * completion behave as a player's would, and completion is reported on the main thread.
 * Brightness is the window's, volume the music stream's. With the gesture detector on, drags
 * and taps are reported to the gesture listeners: callback(true, false) per step, then
 * callback(false, true) when the finger lifts.
 */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private static final int GESTURE_NONE = 0, SWIPE_LEFT = 1, SWIPE_RIGHT = 2, LEFT_UP = 3, LEFT_DOWN = 4, RIGHT_UP = 5, RIGHT_DOWN = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String vid;
    private int bitrate;
    private boolean localPlay;
    private boolean prepared, playing, paused, completed, playReported;
    private int durationMs;
    private int positionMs;
    private long playingSince;
    private int resumeAt;

    private View bufferingIndicator;
    private PolyvBaseMediaController mediaController;
    private boolean openPreload;
    private boolean autoContinue;
    private IPolyvOnPreloadPlayListener onPreloadPlayListener;

    private GestureDetector gestureDetector;
    private int gesture = GESTURE_NONE;
    private float gestureTravel;
    private IPolyvOnGestureSwipeLeftListener swipeLeftListener;
    private IPolyvOnGestureSwipeRightListener swipeRightListener;
    private IPolyvOnGestureLeftUpListener leftUpListener;
    private IPolyvOnGestureLeftDownListener leftDownListener;
    private IPolyvOnGestureRightUpListener rightUpListener;
    private IPolyvOnGestureRightDownListener rightDownListener;
    private IPolyvOnGestureClickListener clickListener;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVid(String vid) {
        load(vid, PolyvBitRate.ziDong.getNum(), false, 0);
    }

    public void setVid(String vid, int bitrate) {
        load(vid, bitrate, false, 0);
    }

    /** Plays vid from the download directory when local is true. */
    public void setVid(String vid, boolean local) {
        load(vid, PolyvBitRate.ziDong.getNum(), local, 0);
    }

    public boolean isLocalPlay() {
        return localPlay;
    }

    /** Reloads the current video at another bitrate and goes on from the same position. */
    public void changeBitRate(int bitrate) {
        if (vid != null) {
            load(vid, bitrate, localPlay, getCurrentPosition());
        }
    }

    private void load(String vid, int bitrate, boolean local, int resumeAt) {
        stopPlayback();
        this.vid = vid;
        this.bitrate = bitrate;
        this.localPlay = local;
        this.resumeAt = resumeAt;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        }
        handler.post(prepare);
    }

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            durationMs = new Video(vid).getDuration() * 1000;
            positionMs = Math.min(resumeAt, durationMs);
            prepared = true;
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (onInfoListener != null) {
                onInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (prepared && !playing) {
                start();
            }
        }
    };

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            playing = false;
            paused = false;
            completed = true;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    };

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (completed) {
            positionMs = 0;
            completed = false;
        }
        playing = true;
        paused = false;
        playingSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(complete);
        handler.postDelayed(complete, durationMs - positionMs);
        if (!playReported) {
            playReported = true;
            if (onPreloadPlayListener != null) {
                onPreloadPlayListener.onPlay();
            }
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        positionMs = getCurrentPosition();
        playing = false;
        paused = true;
        handler.removeCallbacks(complete);
    }

    public void seekTo(int ms) {
        if (!prepared) {
            return;
        }
        positionMs = Math.max(0, Math.min(ms, durationMs));
        if (positionMs < durationMs) {
            completed = false;
        }
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            handler.removeCallbacks(complete);
            handler.postDelayed(complete, durationMs - positionMs);
        }
    }

    public void stopPlayback() {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(complete);
        prepared = playing = paused = completed = playReported = false;
        positionMs = 0;
        durationMs = 0;
    }

    /** Stops playback; the video id is dropped too. */
    public void release(boolean clear) {
        stopPlayback();
        vid = null;
    }

    public int getDuration() {
        return prepared ? durationMs : 0;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        return (int) Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - playingSince);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPauseState() {
        return paused;
    }

    public boolean isCompletedState() {
        return completed;
    }

    /** The window's brightness, 0..100 (the system setting while the window follows it). */
    public int getBrightness(Activity activity) {
        float level = activity.getWindow().getAttributes().screenBrightness;
        if (level < 0) {
            level = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
        }
        return Math.round(level * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = Math.max(0, Math.min(brightness, 100)) / 100f;
        activity.getWindow().setAttributes(attributes);
    }

    /** The music stream's volume, 0..100. */
    public int getVolume() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public void setVolume(int volume) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, 100)) * max / 100, 0);
    }

    public void setMediaBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        mediaController = controller;
    }

    public void setOpenPreload(boolean open, int count) {
        openPreload = open;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener listener) {
        onPreloadPlayListener = listener;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
        swipeLeftListener = listener;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
        swipeRightListener = listener;
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
        leftUpListener = listener;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
        leftDownListener = listener;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
        rightUpListener = listener;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
        rightDownListener = listener;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
        clickListener = listener;
    }

    public void setNeedGestureDetector(boolean need) {
        gestureDetector = need ? new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                gesture = GESTURE_NONE;
                gestureTravel = 0;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.callback(true, true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                if (gesture == GESTURE_NONE) {
                    boolean left = down.getX() < getWidth() / 2f;
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        gesture = dx > 0 ? SWIPE_LEFT : SWIPE_RIGHT;
                    } else if (dy > 0) {
                        gesture = left ? LEFT_UP : RIGHT_UP;
                    } else {
                        gesture = left ? LEFT_DOWN : RIGHT_DOWN;
                    }
                }
                gestureTravel += (gesture == SWIPE_LEFT || gesture == SWIPE_RIGHT) ? Math.abs(dx) : Math.abs(dy);
                float step = 20 * getResources().getDisplayMetrics().density;
                while (gestureTravel >= step) {
                    gestureTravel -= step;
                    reportGesture(true, false);
                }
                return true;
            }
        }) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gesture != GESTURE_NONE) {
            reportGesture(false, true);
            gesture = GESTURE_NONE;
        }
        return true;
    }

    private void reportGesture(boolean start, boolean end) {
        switch (gesture) {
            case SWIPE_LEFT:
                if (swipeLeftListener != null) swipeLeftListener.callback(start, end);
                break;
            case SWIPE_RIGHT:
                if (swipeRightListener != null) swipeRightListener.callback(start, end);
                break;
            case LEFT_UP:
                if (leftUpListener != null) leftUpListener.callback(start, end);
                break;
            case LEFT_DOWN:
                if (leftDownListener != null) leftDownListener.callback(start, end);
                break;
            case RIGHT_UP:
                if (rightUpListener != null) rightUpListener.callback(start, end);
                break;
            case RIGHT_DOWN:
                if (rightDownListener != null) rightDownListener.callback(start, end);
                break;
            default:
                break;
        }
    }
}
