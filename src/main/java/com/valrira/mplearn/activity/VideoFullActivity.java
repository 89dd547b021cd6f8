/*
 * Plays one polyv video in a single activity. The activity switches between a portrait box with a
 * 16:9 ratio and a landscape fullscreen layout. Around the player it adds danmu, swipe gestures,
 * sharing and a hand-off to a floating small-window service. initData reads the intent extras. It
 * then calls startPlayback when a polyv id is known, or loadVideoInfo to fetch that id from vid
 * first. startPlayback either shows the after-play overlay or calls playVideoWithNetworkCheck,
 * which picks local, ziDong or liuChang playback by network type. plId, resumePosition,
 * seekPosition, fullScreen and danmuFragment are shared by the listeners, the network receiver and
 * the lifecycle callbacks. onDestroy unregisters what initViews and initData register.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.VideoInfoBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.service.SmallVideoService;
import com.valrira.mplearn.utils.MediaController;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import q4.DanmuFragment;

import retrofit2.Call;

import app.image.ScreenUtil;
import app.image.ServiceUtil;
import app.image.ShareUtils;
import app.image.TimeUtil;
import app.image.SharedPrefs;
import app.image.NetworkUtil;

import b5.ScreenHelper;

import w4.PreferenceUtil;

import y4.Event;
import y4.EventBus;
import y4.EventListener;

/**
 * Implements the controller's share and small-window callbacks. It also listens for Boolean events
 * from the y4 EventBus, and onEvent ignores each event's value and only dismisses the loading
 * dialog.
 */
