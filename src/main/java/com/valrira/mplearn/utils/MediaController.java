/*
 * Builds the player's control overlay from layout_media_controller and routes taps to the player,
 * the danmu fragment and the callbacks the host sets. The player is found lazily as the
 * PolyvVideoView sibling in the same parent, then cached. Two runnables share this view's message
 * queue: progressRunnable refreshes the seek bar, time and play label every second from
 * onVideoPrepared on, and hideRunnable hides both bars 5 s after each show(). Both are removed on
 * detach. The host calls onVideoPrepared, toggleVisibility and the fullscreen methods as the
 * player and the orientation change.
 */
package com.valrira.mplearn.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;

import app.image.TimeUtil;

import q4.DanmuFragment;

/**
 * The player's controls over the PolyvVideoView beside it: back and title on top with like,
 * share, small window and danmu; play/pause, progress, bitrate and fullscreen below. The bars hide
 * themselves 5 s after they are shown.
 */
public class MediaController extends PolyvBaseMediaController {
    /**
     * Every show() restarts this countdown, so the bars stay up 5 s after the last interaction.
     */
    private static final int HIDE_DELAY_MS = 5000;
    /** The bitrates the player offers (流畅, 高清, 超清); 0 lets the player choose. */
    private static final int BITRATE_COUNT = 3;

    public interface OnShareListener {
        void onShareClick();
    }

    public interface OnLikeClickListener {
        void onLikeClick();
    }

    /** The bitrate was changed here, so the next prepare must not seek to the saved position. */
    public interface OnBitRateChangeListener {
        void onSeekRequested();
    }

    public interface OnSmallWindowListener {
        void onSmallWindow();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnBoardChangeListener {
        void onFullScreen();

        void onExitFullScreen();
    }

    private OnShareListener shareListener;
    private OnLikeClickListener likeListener;
    private OnBitRateChangeListener bitRateListener;
    private OnSmallWindowListener smallWindowListener;
    private OnBackClickListener backListener;
    private OnBoardChangeListener boardListener;

    private PolyvVideoView videoView;
    private DanmuFragment danmuFragment;
    /**
     * Set by the host; the bitrate button works and shows only while this is true.
     */
    private boolean canSelectBitrate = true;
    private boolean canShowDanmu;
    /**
     * 0 means automatic; 1 to BITRATE_COUNT index the bitrate names one-based.
     */
    private int bitrate = 0;

    private View topBar;
    private View bottomBar;
    private TextView tvTitle;
    private TextView tvLike;
    private TextView tvShare;
    private TextView tvSmallWindow;
    private TextView tvDanmu;
    private TextView tvPlay;
    private TextView tvTime;
    private TextView tvBitrate;
    private TextView tvFullscreen;
    private SeekBar seekBar;
    private LinearLayout likeContainer;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setBarsVisible(false);
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Re-posts itself every 1000 ms until removed; nothing stops it but removeCallbacks.
            postDelayed(this, 1000);
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the bars children of this view, so the
        // findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.layout_media_controller, this, true);
        topBar = findViewById(R.id.mc_top_bar);
        bottomBar = findViewById(R.id.mc_bottom_bar);
        tvTitle = (TextView) findViewById(R.id.mc_title);
        likeContainer = (LinearLayout) findViewById(R.id.mc_like_container);
        tvLike = (TextView) findViewById(R.id.mc_like);
        tvShare = (TextView) findViewById(R.id.mc_share);
        tvSmallWindow = (TextView) findViewById(R.id.mc_small_window);
        tvDanmu = (TextView) findViewById(R.id.mc_danmu);
        tvPlay = (TextView) findViewById(R.id.mc_play);
        tvTime = (TextView) findViewById(R.id.mc_time);
        tvBitrate = (TextView) findViewById(R.id.mc_bitrate);
        tvFullscreen = (TextView) findViewById(R.id.mc_fullscreen);
        seekBar = (SeekBar) findViewById(R.id.mc_seek);