public class VideoFullActivity extends BaseActivity implements MediaController.OnShareListener
        , MediaController.OnSmallWindowListener, EventListener<Boolean> {
    /**
     * onActivityResult matches this code on the return from SettingActivity to call startPlayback
     * again. The overlay-permission request uses the literal 5002 instead.
     */
    private static final int REQUEST_CODE_SETTING = 38;

    @BindView(R.id.fl_danmu)
    public FrameLayout flDanmu;
    /**
     * Passed to the video view as its buffering indicator, and also made visible directly when
     * replay is pressed.
     */
    @BindView(R.id.layout_progress)
    public LinearLayout layoutProgress;
    /**
     * Holds tvType and tvValue and shows feedback while a swipe gesture seeks or changes
     * brightness or volume. Each gesture shows it on swipe start and hides it on swipe end.
     */
    @BindView(R.id.layout_change)
    public LinearLayout layoutChange;
    @BindView(R.id.tv_value)
    public TextView tvValue;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.image_logo)
    public ImageView imageLogo;
    @BindView(R.id.iv_back)
    public ImageView imageBack;
    @BindView(R.id.polyv_player_media_controller)
    public MediaController polyvPlayerMediaController;
    @BindView(R.id.videoview)
    public PolyvVideoView videoview;//视频播放控件
    /**
     * Shown by showAfterPlayOverlay. Every branch in playVideoWithNetworkCheck that starts network
     * playback hides it, and so does the local replay.
     */
    @BindView(R.id.rl_after_play)
    public RelativeLayout rlAfterPlay;//播放完毕后底部覆盖
    @BindView(R.id.iv_share_after_play)
    public ImageView ivShareAfterPlay;//播放完毕后分享图标
    @BindView(R.id.tv_share)
    public TextView tvShare;//播放完毕后分享文字
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.iv_replay)
    public ImageView ivReplay;//重播按钮
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;

    private DanmuFragment danmuFragment;//弹幕fragment
    private OrientationEventListener orientationListener;//手机重力监听器
    private String plId;//polyv视频id
    private String vid;//视频id，用于获取视频信息
    private int targetOrientation;//转动后或转动前的方向
    private int currentOrientation;//目前的方向
    private AlertDialog shareDialog;//分享的dialog
    private String title;//视频的标题，分享用
    private String picUrl;//视频的图片，分享用
    /**
     * Read from the extras, but the share links below are built from plId, not from this value.
     */
    private String shareId;
    /**
     * Each share item appends plId to this prefix to form the shared link.
     */
    private String shareUrlBase = "http://mobile.example/#index?video_id=";

    private boolean canShare = true;//是否可以分享 默认为true
    private boolean canSelectBitrate = false;//是否可以选择清晰度 默认为false
    private boolean canShowDanmu = true;//是否要显示弹幕 默认为true
    private boolean isComplete = false;//是否已经播放完毕 默认为false
    private boolean fromLocal;//是否从本地缓存列表进入
    /**
     * -1 means no pending seek. onPrepared seeks here once and then resets the value. Every
     * network start also resets it, so only local playback keeps a position passed in the extras.
     */
    private int resumePosition = -1;//继续上次播放的播放位置
    private int screenWidth;//屏幕的宽度
    /**
     * Computed once in initViews from the width at start-up. exitFullscreen reuses it, so the
     * portrait size is not recomputed after rotation.
     */
    private int videoHeight;//视频的高度(竖屏时)
    /**
     * The description text passed unchanged to every share call in showShareDialog.
     */
    public static final String SHARE_TEXT = "我正在#初中物理学习#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？";
    /**
     * Registered in initData and unregistered in onDestroy. The two calls must stay paired.
     */
    private NetworkChangeReceiver networkReceiver;

    @Override
    public int getLayoutId() {
        // Sets the status bar color as a side effect before returning the layout.
        // onConfigurationChanged applies the same color again after each configuration change.
        ScreenHelper.setStatusBarColor(this, 0);
        return R.layout.activity_videofull;
    }

    @Override
    public void initViews() {
        // Keeps the display awake while this window is visible, so long videos don't dim the
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with the unregister call in onDestroy. Each Boolean event only dismisses the
        // loading dialog.
        EventBus.getDefault().register(this, Boolean.class);
        // Tracks the device angle in degrees. While in portrait it only updates targetOrientation
        // for the next enterFullscreen. Once in landscape it also flips between the two landscape
        // orientations as the phone turns.
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Angles from 46 to 134 select reverse landscape and 226 to 314 select landscape.
                // Any other angle, including the near-portrait ones, keeps the last target. Until
                // the first reading, targetOrientation is 0, which is
                // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so enterFullscreen falls back to normal landscape.
                if (orientation > 45 && orientation < 135) {
                    //判定是用横向反向的 LandscapeReverse
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (orientation > 225 && orientation < 315) {
                    //判定是用横向的 Landscape
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                // Comparing against currentOrientation means setRequestedOrientation runs only on
                // a real flip, not on every sensor reading. enterFullscreen keeps
                // currentOrientation in step so it never requests the same orientation twice.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && currentOrientation != targetOrientation) {
                    currentOrientation = targetOrientation;
                    setRequestedOrientation(targetOrientation);
                }
            }
        };
        // Disabled in onDestroy. Without that the listener would keep receiving sensor updates
        // after the activity is gone.
        orientationListener.enable();
        //获取屏幕的尺寸
        Point point = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(point);
        screenWidth = point.x;
        // Portrait video height keeps a 16:9 ratio, rounded up. For example, a screen 1080 px wide
        // gives 1080 / 1.777… = 607.5, so the height is 608 px. exitFullscreen restores this same height when
        // leaving fullscreen.
        videoHeight = (int) Math.ceil(screenWidth / (16 / 9f));
        //初始化视频控制栏
        polyvPlayerMediaController.setPadding(0, ScreenUtil.getStatusBarHeight(context) / 2, 0, 0);
        // Only the height is set here. The width stays whatever the layout file gives until
        // exitFullscreen sets it to screenWidth.
        videoview.getLayoutParams().height = videoHeight;
        //添加播放时的缓冲进度条
        videoview.setMediaBufferingIndicator(layoutProgress);
        // Needed for the swipe, tap and edge gesture listeners registered in initListeners to be
        // called at all.
        videoview.setNeedGestureDetector(true);

    }

    @Override
    public void initData() {
        //监听网络广播
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // The connectivity-change broadcast drives NetworkChangeReceiver, which only switches the
        // bit rate of a video that is already playing.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
        // The key holds 3 for as long as this activity exists, and onDestroy removes it.
        SharedPrefs.put(this, "APP_SHARE_KEY", 3);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                plId = extras.getString("pl_id");
                vid = extras.getString("vid");
                shareId = extras.getString("shareId");
                title = extras.getString("title");
                picUrl = extras.getString("picUrl");
                // canShare and canShowDanmu default to true. canSelectBitrate also defaults to
                // true when the extras exist but lack the key. The field's false default only
                // remains when there are no extras at all.
                canShare = extras.getBoolean("canShare", true);
                canSelectBitrate = extras.getBoolean("canSelectBitrate", true);
                // A missing video_position becomes -1, meaning onPrepared does no seek.
                resumePosition = extras.getInt("video_position", -1);
                isComplete = extras.getBoolean("isComplete", false);
                canShowDanmu = extras.getBoolean("canShowDanmu", true);
                fromLocal = extras.getBoolean("isFromLocal", false);
            }
        }
        //声明分享监听
        if (canShare) {
            // Only the controller's share entry depends on this. showAfterPlayOverlay hides or
            // shows its own share icon from the same flag.
            polyvPlayerMediaController.setOnShareListener(this);
        }
        polyvPlayerMediaController.setOnSmallWindowListener(this);//声明小窗口监听
        polyvPlayerMediaController.setCanSelectBitrate(canSelectBitrate);//声明是否可以选择清晰度

        //初始化视频控制栏
        videoview.setMediaController(polyvPlayerMediaController);
        //加入弹幕fragment
        if (canShowDanmu) {
            // The fragment exists only when danmu is enabled, which is why every later use of
            // danmuFragment is null-checked.
            initDanmuFragment();
            polyvPlayerMediaController.setDanmuFragment(danmuFragment);
        }
        polyvPlayerMediaController.setCanShowDanmu(canShowDanmu);
        // Preload and auto-continue are set before any setVid call in startPlayback or loadVideoInfo.
        videoview.setOpenPreload(true, 2);
        videoview.setAutoContinue(true);
        // A known polyv id plays straight away. Otherwise the id is fetched from vid first in loadVideoInfo.
        if (!TextUtils.isEmpty(plId)) {
            startPlayback();
        } else {
            loadVideoInfo();
        }
    }

    @Override
    public void initListeners() {
        //返回按钮监听
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The left swipe seeks back 5000 ms per callback. seekPosition is shared with the
        // right-swipe listener, and 0 means no swipe is in progress. For example, at 60000 ms
        // three callbacks give 55000, 50000 and 45000. The end callback then seeks to 45000 and
        // resets the field to 0.
        videoview.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean isSwipeStart, boolean isSwipeEnd) {
                if (isSwipeStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                    // A start callback with no end subtracts a first step at once, so one short
                    // swipe already moves back 5 seconds.
                    if (seekPosition == 0) {
                        seekPosition = videoview.getCurrentPosition();
                    }
                }
                if (isSwipeEnd) {
                    layoutChange.setVisibility(View.GONE);
                    videoview.seekTo(seekPosition);
                    if (danmuFragment != null) {
                        danmuFragment.onSeekComplete();
                    }

                    // Seeking out of the completed state does not resume by itself, so playback
                    // and danmu are restarted explicitly.
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (danmuFragment != null) {
                            danmuFragment.resumeDanmu();
                        }
                    }

                    seekPosition = 0;
                    return;
                }
                seekPosition -= 5000;
                tvType.setText("快退");
                if (seekPosition < 0) {
                    seekPosition = 0;
                }
                // Shows the target position and the total length, both converted from milliseconds
                // to seconds before formatting.
                tvValue.setText(TimeUtil.formatTime(seekPosition / 1000) + "/" + TimeUtil.formatTime(videoview.getDuration() / 1000));

            }
        });

        // Mirrors the left swipe with +5000 ms steps, clamped to the duration.
        videoview.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean isSwipeStart, boolean isSwipeEnd) {
                if (isSwipeStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (seekPosition == 0) {
                        seekPosition = videoview.getCurrentPosition();
                    }
                }
                if (isSwipeEnd) {
                    layoutChange.setVisibility(View.GONE);
                    // If the steps reached exactly the end, the seek lands 5 seconds short
                    // instead. For example, a duration of 300000 ms seeks to 295000.
                    if (seekPosition == videoview.getDuration()) {
                        seekPosition = videoview.getDuration() - 5000;
                    }
                    videoview.seekTo(seekPosition);
                    if (danmuFragment != null) {
                        danmuFragment.onSeekComplete();
                    }

                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (danmuFragment != null) {
                            danmuFragment.resumeDanmu();
                        }
                    }
                    seekPosition = 0;
                    return;
                }
                seekPosition += 5000;
                tvType.setText("快进");
                if (seekPosition > videoview.getDuration()) {
                    seekPosition = videoview.getDuration();
                }
                tvValue.setText(TimeUtil.formatTime(seekPosition / 1000) + "/" + TimeUtil.formatTime(videoview.getDuration() / 1000));
            }
        });

        // Each callback reads the current brightness again and adds 5, clamped to 100. For
        // example, 97 becomes 100. No state is kept between callbacks.
        videoview.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean isSwipeStart, boolean isSwipeEnd) {
                if (isSwipeStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                int value = videoview.getBrightness(VideoFullActivity.this);

                value = value + 5;
                if (value > 100) {
                    value = 100;
                }
                tvType.setText("亮度");
                tvValue.setText(value + "%");
                videoview.setBrightness(VideoFullActivity.this, value);

                if (isSwipeEnd) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        // Same as the brightness-up listener, but subtracts 5 and clamps at 0.
        videoview.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean isSwipeStart, boolean isSwipeEnd) {
                if (isSwipeStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                int value = videoview.getBrightness(VideoFullActivity.this);

                value = value - 5;
                if (value < 0) {
                    value = 0;
                }
                tvType.setText("亮度");
                tvValue.setText(value + "%");
                videoview.setBrightness(VideoFullActivity.this, value);

                if (isSwipeEnd) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        // Volume moves in steps of 10, clamped to 0 to 100, so 95 becomes 100. Like brightness, it
        // is read again from the view on every callback.
        videoview.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean isSwipeStart, boolean isSwipeEnd) {
                if (isSwipeStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                int value = videoview.getVolume();

                value = value + 10;
                if (value > 100) {
                    value = 100;
                }
                tvType.setText("音量");
                tvValue.setText(value + "%");
                videoview.setVolume(value);

                if (isSwipeEnd) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });
        videoview.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean isSwipeStart, boolean isSwipeEnd) {
                if (isSwipeStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                int value = videoview.getVolume();

                value = value - 10;
                if (value < 0) {
                    value = 0;
                }

                tvType.setText("音量");
                tvValue.setText(value + "%");
                videoview.setVolume(value);

                if (isSwipeEnd) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });
        // A single tap on the video toggles the controller bar, as a tap on rlContainer does.
        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean start, boolean end) {
                polyvPlayerMediaController.toggleVisibility(true);
            }
        });

        videoview.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // The controller is told about the prepared video before its pause button is
                // refreshed, so the button reflects the new playback state.
                polyvPlayerMediaController.onVideoPrepared();
                polyvPlayerMediaController.updatePauseButton();
                //如果悬浮窗正在运行，停止
                boolean isServiceRunning = ServiceUtil.isServiceRunning(context, context.getPackageName() + ".service.SmallVideoService");
                if (isServiceRunning) {
                    Intent intent = new Intent(context, SmallVideoService.class);
                    stopService(intent);
                }
                //跳到上次播放的位置
                if (resumePosition != -1) {
                    videoview.seekTo(resumePosition);
                    // Reset after the single seek, so a later prepare, such as after a replay,
                    // starts from the beginning.
                    resumePosition = -1;
                }
            }
        });

        //预加载开始播放时，弹幕跟随视频高度并开始
        videoview.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                if (danmuFragment != null) {
                    // The danmu container takes the video view's current height just before danmu
                    // starts, so the two stay aligned.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flDanmu.getLayoutParams();
                    layoutParams.height = videoview.getHeight();
                    danmuFragment.startDanmu();
                }
            }
        });

        videoview.setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // 701 and 702 are the standard Android media codes for buffering start and end.
                // Every code, including unhandled ones, returns true.
                switch (what) {
                    case 701: //开始缓冲
                        if (danmuFragment != null) {
                            danmuFragment.onBufferingStart(false);
                        }
                        break;
                    case 702: //缓冲结束
                        if (danmuFragment != null) {
                            danmuFragment.onBufferingEnd(false);
                        }
                        break;
                }
                return true;
            }
        });
        //播放完毕监听
        videoview.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                // Danmu pauses before the overlay appears, so comments don't keep scrolling over a
                // finished video.
                if (danmuFragment != null) {
                    danmuFragment.pauseDanmu();
                }
                showAfterPlayOverlay();
            }
        });

        //点击播放完毕后的重播按钮
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is shown before either branch runs. In the network branch
                // it shows even if the network check then opens a dialog instead of playing.
                layoutProgress.setVisibility(View.VISIBLE);
                // A network replay goes back through playVideoWithNetworkCheck, so the network check
                // and bit-rate choice run again. A local replay restarts directly from the cached file.
                if (!videoview.isLocalPlay()) {
                    playVideoWithNetworkCheck();
                } else {
                    // Cleared so that onPrepared does not jump back to an old resume position when
                    // the cached file is replayed.
                    resumePosition = -1;
                    if (danmuFragment != null) {
                        danmuFragment.loadDanmu(plId, videoview);
                    }
                    videoview.setVid(plId);
                    rlAfterPlay.setVisibility(View.GONE);
                }
            }
        });
        //播放完毕后点击分享按钮
        ivShareAfterPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // The controller's fullscreen button drives these calls. Each must be paired with the
        // other because both toggle fullScreen.
        polyvPlayerMediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
            @Override
            public void onFullScreen() {
                enterFullscreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullscreen();
            }
        });
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                polyvPlayerMediaController.toggleVisibility(true);
            }
        });
        // The controller's back button goes through onBackPressed, so in fullscreen it leaves
        // fullscreen instead of closing the page.
        polyvPlayerMediaController.setonbackclickListener(new MediaController.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    /**
     * This is toggled by enterFullscreen and exitFullscreen. It decides what back does and which
     * share dialog layout is used.
     */
    private boolean fullScreen = false;
    /**
     * A seek target in milliseconds, shared by the two horizontal swipe listeners.
     */
    private int seekPosition = 0;

    /**
     * Called from initData, from the loadVideoInfo success callback and on return from
     * SettingActivity. With isComplete from the extras, nothing plays: the view is stopped and the
     * after-play overlay is shown, and replay then becomes the way to start.
     */
    public void startPlayback() {
        if (!isComplete) {
            //播放视频
            playVideoWithNetworkCheck();
        } else {
            videoview.stopPlayback();
            layoutProgress.setVisibility(View.GONE);
            //显示底部覆盖
            showAfterPlayOverlay();
        }
    }

    private void playVideoWithNetworkCheck() {
        // Network type and the mobile-data preference are read fresh on each call. That lets a
        // replay or a return from settings act on the current state.
        int networkType = NetworkUtil.getNetworkType(this);
        boolean playOnCard = PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH");
        switch (networkType) {
            default:
                // Any network type other than NONE or WIFI lands here. Playback starts only when the
                // CARD_NET_SWITCH preference is on, and then at the liuChang bit rate. Otherwise
                // the dialog opens SettingActivity, and onActivityResult calls startPlayback again, so the
                // check repeats with the new setting.
                if (playOnCard) {
                    // Every network start clears resumePosition first, so onPrepared does not seek
                    // and these plays start from the beginning. Only the local play in case NONE
                    // keeps the position passed in the extras.
                    resumePosition = -1;
                    if (danmuFragment != null) {
                        danmuFragment.loadDanmu(plId, videoview);
                    }
                    // Starts at the liuChang bit rate. NetworkChangeReceiver later switches to
                    // ziDong if wifi connects while the video plays.
                    videoview.setVid(plId, PolyvBitRate.liuChang.getNum());
                    rlAfterPlay.setVisibility(View.GONE);
                    // This toast appears on every mobile-data start, including replays.
                    Toast.makeText(this, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                } else {
                    // The positive button opens settings for a result. Without it nothing plays
                    // until the page is reopened or replay is pressed.
                    new MyDailogBuilder(this).setTitle("提示")
                            .setContent("当前无wifi，是否允许用流量播放").setNegativeButton()
                            .setPositiveButton("前往设置", new MyDailogBuilder.ConfirmListener() {
                                @Override
                                public void onConfirm(AlertDialog alertDialog) {
                                    Intent intent = new Intent(VideoFullActivity.this, SettingActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SETTING);
                                    alertDialog.dismiss();
                                }
                            }).create().show();
                }
                break;
            case NetworkUtil.NONE:
                // With type NONE, playback happens only for videos opened from the local cache list,
                // and then it plays locally. The toast is shown either way.
                if (fromLocal) {
                    if (danmuFragment != null) {
                        danmuFragment.loadDanmu(plId, videoview);
                    }
                    videoview.setVid(plId, true);
                }
                // This toast appears even when the cached copy starts playing.
                Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
                break;
            case NetworkUtil.WIFI:
                resumePosition = -1;
                if (danmuFragment != null) {
                    danmuFragment.loadDanmu(plId, videoview);
                }
                // Starts at the ziDong bit rate. The receiver moves it to liuChang if the
                // connection changes to mobile data while playing.
                videoview.setVid(plId, PolyvBitRate.ziDong.getNum());
                rlAfterPlay.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 获取视频信息后播放
     */

    private void loadVideoInfo() {
        // Both callbacks dismiss this dialog. onPause dismisses it as well, so leaving during the
        // request does not leave it open.
        showDialog("正在加载中...");
        // vid must be set when plId is empty. Otherwise the request is made with whatever vid the
        // extras gave, possibly null.
        apiService.getVideoInfoData(vid).enqueue(new HttpCallback<BaseResponse<VideoInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoInfoBean>> call, BaseResponse<VideoInfoBean> response) {
                VideoInfoBean videoInfoBean = response.getData();
                // title and picUrl from the intent take priority, and only empty ones are filled
                // from the response. startPlayback still runs when data is null, with plId left as it was.
                if (videoInfoBean != null) {
                    plId = videoInfoBean.getPl_id();
                    if (TextUtils.isEmpty(title)) {
                        title = videoInfoBean.getTitle();
                    }
                    if (TextUtils.isEmpty(picUrl)) {
                        picUrl = videoInfoBean.getPic_url();
                    }
                }
                dismissLoading();
                startPlayback();
            }

            @Override
            public void onError(int code, String msg) {
                // On error nothing plays and the page stays empty apart from the toast. Only
                // reopening the page retries the request.
                dismissLoading();
                Toast.makeText(VideoFullActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 切换网络监听
     */

    public class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * The private constructor means only this activity creates the receiver, in initData.
         */
        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(final Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            // From Lollipop on, only the active network is checked. Below that, wifi is checked
            // before mobile, so with both connected wifi wins and ziDong is chosen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null) {
                    if (netInfo.isConnected()) {
                        // A connected network of any other type falls through both branches and
                        // changes nothing.
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (videoview != null && videoview.isPlaying()) {
                                videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                            }
                        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (videoview != null && videoview.isPlaying()) {
                                videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                            }
                        }
                    } else {
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            } else {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    if (videoview != null && videoview.isPlaying()) {
                        videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                    }
                } else if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
                    if (videoview != null && videoview.isPlaying()) {
                        videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                    }
                } else {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reached on completion and from startPlayback when the video is already complete. The share
     * icon and text follow canShare each time the overlay is shown.
     */
    private void showAfterPlayOverlay() {
        if (canShare) {
            if (ivShareAfterPlay.getVisibility() == View.GONE) {
                ivShareAfterPlay.setVisibility(View.VISIBLE);
            }
            if (tvShare.getVisibility() == View.GONE) {
                tvShare.setVisibility(View.VISIBLE);
            }
        } else {
            ivShareAfterPlay.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        }
        rlAfterPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData, so the receiver is removed with the
        // activity.
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        orientationListener.disable();
        // Removes the key set in initData, so it exists only while this activity does.
        SharedPrefs.remove(this, "APP_SHARE_KEY");
        if (videoview != null) {
            // Released with true here and again in onBackPressed, so the back path releases the
            // player before onDestroy runs.
            videoview.release(true);
        }
    }

    @Override
    public void onPause() {
        // Closes any loading dialog from loadVideoInfo or a share item when the page leaves the
        // foreground.
        dismissLoading();
        videoview.pause();//设置播放暂停
        if (danmuFragment != null) {
            danmuFragment.pauseDanmu();
        }
        // Pairs with onPageStart in onResume for the analytics page timing.
        MobclickAgent.onPageEnd("全屏播放页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only a paused video is restarted. A completed or stopped video stays as it is when the
        // page returns.
        if (videoview.isPauseState()) {//如果已经暂停,则重新开始
            videoview.start();//设置播放开始
            if (danmuFragment != null) {
                danmuFragment.resumeDanmu();
            }
        }
        MobclickAgent.onPageStart("全屏播放页面");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSmallWindow() {
        // From Android M on, the floating window needs overlay permission. Without it a dialog
        // sends the user to the system setting, and onActivityResult with code 5002 then starts
        // the small window if the permission was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                try {
                    new MyDailogBuilder(context).setTitle("温馨提示")
                            .setContent("浮窗权限被拒绝，请前往设置页面手动为初中物理学习开启浮窗权限。")
                            .setPositiveButton("去开启", new MyDailogBuilder.ConfirmListener() {
                                @Override
                                public void onConfirm(AlertDialog alertDialog) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    startActivityForResult(intent, 5002);
                                    alertDialog.dismiss();
                                }
                            }).create().show();
                } catch (Exception e) {
                    // Failures while building or showing the dialog are printed and otherwise
                    // ignored, so the small window simply does not start.
                    e.printStackTrace();
                }
            } else {
                startSmallWindow();
            }
        } else {
            startSmallWindow();
        }

    }

    /**
     * Hands the polyv id, the current position and the share flag to the service and then closes
     * this page. The service takes over playback from that position.
     */
    private void startSmallWindow() {
        Intent intent = new Intent(context, SmallVideoService.class);
        intent.putExtra("pl_id", plId);
        intent.putExtra("video_position", videoview.getCurrentPosition());
        intent.putExtra("canShare", canShare);
        startService(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share SDK first, so share callbacks finish even when the
        // request code matches neither branch below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Coming back from settings re-runs startPlayback, so playback starts if mobile data playback was
        // just allowed.
        if (requestCode == REQUEST_CODE_SETTING) {
            startPlayback();
        }
        // 5002 must match the code passed to startActivityForResult in onSmallWindow.
        if (requestCode == 5002 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                //权限被拒绝
                Toast.makeText(this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
            } else {
                //权限被允许
                Toast.makeText(this, "权限授予成功！", Toast.LENGTH_SHORT).show();
                startSmallWindow();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only returns to portrait. Otherwise the activity finishes and the
        // player is released at once.
        if (fullScreen) {
            exitFullscreen();
        } else {
            super.onBackPressed();
            if (videoview != null) {
                videoview.release(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The controller adapts its layout to the new orientation, and the status bar color is set
        // again because the change can reset it.
        polyvPlayerMediaController.updateScreenOrientation();
        ScreenHelper.setStatusBarColor(this, 0);

    }

    /**
     * 弹出分享dialog
     */

    private void showShareDialog() {
        // Portrait uses a full-width sheet at the bottom. Fullscreen uses a full-height panel on
        // the right with no dimming, so the video stays visible behind it.
        Window window;
        if (!fullScreen) {
            shareDialog = new AlertDialog.Builder(context, R.style.dialog_common).create();
            window = shareDialog.getWindow();
            // show() comes before setContentView, so the custom layout replaces the content the
            // dialog installs when first shown.
            shareDialog.show();
            window.setContentView(R.layout.alertdialog_share);
            Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams layoutParams = window.getAttributes(); // 获取对话框当前的参数值
            layoutParams.width = display.getWidth(); // 宽度设置为屏幕
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        } else {
            shareDialog = new AlertDialog.Builder(context, R.style.base_dialog).create();
            window = shareDialog.getWindow();
            shareDialog.show();
            window.setContentView(R.layout.fullvideo_alertdialog_share);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ScreenUtil.getScreenHeight(context);
            lp.dimAmount = 0.0f; //去背景遮盖
            window.setAttributes(lp);
            window.setGravity(Gravity.RIGHT);
        }
        // Both share layouts must contain all five ids. A missing one returns null and the
        // listener setup below fails.
        LinearLayout wechatLayout = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout momentLayout = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout qqLayout = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout qonzeLayout = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout weiboLayout = (LinearLayout) window.findViewById(R.id.layout_weibo);

        // Each item opens the loading dialog, starts the share with the same title, text, link and
        // picture, and dismisses the share dialog. The loading dialog is closed later by onEvent
        // or onPause.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                ShareUtils.shareWebWeixin(VideoFullActivity.this, title, SHARE_TEXT, shareUrlBase + plId, picUrl, 1, 5);
                shareDialog.dismiss();
            }
        });

        // Uses the same call as the WeChat item, differing only in the int argument, 0 instead of
        // 1. The QQ and Qzone items differ the same way.
        momentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                ShareUtils.shareWebWeixin(VideoFullActivity.this, title, SHARE_TEXT, shareUrlBase + plId, picUrl, 0, 5);
                shareDialog.dismiss();
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                ShareUtils.shareWebQQ(VideoFullActivity.this, title, SHARE_TEXT, shareUrlBase + plId, picUrl, 1, 5);
                shareDialog.dismiss();
            }
        });

        qonzeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                ShareUtils.shareWebQQ(VideoFullActivity.this, title, SHARE_TEXT, shareUrlBase + plId, picUrl, 0, 5);
                shareDialog.dismiss();
            }
        });

        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                ShareUtils.shareWebWeibo(VideoFullActivity.this, title, SHARE_TEXT, shareUrlBase + plId, picUrl, 5);
                shareDialog.dismiss();
            }
        });
    }

    @Override
    public void onShareClick() {
        showShareDialog();
    }

    @Override
    public void onEvent(Event<Boolean> event) {
        // Any Boolean event dismisses the loading dialog, whatever its value. This is how the
        // loading dialog opened by a share item gets closed.
        dismissLoading();
    }

    private void initDanmuFragment() {
        danmuFragment = new DanmuFragment();
        // commit() runs the transaction later, so the fragment is added to fl_danmu only after
        // initData returns. The controller gets the reference at once anyway.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_danmu, danmuFragment, "danmuFragment");
        ft.commit();
    }

    /**
     * fullScreen is toggled, not set, so enterFullscreen and exitFullscreen must alternate. Each one
     * is reached from the controller's board listener, and exitFullscreen is also reached from back
     * while in fullscreen.
     */
    public void enterFullscreen() {
        // Padding is dropped because fullscreen has no status bar to leave room for.
        polyvPlayerMediaController.setPadding(0, 0, 0, 0);
        // Adopts the last landscape direction the orientation listener saw, and keeps
        // currentOrientation equal so the listener won't request it again.
        currentOrientation = targetOrientation;
        setRequestedOrientation(currentOrientation);
        fullScreen = !fullScreen;
        polyvPlayerMediaController.enterFullScreen(title);
        // The video view and the danmu layer are changed in place to fill the whole screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoview.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams danmuParams = (RelativeLayout.LayoutParams) flDanmu.getLayoutParams();
        danmuParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    public void exitFullscreen() {
        polyvPlayerMediaController.setPadding(0, ScreenUtil.getStatusBarHeight(context) / 2, 0, 0);
        // Forces portrait. The orientation listener then stops flipping, because it acts only
        // while the configuration is landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullScreen = !fullScreen;
        polyvPlayerMediaController.exitFullScreen("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoview.getLayoutParams();
        // Restores the portrait box from the values computed in initViews, screenWidth by
        // videoHeight. The danmu layer gets the same height, so it stays aligned with the video.
        layoutParams.width = screenWidth;
        layoutParams.height = videoHeight;
        RelativeLayout.LayoutParams danmuParams = (RelativeLayout.LayoutParams) flDanmu.getLayoutParams();
        danmuParams.height = videoHeight;
    }
}