        findViewById(R.id.mc_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });
        likeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeListener != null) {
                    likeListener.onLikeClick();
                }
            }
        });
        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareClick();
                }
            }
        });
        tvSmallWindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallWindowListener != null) {
                    smallWindowListener.onSmallWindow();
                }
            }
        });
        tvDanmu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (danmuFragment != null) {
                    // Flips the fragment and mirrors its new state in the button's selected state.
                    danmuFragment.setShown(!danmuFragment.isShown());
                    tvDanmu.setSelected(danmuFragment.isShown());
                }
            }
        });
        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a player sibling can be found.
                PolyvVideoView player = player();
                if (player == null) {
                    return;
                }
                // Danmu pauses and resumes together with the video, so comments stay in step with
                // playback.
                if (player.isPlaying()) {
                    player.pause();
                    if (danmuFragment != null) {
                        danmuFragment.pauseDanmu();
                    }
                } else {
                    player.start();
                    if (danmuFragment != null) {
                        danmuFragment.resumeDanmu();
                    }
                }
                updatePauseButton();
                // A tap counts as interaction, so the bars stay shown for another 5 s.
                show();
            }
        });
        tvBitrate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBitrate();
            }
        });
        tvFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boardListener == null) {
                    return;
                }
                // The action follows the current orientation; the label only changes when the host
                // calls updateScreenOrientation, enterFullScreen or exitFullScreen.
                if (isLandscape()) {
                    boardListener.onExitFullScreen();
                } else {
                    boardListener.onFullScreen();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                PolyvVideoView player = player();
                // Only user drags seek; setProgress in updateProgress also fires this callback,
                // with fromUser false, and must not seek.
                if (fromUser && player != null) {
                    // Progress is in ms, because the seek bar's max is the player's duration.
                    player.seekTo(progress);
                    if (danmuFragment != null) {
                        danmuFragment.onSeekComplete();
                    }
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Keeps the bars up while the thumb is held; releasing it restarts the 5 s
                // countdown.
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                show();
            }
        });
        // Starts with the like entry hidden and a count of 0, and labels set for the current
        // orientation.
        setLikeState(false, false, "0");
        refreshLayout();
    }

    /** The player this controls: the PolyvVideoView among its parent's children. */
    private PolyvVideoView player() {
        // Searched only while no player is cached and the parent is a ViewGroup. If several
        // PolyvVideoView children exist, the last one wins, and a null result is retried on the
        // next call.
        if (videoView == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof PolyvVideoView) {
                    videoView = (PolyvVideoView) parent.getChildAt(i);
                }
            }
        }
        return videoView;
    }

    public void setOnShareListener(OnShareListener listener) {
        shareListener = listener;
        // A null listener hides the button, so share only appears when the host handles it; the
        // small-window setter does the same.
        tvShare.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        likeListener = listener;
    }

    public void setOnBitRateChangeListener(OnBitRateChangeListener listener) {
        bitRateListener = listener;
    }

    public void setOnSmallWindowListener(OnSmallWindowListener listener) {
        smallWindowListener = listener;
        tvSmallWindow.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setonbackclickListener(OnBackClickListener listener) {
        backListener = listener;
    }

    public void setOnBoardChangeListener(OnBoardChangeListener listener) {
        boardListener = listener;
    }

    public void setCanSelectBitrate(boolean canSelectBitrate) {
        this.canSelectBitrate = canSelectBitrate;
        tvBitrate.setVisibility(canSelectBitrate ? VISIBLE : GONE);
    }

    public void setCanShowDanmu(boolean canShowDanmu) {
        this.canShowDanmu = canShowDanmu;
        // The danmu button needs both the permission and a fragment, so setCanShowDanmu and
        // setDanmuFragment may come in either order.
        tvDanmu.setVisibility(canShowDanmu && danmuFragment != null ? VISIBLE : GONE);
    }

    public void setDanmuFragment(DanmuFragment danmuFragment) {
        this.danmuFragment = danmuFragment;
        // Marks danmu as on, then re-applies visibility now that a fragment exists.
        tvDanmu.setSelected(true);
        setCanShowDanmu(canShowDanmu);
    }

    /** The like entry shows only for a bought course; a liked video shows it selected. */
    public void setLikeState(boolean bought, boolean liked, String count) {
        likeContainer.setVisibility(bought ? VISIBLE : GONE);
        tvLike.setSelected(liked);
        // A null count shows 0; e.g. (true, false, null) shows an unselected "赞 0".
        tvLike.setText("赞 " + (count == null ? "0" : count));
    }

    /**
     * Selects the entry and shows the count exactly as given, without the null check setLikeState
     * has.
     */
    public void setVideoLikedNum(String count) {
        tvLike.setSelected(true);
        tvLike.setText("赞 " + count);
    }

    public void onVideoPrepared() {
        PolyvVideoView player = player();
        if (player != null) {
            // Max in ms from the player's duration, so the seek bar's progress and seekTo share
            // one unit.
            seekBar.setMax(player.getDuration());
        }
        // bitrate 0 shows 自动; otherwise the one-based value picks the name, e.g. bitrate 2 shows
        // the second name.
        tvBitrate.setText(bitrate == 0 ? "自动" : BitRateEnum.getBitRateNameArray(BITRATE_COUNT)[bitrate - 1]);
        updatePauseButton();
        // Removing first keeps exactly one refresh loop running, however often prepare fires.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        show();
    }

    /** Shows the bars; hides them again unless alwaysShow, and a tap on shown bars hides them. */
    public void toggleVisibility(boolean alwaysShow) {
        // topBar's visibility stands for both bars, since setBarsVisible always sets them
        // together.
        if (topBar.getVisibility() == VISIBLE && !alwaysShow) {
            setBarsVisible(false);
        } else {
            show();
        }
    }

    public void enterFullScreen(String title) {
        tvTitle.setText(title);
        refreshLayout();
    }

    public void exitFullScreen(String title) {
        tvTitle.setText(title);
        refreshLayout();
    }

    /** Follows the current orientation: the fullscreen button turns into "exit" in landscape. */
    public void updateScreenOrientation() {
        refreshLayout();
    }

    public void updatePauseButton() {
        PolyvVideoView player = player();
        tvPlay.setText(player != null && player.isPlaying() ? "暂停" : "播放");
    }

    private void refreshLayout() {
        boolean landscape = isLandscape();
        tvFullscreen.setText(landscape ? "退出全屏" : "全屏");
        // INVISIBLE rather than GONE keeps the title's space in portrait.
        tvTitle.setVisibility(landscape ? VISIBLE : INVISIBLE);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void show() {
        setBarsVisible(true);
        // Removing first makes each call restart the 5 s countdown instead of leaving an earlier,
        // sooner hide pending.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    private void setBarsVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Steps to the next of the video's bitrates and reloads at it from the same spot. */
    private void switchBitrate() {
        PolyvVideoView player = player();
        if (player == null || !canSelectBitrate) {
            return;
        }
        String[] names = BitRateEnum.getBitRateNameArray(BITRATE_COUNT);
        // With three names this cycles 1, 2, 3, 1. From 0 (auto) the first tap picks 1, and from 3
        // it wraps since 3 % 3 + 1 = 1, so auto is never chosen again here.
        bitrate = bitrate % names.length + 1;
        tvBitrate.setText(names[bitrate - 1]);
        // The listener hears of the change before changeBitRate starts the reload, so it is told
        // before the player can prepare again.
        if (bitRateListener != null) {
            bitRateListener.onSeekRequested();
        }
        player.changeBitRate(bitrate);
    }

    private void updateProgress() {
        PolyvVideoView player = player();
        if (player == null) {
            return;
        }
        seekBar.setMax(player.getDuration());
        seekBar.setProgress(player.getCurrentPosition());
        // Positions are in ms and divided by 1000 for TimeUtil, truncating; e.g. 65400 of 600000
        // ms formats 65 and 600 seconds.
        tvTime.setText(TimeUtil.formatTime(player.getCurrentPosition() / 1000) + "/" + TimeUtil.formatTime(player.getDuration() / 1000));
        updatePauseButton();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, both runnables would stay queued after the view leaves the window.
        removeCallbacks(progressRunnable);
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
