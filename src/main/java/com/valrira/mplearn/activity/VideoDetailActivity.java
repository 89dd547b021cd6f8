/*
 * Shows one course: a Polyv video player on top, and below it a three-tab pager with the course
 * introduction, the episode list and the discussion for a chosen episode. loadVideoDetail fills
 * the shared videos list, which the episode list adapter and the episode-number strip both read,
 * and picks playingIndex. switchVideo and playVideoWithNetworkCheck then drive playback, gated by
 * purchase state, network type and the stored mobile-data preference. When an episode ends,
 * nextVideoRunnable on playHandler runs a countdown to the next episode; the same handler carries
 * progress messages from downloader listeners. Downloads pass a storage permission check, a
 * network check and a bitrate choice before a downloader starts and a notification tracks it.
 */
package com.valrira.mplearn.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RecycleVideoIndexAdapter;
import com.valrira.mplearn.adapter.VideoDetailHotDiscussAdapter;
import com.valrira.mplearn.adapter.VideoDetailNormalDiscussAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.CJKTVideo;
import com.valrira.mplearn.bean.ShopCarAddData;
import com.valrira.mplearn.bean.SubmitOrderBean;
import com.valrira.mplearn.bean.VideoCommentBeanNew;
import com.valrira.mplearn.bean.VideoDetailBean;
import com.valrira.mplearn.bean.VideoDownloadInfo;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.service.SmallVideoService;
import com.valrira.mplearn.utils.MediaController;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.valrira.mplearn.view.AlwaysMarqueeTextView;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.MyListView;
import com.valrira.mplearn.view.TabLayout.TabLayout;
import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.Video;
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
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import permission.VideoDetailPermission;

import n4.BitrateAdapter;
import n4.VideoListAdapter;
import n4.VideoPagerAdapter;

import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

import q4.DanmuFragment;

import retrofit2.Call;

import app.image.DensityUtil;
import app.image.DividerItemDecoration;
import app.image.EmojiKeyboard;
import app.image.NetworkUtil;
import app.image.ScreenUtil;
import app.image.ServiceUtil;
import app.image.SharedPrefs;
import app.image.ShareUtils;
import app.image.TimeUtil;
import app.image.TouchUtil;
import app.image.ViewUtil;

import w4.PreferenceUtil;

import b5.ScreenHelper;

import u4.DownloadDao;

import y4.Event;
import y4.EventBus;
import y4.EventListener;

/**
 * RuntimePermissions marks this class for PermissionsDispatcher; the annotated methods at the end
 * of the class gate downloading behind storage permission. The implemented interfaces let the
 * comment refresh layout, the index strip, the media controller, the episode list adapter and the
 * event bus call back into this screen.
 */
@RuntimePermissions
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener,
        RecycleVideoIndexAdapter.ItemSelectedListener, MediaController.OnBitRateChangeListener,
        MediaController.OnLikeClickListener, MediaController.OnShareListener, VideoListAdapter.OnExerciseClickListener,
        VideoListAdapter.OnVideoClickListener, VideoListAdapter.OnDownloadClickListener, EventListener<Boolean> {
    ///////////  课程基本信息、分享信息等  ////////////
    private String courseTitle;         //课程名称
    /**
     * Share image used when the whole course is shared from the introduction or episode list tab,
     * paired with courseTitle.
     */
    private String coursePicUrl;        //课程的配图url
    /**
     * Share title for the player and end-screen share buttons; it holds the playing episode's
     * title when purchased and the course title otherwise.
     */
    private String currentTitle;        //当前是视频标题，用于分享
    /**
     * The vid that comments are loaded for and posted to. It is "-1" until loadVideoDetail sets
     * it; onItemSelected can move it to an episode that is not playing, and every use parses it
     * with Integer.parseInt.
     */
    private String currentVid = "-1";      // 视频的vid
    /**
     * Share image for the player share buttons; for an unpurchased course loadVideoDetail uses the
     * first episode's image.
     */
    private String currentCoverUrl; //当前视频封面地址
    /**
     * Fixed body text passed to every share target, whatever is being shared.
     */
    private static final String shareText = "我正在#初中物理学习#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？";  //分享的话前缀
    /**
     * The course id is appended to this prefix to form the shared link, so course and episode
     * shares point to the same link.
     */
    private static final String shareUrlPrefix = "http://mobile.example/#video?cid=";  //分享链接前缀

    ////////////     接口相关       ////////////
    private String cid;         //课程id
    /**
     * Episode vid passed in by the opening screen; for a purchased course loadVideoDetail starts
     * at the matching episode, and it is sent again unchanged when loadVideoDetailForNext reloads.
     */
    private String vid;         //要定位播放的视频vid
    /**
     * Set from is_buy == 1 in loadVideoDetail; it gates paid episodes, exercises, downloads, the
     * comment input bar, the buy bar and play reporting.
     */
    private boolean isPurchased;  //标记当前课程是否已经购买

    /**
     * Pages in tab order: introduction, episode list, discussion; the discussion tab is index 2
     * wherever its title is updated.
     */
    private List<View> pageViews;   //viewpager的页面
    private VideoPagerAdapter pagerAdapter;
    ///////////     普通的控件等       ////////////
    private AlwaysMarqueeTextView tvIndexVideoName;     //视频名字的滚动显示TextView
    /**
     * Width of the display when initPlayerView runs; the portrait player size is derived from it.
     */
    private int screenWidth;                //屏幕的宽度
    private int screenHeight;           //屏幕的高度
    /**
     * Portrait player height, computed once in initPlayerView and restored by exitFullscreen.
     */
    private int videoHeight;            //视频播放控件的高度
    /**
     * Fixed at 16:9 in initPlayerView, so the player height is width divided by 1.777…
     */
    private float aspectRatio;          //视频播放控件的宽高比
    /**
     * Seconds left before the next episode plays. onCompletion sets 5, nextVideoRunnable counts it
     * down, and switches and new plays reset it to 0; a value from 1 to 5 means a countdown was
     * paused and may be resumed.
     */
    private int nextVideoCountdown;        //播放下一个视频的倒计时
    /**
     * Flipped by both enterFullscreen and exitFullscreen, so the two calls must alternate to keep
     * it matching the real state.
     */
    private boolean isFullscreen = false;   //标记当前是否是全屏状态，默认为非全屏状态
    /**
     * Set from in_cart in loadVideoDetail and to true after addToShopCar succeeds.
     */
    private boolean inCart;                     //标记当前课程是否在购物车中
    private boolean pendingFlag;
    /**
     * Set after a course is added to the cart; onBackPressed then returns result 1 so the previous
     * screen can reload.
     */
    private boolean needRefresh = false;      //标记返回时是否需要刷新列表

    /**
     * Opens the VIP center screen; it is bound from the activity layout like the fields below.
     */
    @BindView(R.id.btn_open_vip)
    public Button btnOpenVip;


    ////////////   页面1的控件介绍   ////////////////
    public CourseIntroHolder courseIntroHolder;
    /**
     * Binds the introduction page, which is inflated separately from the activity layout.
     * updateCourseInfo fills these views from the course detail, and the rating dialog updates the
     * user-rating part after a successful submit.
     */
    public class CourseIntroHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;                    //课程标题
        @BindView(R.id.tv_course_intro)
        public TextView tvCourseIntro;              //课程的简单描述
        @BindView(R.id.tv_learned_num)
        public TextView tvLearnedNum;               //已学人数
        @BindView(R.id.tv_teacher_name)
        public TextView tvTeacherName;              //老师名字
        @BindView(R.id.tv_video_num)
        public TextView tvVideoNum;                 //视频数量
        @BindView(R.id.tv_exercise_num)
        public TextView tvExerciseNum;              //习题数量
        @BindView(R.id.tv_evaluate_num)
        public TextView tvEvaluateNum;              //课程总评分
        @BindView(R.id.ll_evaluate_result_container)
        public LinearLayout llEvaluateResultContainer;  //课程总评星级容器

        @BindView(R.id.ll_student_rank_container)
        public LinearLayout llStudentRankContainer;     //学生排行的容器
        @BindView(R.id.ll_evaluate_container)
        public LinearLayout llEvaluateContainer;     //课程评价入口
        @BindView(R.id.tv_user_evaluate_num)
        public TextView tvUserEvaluateNum;     //用户评价
        @BindView(R.id.ll_user_evaluate_result_container)
        public LinearLayout llUserEvaluateResultContainer;     //用户评价星级的容器
        @BindView(R.id.ll_user_evaluate_result_all_container)
        public LinearLayout llUserEvaluateResultAllContainer;     //用户评价星级和评分的总容器
        @BindView(R.id.ll_evaluate_all_container)
        public LinearLayout llEvaluateAllContainer;     //用户评分的总容器，未评价前显示

        @BindView(R.id.ll_video_progress_container)
        public LinearLayout llVideoProgressContainer;     //章节视频的学习情况容器
        @BindView(R.id.tv_video_learned)
        public TextView tvVideoLearned;     //已学章节视频数量
        @BindView(R.id.tv_video_total)
        public TextView tvVideoTotal;       //总共章节数量
        @BindView(R.id.pb_video_learn)
        public ProgressBar pbVideoLearn;    //章节学习的进度条

        @BindView(R.id.ll_exercise_progress_container)
        public LinearLayout llExerciseProgressContainer;     //课后习题的容器
        @BindView(R.id.tv_exercise_complete)
        public TextView tvExerciseComplete;     //练习完成题数量
        @BindView(R.id.tv_exercise_total)
        public TextView tvExerciseTotal;       //总的习题数量
        @BindView(R.id.pb_exercise_complete)
        public ProgressBar pbExerciseComplete;    //习题练习的进度条

        @BindView(R.id.itv_to_rank)
        public IconTextView itvToRank;           //去排行
        @BindView(R.id.itv_detail_share)
        public IconTextView itvDetailShare;      //分享

        /**
         * Binding against the inflated page, not the activity, because this page is not part of
         * the activity's content view.
         */
        public CourseIntroHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    ///////////   页面2的控件介绍    ///////////////
    public VideoListHolder videoListHolder;
    /**
     * Binds the episode list page; its list shows videoListAdapter, and loadVideoDetail fills the
     * episode count and update status.
     */
    public class VideoListHolder {
        @BindView(R.id.tv_ep)
        public TextView tvEp;               //集数
        @BindView(R.id.tv_update_status)
        public TextView tvUpdateStatus;     //更新状态   例如 (更新中)或(已全部更新)
        @BindView(R.id.iv_download_all)
        public ImageView ivDownloadAll;     //视频全部下载按钮
        @BindView(R.id.tv_video_share)
        public IconTextView tvVideoShare;   //视频分享
        @BindView(R.id.lv_video)
        public ListView lvVideo;            //播放列表listview

        /**
         * Bound against the separately inflated second page for the same reason as the
         * introduction holder.
         */
        public VideoListHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    ///////////     页面3的控件介绍    ////////////
    private RecyclerView videoIndexRecycler;             //视频索引的横向列表
    /**
     * Adapter for the strip; it reports taps back through onItemSelected.
     */
    private RecycleVideoIndexAdapter videoIndexAdapter;
    /**
     * One entry per episode, in the same order as videos, so an adapter position here is also an
     * index into videos.
     */
    private List<RecycleVideoIndexAdapter.VideoIndex> indexItems;
    private TextView tvVideoIndex;                      // 视频索引
    // 热门讨论数据
    private List<VideoCommentBeanNew.DataBean> hotComments;
    // 普通讨论数据
    private List<VideoCommentBeanNew.DataBean> normalComments;
    /**
     * Heading row for hot comments, shown only after a hot comment list arrives.
     */
    private RelativeLayout rlHotDiscussLine;
    // 最热列表布局相关
    private MyListView lvHotDiscuss;                    //热门讨论的列表
    /**
     * Adapter over hotComments; loadComments tells it the purchase state before each refresh.
     */
    private VideoDetailHotDiscussAdapter hotDiscussAdapter;
    /**
     * Pull-down reloads comments from page 1 through onRefresh; pull-up fetches the next page
     * through onLoadMore.
     */
    private CanRefreshLayout refreshLayout;
    //普通列表布局相关
    private ListView lvNormalDiscuss;
    /**
     * Adapter over normalComments; page 1 replaces its data and later pages append.
     */
    private VideoDetailNormalDiscussAdapter normalDiscussAdapter;
    // 输入评论的布局
    private LinearLayout layoutInput;
    private IconTextView iconFace;                      //发表评论的表情按钮
    private EditText etDiscuss;                         //评论内容
    private LinearLayout llFaceContainer;               //存放表情面板的总容器
    private ViewPager faceViewPager;
    private LinearLayout llFaceDots;                    //表情面板底部的小圆点容器
    /**
     * Empty state shown when the normal comment request fails and hidden once comments arrive.
     */
    private FrameLayout noDiscussContainer;     //无评论时显示的容器
    private TextView tvSendComment;                 //发送评论

    private TextView tvCommentsNum;     //当前视频的评论数量

    /**
     * Assigned only when a download starts; newDownloadNotification uses it on newer systems, so
     * it must be set before that call.
     */
    private NotificationManager notificationManager;


    /**
     * Player controls; it reports share, like, bitrate change, back and fullscreen requests back
     * to this activity.
     */
    @BindView(R.id.polyv_player_media_controller)
    public MediaController mediaController;
    @BindView(R.id.videoview)
    public PolyvVideoView videoview;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;           //标签下的viewpager容器
    @BindView(R.id.tl_tab)
    public TabLayout tlTab;
    @BindView(R.id.tv_video_name)
    public TextView tvVideoName;            //视频名称
    @BindView(R.id.ll_video_container)
    public LinearLayout llVideoContainer;

    @BindView(R.id.layout_change)
    public LinearLayout layoutChange;   //手势调节时显示的布局
    @BindView(R.id.tv_type)
    public TextView tvType;             //调节类型（音量、亮度、进度）
    @BindView(R.id.tv_value)
    public TextView tvValue;            //调节的值
    @BindView(R.id.ll_rootview)
    public LinearLayout rootView;           //整个视图最顶层的布局
    @BindView(R.id.image_logo)
    public ImageView imageLogo;
    @BindView(R.id.layout_progress)
    public LinearLayout layoutProgress;     //当前视频加载进度
    @BindView(R.id.layout_btn)
    public LinearLayout layoutBtn;      //"去购买"按钮
    @BindView(R.id.layout_video)
    public RelativeLayout layoutVideo;
    @BindView(R.id.tv_play)
    public TextView tvPlay;         //播放按钮
    @BindView(R.id.progressBar)
    public ProgressBar progressBar; //当前视频加载圆形进度条
    @BindView(R.id.ll_replay)
    public LinearLayout llReplay;       //重播按钮
    @BindView(R.id.iv_replay)
    public ImageView ivReplay;
    @BindView(R.id.iv_back)
    public ImageView ivBack;            //返回
    @BindView(R.id.tv_waite_time)
    public TextView tvWaiteTime;        //倒计时
    @BindView(R.id.tv_do_video_exercise)
    public TextView tvDoVideoExercise;      //每个视频的随堂练习模块
    private int selectedIndex = 0;
    @BindView(R.id.iv_share)
    public ImageView ivShare;           //分享按钮
    @BindView(R.id.ll_share)
    public LinearLayout llShare;
    @BindView(R.id.ll_do_exercise)
    public LinearLayout llDoExercise;
    @BindView(R.id.ll_price_container)
    public LinearLayout llPriceContainer;       //折扣布局
    @BindView(R.id.tv_now_price)
    public TextView tvNowPrice;             //现价
    @BindView(R.id.ll_yprice_container)
    public LinearLayout llYpriceContainer;  //原价布局
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;             //原价
    @BindView(R.id.tv_old_price_line)
    public TextView tvOldPriceLine;         //原价删除线
    @BindView(R.id.fl_to_buy_container)
    public FrameLayout flToBuyContainer;    //去购买的容器
    /**
     * Horizontal layout manager for the episode-number strip.
     */
    private LinearLayoutManager indexLayoutManager;     //视频索引recyclerView布局管理器
    @BindView(R.id.fl_danmu)
    public FrameLayout flDanmu;
    /**
     * Danmu overlay fragment added into fl_danmu; it is started, paused and resumed together with
     * the player.
     */
    private DanmuFragment danmuFragment;                //弹幕碎片

    ///////////////  与视频播放章节列表相关    /////////////////
    private VideoListAdapter videoListAdapter;
    private boolean needRequestPermission = false;

    /**
     * The same list instance handed to videoListAdapter, so it is filled and refilled in place
     * with addAll and clear, never reassigned. playingIndex, downloadIndex and the index strip all
     * index into it.
     */
    private List<VideoDetailBean.VideosBean> videos;      //视频录播课列表

    /**
     * Set by the replay button; onPrepared reads it to skip the jump to the saved position and
     * then clears it.
     */
    private boolean isReplay = false;              //标记是否是点击重播
    /**
     * Also set when a network change switches bitrate; in both cases the next onPrepared skips the
     * saved-position seek once and clears the flag.
     */
    private boolean isUserSeeked = false;         //标记是否切换了清晰度，切换后不再跳到上次播放位置

    //下载相关
    private String downloadDir;         //视频的下载路径
    /**
     * Set by downloadVideo before the network check, so the bitrate dialog and the retry after the
     * settings screen use the same episode; downloadAllVideos overwrites it for each episode.
     */
    private String downloadPlId;        //即将要下载的视频plid
    /**
     * Index into videos for the single-episode download; showBitrateDialog reads the episode
     * title, question count and date from it.
     */
    private int downloadIndex;          //即将要下载的视频index
    /**
     * Keeps downloading and downloaded records keyed by the episode pl_id; queried before a
     * downloader is started or stopped.
     */
    private DownloadDao downloadManager;  //下载管理器
    /**
     * onActivityResult retries playback of currentPlId when the settings screen opened with this
     * code returns.
     */
    private static final int requestCodePlaySetting = 38;       //要求从设置界面请求网络流量播放的requestcode
    /**
     * onActivityResult resumes the pending download when the settings screen opened with this code
     * returns and mobile downloads are now allowed.
     */
    private static final int requestCodeDownloadSetting = 39;   //要求从设置界面请求网络流量下载的requestcode
    /**
     * Rebuilt by each download start, so it belongs to the most recently started download;
     * progress messages reuse it under their own vid as notification id.
     */
    private Notification notification;                  //系统通知
    private PendingIntent notificationIntent;           //通知PendingIntent
    private RemoteViews notificationViews;           //通知自定义视图
    /**
     * Message codes posted by the downloader listener in attachDownloadListener and handled by
     * playHandler.
     */
    private static final int msgDownloadProgress = 0X01;
    private static final int msgDownloadSuccess = 0X02;
    private static final int msgDownloadFail = 0X03;

    /**
     * Rating from the evaluation dialog, 1 to 5; it stays 3 if the user confirms without tapping a
     * star.
     */
    private int userRating = 3;             //用户评分

    /**
     * Target position in milliseconds for swipe seeking; 0 means no swipe is in progress, so a new
     * swipe captures the current position only when it is 0.
     */
    private int seekPosition = 0;              //手势拖动到的进度
    private int defaultDurationValue = 291;
    /**
     * Epoch seconds when the current play started; reportPlayEnd sets it to 0, and 0 means there
     * is nothing to report.
     */
    private long playStartTime;                     //播放开始时间的时间戳（单位为秒）

    /**
     * Updated by the root layout listener from the visible window height compared to
     * keyboardThreshold.
     */
    private boolean isKeyboardVisible = false;                //软键盘是否可见
    /**
     * Set when the emoji button is tapped while the keyboard is up; the layout listener shows the
     * emoji panel once the keyboard is gone.
     */
    private boolean isFaceShowPending = false;                //键盘收起后是否显示表情面板

    private String subjectId;

    /**
     * Returned to the caller under "module_id" together with RESULT_CODE_ONLINE.
     */
    private String moduleId = "-1";           //要返回的标记
    /**
     * Exercise state of the playing episode: 1 has unanswered questions, 0 all answered, -1 no
     * questions; read by the end-screen exercise button.
     */
    private int exerciseState = -1;           //视频配套的练习的状态

    /**
     * pl_id that play, replay and the settings retry load; for an unpurchased course it is the
     * trial video's pl_id.
     */
    private String currentPlId;      //当前播放视频plid
    /**
     * Index into videos of the playing episode; liking, play reports and completion all read it.
     */
    private int playingIndex;          //正在播放的视频索引

    /**
     * Course-wide exercise id, set only when the course detail includes an exercise with an id.
     */
    private String exerciseId;      /* 综合练习题的id */
    /**
     * Question count of the course-wide exercise; the footer opens a new attempt while
     * exerciseDoneCount is below it.
     */
    private int exerciseQuestionNum;        //综合习题的总数
    private int exerciseDoneCount;          //综合练习完成的题数
    /**
     * Page of normal comments last requested; loadComments clears the list when it is 1, and
     * onLoadMore increments it.
     */
    private int commentPage = 1;            //评论列表的页数
    private int commentPageSize = 20;       //讨论列表每页条数

    /**
     * Obtained in initViews; every use checks for null before hiding the keyboard.
     */
    public InputMethodManager inputMethodManager = null;   //软键盘管理

    /**
     * One third of the screen height; a hidden window area taller than this counts as the soft
     * keyboard.
     */
    private int keyboardThreshold;                      //软键盘弹起的判定高度（屏幕高度的1/3）

    /**
     * Opens the invitation page in the in-app web screen.
     */
    @BindView(R.id.iv_to_invite)
    public ImageView ivToInvite;


    /**
     * 申请读写权限后下载
     */
    @TargetApi(23)
    private void applyDownloadPermission(final int index, final boolean isDownloadMode) {
        // Passes the index and mode to VideoDetailPermission; downloadVideoWithPermission, which
        // carries the same storage permissions, is the method that then runs downloadVideo.
        VideoDetailPermission.requestPlay(VideoDetailActivity.this,
                index, isDownloadMode);
    }

    /**
     * 下载视频
     * @param index
     * @param isDownloadMode
     */
    private void downloadVideo(int index,boolean isDownloadMode) {
        // Stored before any check so onActivityResult and videoLoadedListener can tell a
        // download-all from a single-episode download.
        this.isDownloadMode = isDownloadMode;
        // 全部下载也在这里
        if (isPurchased) {
            // Download-all ignores index; the header button passes -1 here, which is never used to
            // read videos.
            if (isDownloadMode) {
                downloadAllVideos();
            } else {
                if (downloadDir != null) {
                    // Network type and the stored mobile-data switch are read fresh on each call,
                    // so a change in settings takes effect on the next tap.
                    int networkType = NetworkUtil.getNetworkType(context);
                    boolean isCardSwitch = PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH");
                    // The pl_id and index are saved before the network branch so that a return
                    // from the settings screen can resume this same episode.
                    this.downloadPlId = videos.get(index).getPl_id();
                    downloadIndex = index;
                    // On Wi-Fi the video metadata is loaded at once; videoLoadedListener receives
                    // it and decides between the bitrate dialog and resuming.
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        //连接的是wifi,直接下载
                        PolyvVideoVO.loadVideo(downloadPlId, videoLoadedListener);
                    } else if (networkType != NetworkUtil.NONE) {
                        //连接的是流量
                        if (isCardSwitch) {
                            //用户同意了流量下载
                            PolyvVideoVO.loadVideo(downloadPlId, videoLoadedListener);
                            Toast.makeText(context, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog has no cancel button; its only action leads to the
                            // settings screen, and leaving the dialog otherwise drops the pending
                            // download.
                            new MyDailogBuilder(context)
                                    .setTitle("提示")
                                    .setContent("当前无wifi，是否允许用流量下载")
                                    .withoutCancel()
                                    .setPositiveButton("前往设置", new MyDailogBuilder.ConfirmListener() {
                                        @Override
                                        public void onConfirm(AlertDialog alertDialog) {
                                            Intent intent = new Intent(context, SettingActivity.class);
                                            // Returns through onActivityResult with
                                            // requestCodeDownloadSetting, which restarts the
                                            // pending download only if the mobile switch is now
                                            // on.
                                            startActivityForResult(intent, requestCodeDownloadSetting);
                                            alertDialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    } else {
                        //断网
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Shown when the Polyv client reported no download directory at start.
                    Toast.makeText(context, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(context, "您尚未购买此课程，暂不能进行下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True while a download-all is running; videoLoadedListener then picks the highest bitrate
     * without asking and never stops a running download, and playHandler skips the per-video
     * success notification.
     */
    private boolean isDownloadMode = false;

    /**
     * 全部下载
     */
    private void downloadAllVideos() {
        // Set here as well so a resume through onActivityResult after the settings screen repeats
        // the download-all.
        isDownloadMode = true;
        if (isPurchased) {
            if (downloadDir != null) {
                int networkType = NetworkUtil.getNetworkType(context);
                boolean isCardSwitch = PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH");
                // The toast is shown before the loop, so it also appears when the episode list is
                // empty and nothing is queued.
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                    //直接下载
                    for (int i = 0; i < videos.size(); i++) {
                        // Each loadVideo call returns asynchronously, so after the loop these
                        // fields point at the last episode; startVideoDownload finds each episode
                        // by matching pl_id instead of using them.
                        this.downloadPlId = videos.get(i).getPl_id();
                        this.downloadIndex = i;
                        PolyvVideoVO.loadVideo(downloadPlId, videoLoadedListener);
                    }
                } else if (networkType != NetworkUtil.NONE) {
                    //流量
                    if (isCardSwitch) {
                        //用户同意了流量下载
                        Toast.makeText(context, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < videos.size(); i++) {
                            // Same loop as the Wi-Fi branch, run only after the user has allowed
                            // mobile downloads.
                            this.downloadPlId = videos.get(i).getPl_id();
                            this.downloadIndex = i;
                            PolyvVideoVO.loadVideo(downloadPlId, videoLoadedListener);
                        }

                    } else {
                        // Same settings prompt as the single download; after return,
                        // onActivityResult sees isDownloadMode and repeats downloadAllVideos.
                        new MyDailogBuilder(context)
                                .setTitle("提示")
                                .setContent("当前无wifi，是否允许用流量下载")
                                .withoutCancel()
                                .setPositiveButton("前往设置", new MyDailogBuilder.ConfirmListener() {
                                    @Override
                                    public void onConfirm(AlertDialog alertDialog) {
                                        Intent intent = new Intent(context, SettingActivity.class);
                                        startActivityForResult(intent, requestCodeDownloadSetting);
                                        alertDialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                } else {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "您尚未购买此课程，暂不能进行下载", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share SDK results are forwarded first, for every request code, so share callbacks
        // complete whatever else happens here.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        // Any exercise screen opened from here returns with this code; a countdown paused while it
        // was open resumes if it still had 1 to 5 seconds left.
        if (requestCode == requestCodeDoExerciseOnline) {
            if (nextVideoCountdown > 0 && nextVideoCountdown <= 5) {
                playHandler.post(nextVideoRunnable);
            }
            //练习完成重新刷新数据
            if (resultCode == RESULT_CODE_ONLINE) {
                // A finished exercise reloads the course without auto-advance and passes module_id
                // up so the caller refreshes too.
                loadVideoDetailForNext(false);
                Intent result = new Intent();
                result.putExtra("module_id", moduleId);
                setResult(RESULT_CODE_ONLINE, result);
            }
        }
        // Checked for any request code: this result reloads the course and then moves the
        // selection to the next episode.
        if (resultCode == RESULT_CODE_ONLINE2) {
            loadVideoDetailForNext(true);
        }
        if (requestCode == requestCodePlaySetting) {
            // Plays again after the settings screen; playVideoWithNetworkCheck reads the switch
            // afresh, so if it is still off the same prompt appears again.
            playVideoWithNetworkCheck(currentPlId);
        }
        // The pending download is resumed only if mobile downloads are now allowed: all episodes
        // in download-all mode, else the pl_id saved before leaving.
        if (requestCode == requestCodeDownloadSetting && PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH")) {
            if (isDownloadMode) {
                downloadAllVideos();
            } else {
                PolyvVideoVO.loadVideo(downloadPlId, videoLoadedListener);
            }
        }
        // The base class is called last, after all request codes have been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        // The status bar colour is set as part of supplying the layout id.
        ScreenHelper.setStatusBarColor(this, 0);
        return R.layout.activity_video_detail;
    }

    private int currentOrientation;
    private int targetOrientation;           //重力感应判定的屏幕方向
    private OrientationEventListener orientationListener;      //重力感应监听


    @Override
    public void initListeners() {
        // The receiver lives as long as the activity and is unregistered in onDestroy; it switches
        // bitrate while a video plays and warns when offline.
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);

        //获取上一个页面传过来的值
        Intent mIntent = getIntent();
        // Bundle.getString returns null for a missing key, so moduleId becomes null rather than
        // "-1" when the extras lack it.
        if (mIntent != null) {
            Bundle bundle = mIntent.getExtras();
            if (bundle != null) {
                cid = bundle.getString("cid");
                vid = bundle.getString("vid");
                subjectId = bundle.getString("subject_id");
                moduleId = bundle.getString("module_id");
            }
        }
        //获取下载路径
        downloadDir = PolyvSDKClient.getInstance().getDownloadDir().toString();
        downloadManager = new DownloadDao(this);
        // For example, a 1920-pixel-high screen gives a threshold of 640 pixels.
        keyboardThreshold = ScreenUtil.getScreenHeight(context) / 3;

        // The course request is started last, after the receiver, the intent values and the
        // download manager are ready, because its callbacks use them.
        loadVideoDetail();      //加载课程详情
    }

    /**
     * 初始化页面View
     */
    @Override
    public void initViews() {
        // Keeps the screen awake for as long as this window is shown, not only while a video
        // plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered for Boolean events, which close the loading dialog in onEvent; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this, Boolean.class);
        // The sensor listener only records a landscape side in portrait; it rotates the screen
        // only while the activity is already in landscape, so portrait is left to the fullscreen
        // buttons.
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Angles from 45 to 135 map to reverse landscape and 225 to 315 to landscape;
                // other angles, near upright or upside down, keep the last target. For example, 90
                // gives reverse landscape.
                if (rotation > 45 && rotation < 135) {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (rotation > 225 && rotation < 315) {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                // 横屏时跟随重力方向切换
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    // Remembering the last request avoids calling setRequestedOrientation again
                    // for each sensor event on the same side.
                    if (currentOrientation != targetOrientation) {
                        currentOrientation = targetOrientation;
                        setRequestedOrientation(targetOrientation);
                    }

                }
            }
        };
        // Enabled for the activity's lifetime and disabled in onDestroy.
        orientationListener.enable();
        //初始化View
        initPlayerView();
        //页面1 的布局
        pageViews = new ArrayList<>();
        // Each page is inflated without a parent because the pager adapter adds it to the pager
        // itself.
        View page1 = LayoutInflater.from(context).inflate(R.layout.video_course_introduction_layout,null);
        courseIntroHolder = new CourseIntroHolder(page1);
        pageViews.add(page1);
        //页面2 的布局
        View page2 = LayoutInflater.from(context).inflate(R.layout.video_detail_video_list_layout, null);
        videoListHolder = new VideoListHolder(page2);
        //页面2播放列表相关
        videos = new ArrayList<>();
        videoListAdapter = new VideoListAdapter(context, videos);
        videoListAdapter.setOnExerciseClickListener(this);
        videoListAdapter.setOnVideoClickListener(this);
        videoListAdapter.setOnDownloadClickListener(this);
        // The adapter reports exercise, video and download taps through the three listeners set
        // just above.
        videoListHolder.lvVideo.setAdapter(videoListAdapter);
        pageViews.add(page2);

        //页面3 的布局
        View page3 = LayoutInflater.from(context).inflate(R.layout.video_detail_discuss_list_layout, null);
        // 加载最热布局
        View headerView  = LayoutInflater.from(this).inflate(R.layout.video_hot_discuss_layout, null);
        /**
         * 视频索引RecycleView
         */
        indexItems = new ArrayList<>();
        // Filled in loadVideoDetail once the number of episodes is known.
        videoIndexAdapter = new RecycleVideoIndexAdapter(context, indexItems);
        videoIndexAdapter.setListener(this);
        videoIndexRecycler = (RecyclerView) headerView.findViewById(R.id.rv_video_index);
        indexLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        videoIndexRecycler.setLayoutManager(indexLayoutManager);
        //设置item间距
        videoIndexRecycler.addItemDecoration(new DividerItemDecoration(context, 0, DensityUtil.dp2px(context, 8.0F), Color.WHITE));
        videoIndexRecycler.setAdapter(videoIndexAdapter);
        //当前播放的视频索引和名字
        tvVideoIndex = (TextView) headerView.findViewById(R.id.tv_video_index);
        tvIndexVideoName = (AlwaysMarqueeTextView) headerView.findViewById(R.id.tv_video_name);
        //评论数量
        tvCommentsNum = (TextView) headerView.findViewById(R.id.tv_comments_num);
        /**
         * 热门列表
         */
        hotComments = new ArrayList<>();
        // Both comment lists are kept by their adapters and changed in place by loadComments and
        // onLoadMore.
        normalComments = new ArrayList<>();
        lvHotDiscuss = (MyListView) headerView.findViewById(R.id.lv_hot_discuss);
        hotDiscussAdapter = new VideoDetailHotDiscussAdapter(context, hotComments);
        lvHotDiscuss.setAdapter(hotDiscussAdapter);
        rlHotDiscussLine = (RelativeLayout) headerView.findViewById(R.id.rl_hot_discuss_line);
        /**
         * 普通列表
         */
        // CanRefreshLayout布局实现下拉刷新、上拉加载
        refreshLayout = (CanRefreshLayout) page3.findViewById(R.id.crl_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // 普通讨论ListView
        lvNormalDiscuss = (ListView) page3.findViewById(R.id.can_content_view);
        // The header holding the index strip and hot comments is added before setAdapter, the
        // order older ListView versions require.
        lvNormalDiscuss.addHeaderView(headerView);
        normalDiscussAdapter = new VideoDetailNormalDiscussAdapter(context, normalComments);
        lvNormalDiscuss.setAdapter(normalDiscussAdapter);
        noDiscussContainer = (FrameLayout) page3.findViewById(R.id.fl_no_discuss_container);
        //聊天输入栏
        layoutInput = (LinearLayout) page3.findViewById(R.id.layout_input);
        iconFace = (IconTextView)page3.findViewById(R.id.icon_face);
        etDiscuss = (EditText)page3.findViewById(R.id.et_discuss);
        llFaceContainer = (LinearLayout) page3.findViewById(R.id.ll_face_container);      //表情存放的容器
        faceViewPager = (ViewPager)page3.findViewById(R.id.face_viewpager);
        llFaceDots = (LinearLayout) page3.findViewById(R.id.face_dots_container);
        tvSendComment = (TextView) page3.findViewById(R.id.tv_send_comment);



        // The discussion page is added last so it sits at index 2, matching the tab title updates
        // in loadComments.
        pageViews.add(page3);

        //viewpager适配器
        pagerAdapter = new VideoPagerAdapter(pageViews, getResources().getStringArray(R.array.arrVideoDetail));  //获取字符串数组
        // A limit of 2 keeps all three pages alive, so the header and lists are not rebuilt when
        // the user switches tabs.
        vpContainer.setOffscreenPageLimit(2);
        vpContainer.setAdapter(pagerAdapter);
        //tablayout自适应宽度
        tlTab.setIndicatorAutoFitText(true);
        //关联viewpager
        tlTab.setupWithViewPager(vpContainer);

        //获取软键盘管理器
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //激活表情键盘
        new EmojiKeyboard(etDiscuss, context, faceViewPager, llFaceDots);


    }

    /**
     * 点击播放列表中的视频
     * @param index  点击的索引
     */
    @Override
    public void onVideoClick(int index) {
        // Free episodes, marked by isfree "1", play without a purchase; anything else is ignored
        // silently when the course is not bought.
        if (isPurchased || videos.get(index).getIsfree().equals("1")) {
            videoListAdapter.setSelectedPosition(index);
            // waitForClick is true, so tapping an episode selects it and shows the play button
            // instead of starting playback.
            switchVideo(index, true);
        }
    }

    /**
     * 点击播放列表中视频的练习
     * @param index  点击的索引
     */
    @Override
    public void onExerciseClick(int index) {
        // The tapped row's episode is used, which may differ from the playing episode.
        VideoDetailBean.VideosBean videosBean = videos.get(index);
        // Exercise state: fewer answered than question_num gives 1 (open the exercise); a
        // question_num of 0 or missing gives -1 (none); otherwise 0 (finished, offer a redo). So 3
        // of 5 gives 1, 5 of 5 gives 0, and 0 of 0 gives -1. switchVideo and loadVideoDetail apply
        // the same rule. The state is this row's own; the field stays with the playing episode.
        int exerciseState;
        int questionNum = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());
        if (videosBean.getComplete_question() < questionNum) {
            exerciseState = 1;
        } else if (questionNum == 0) {
            exerciseState = -1;
        } else {
            exerciseState = 0;
        }
        // Purchase is checked after the state is computed, so an unpurchased course shows the buy
        // message whatever the exercise state.
        if (isPurchased) {
            switch (exerciseState) {
                case -1:                        //无练习
                    Toast.makeText(context, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                    break;
                case 0:                 //练习做完了
                    showExerciseCompleteDialog(videosBean.getVid());
                    break;
                case 1:                 //还有未做的题
                    // The countdown is cancelled before leaving; onActivityResult posts it again
                    // if 1 to 5 seconds were still left.
                    playHandler.removeCallbacks(nextVideoRunnable);
                    Intent intent = new Intent(context, ExerciseOnlineActivity.class);
                    Bundle bundle = new Bundle();
                    // The exercise screen takes the vid as an int, so the string vid is parsed
                    // here.
                    bundle.putInt("vid", Integer.parseInt(videosBean.getVid()));
                    bundle.putString("from", "视频");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, requestCodeDoExerciseOnline);
                    break;
            }
        } else {
            Toast.makeText(context, "您尚未购买此课程，暂不能做题，快去购买吧", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开分享
     */
    @Override
    public void onShareClick() {
        // Shares the current episode with its title and cover, or the course title and first cover
        // when not purchased.
        showShareDialog(currentTitle, currentCoverUrl);
    }

    /**
     * 控制条点赞按钮点击
     */
    @Override
    public void onLikeClick() {
        // liked == 0 means not liked yet; postVideoLike sets it to 1 on success, which blocks a
        // second like for the same episode.
        if (videos.get(playingIndex).getLiked() == 0) {
            postVideoLike(videos.get(playingIndex).getVid());
        } else {
            Toast.makeText(context, "您已经为本视频点过赞了，去为您喜欢的其他视频点赞吧", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 收到事件后关闭加载框
     */
    @Override
    public void onEvent(Event<Boolean> event) {
        // The event value is ignored; any Boolean event closes the loading dialog the share
        // buttons open.
        dismissLoading();
    }

    /**
     * 点击某一项切换评论列表
     */
    @Override
    public void onItemSelected(RecycleVideoIndexAdapter.ViewHolder holder) {
        //将选中的item滚动到屏幕中间
        videoIndexRecycler.smoothScrollBy(holder.itemView.getLeft() - ScreenUtil.getScreenWidth(context) / 2 + holder.itemView.getWidth() / 2, 0);
        // The scroll above moves by the item's left edge minus half the screen plus half the item,
        // which centres it: left 600, screen 1080, width 120 gives 600 − 540 + 60 = 120 px. Both
        // texts then read the same position from indexItems and videos, which run in parallel.
        tvVideoIndex.setText(indexItems.get(holder.getAdapterPosition()).getTitle());
        tvIndexVideoName.setText(videos.get(holder.getAdapterPosition()).getTitle());
        commentPage = 1;
        // After this, currentVid points at the selected episode while playingIndex stays put, so
        // new comments and pull-to-refresh follow the selection; play reports and the end-screen
        // exercise button stay with the playing episode. commentPage resets so the list starts
        // again from page 1.
        currentVid = videos.get(holder.getAdapterPosition()).getVid();
        // Loads both hot and normal comments for the selected episode, starting from page 1.
        loadComments(Integer.parseInt(currentVid));     //加载该选中的列表的评论
    }


    /**
     * 设置各个控件的监听
     */
    @Override
    public void setListener() {
        // The invitation page opens in the in-app web screen with the link passed under
        // "jump_url".
        ivToInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebDisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jump_url", "http://activity.example/inviteReceive/#/");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //根据可见区域判断软键盘是否弹起
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                // The visible frame shrinks when the soft keyboard covers the window, which is how
                // keyboard state is detected here.
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // For example, a root height of 1920 with a visible bottom of 1100 gives 820,
                // above a 640 threshold, so the keyboard counts as visible.
                int keyboardHeight = rootView.getHeight() - rect.bottom;
                // Layout changes with no hidden area are skipped unless the keyboard was visible,
                // so ordinary relayouts do not touch the flags.
                if (isKeyboardVisible || keyboardHeight != 0) {
                    if (keyboardHeight > keyboardThreshold) {
                        isKeyboardVisible = true;
                    } else {
                        isKeyboardVisible = false;
                        // The emoji panel is shown only after the keyboard has gone, so the two
                        // never take space at the same time.
                        if (isFaceShowPending) {
                            llFaceContainer.setVisibility(View.VISIBLE);
                            isFaceShowPending = false;
                        }
                    }
                }
            }
        });
        // Opens the five-star course rating dialog.
        courseIntroHolder.llEvaluateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluateDialog();
            }
        });
        // Course-level share: course title and course picture, not the current episode.
        courseIntroHolder.itvDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(courseTitle, coursePicUrl);
            }
        });
        // Same course-level share from the episode list tab.
        videoListHolder.tvVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(courseTitle, coursePicUrl);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // End-screen share uses the current episode's title and cover.
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(currentTitle, currentCoverUrl);
            }
        });
        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a replay so onPrepared starts from the beginning instead of the saved
                // position.
                isReplay = true;
                playVideoWithNetworkCheck(currentPlId);
            }
        });
        //点击随堂练习模块
        llDoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the playing episode's stored exerciseState, set by switchVideo and
                // loadVideoDetail, not the row that was last tapped.
                switch (exerciseState) {
                    case 0:                 //练习做完了
                        showExerciseCompleteDialog(videos.get(playingIndex).getVid());
                        break;
                    case -1:                        //无练习
                        Toast.makeText(context, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:                 //还有未做的题
                        // The countdown is cancelled before the exercise screen opens and may
                        // resume on return.
                        playHandler.removeCallbacks(nextVideoRunnable);
                        Intent intent = new Intent(context, ExerciseOnlineActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("vid", Integer.parseInt(videos.get(playingIndex).getVid()));
                        bundle.putString("from", "视频");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCodeDoExerciseOnline);
                        break;
                }
            }
        });
        btnOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,VipOpenCenterActivity.class);
                startActivity(intent);
            }
        });
        //去购买
        flToBuyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course is ordered directly; the confirm screen opens only after the order
                // request succeeds.
                submitOrder(cid);
            }
        });
        videoview.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // The controller is told first so its own state matches the prepared video.
                mediaController.onVideoPrepared();
                //关闭小窗播放
                if (ServiceUtil.isServiceRunning(context, context.getPackageName() + ".service.SmallVideoService")) {
                    Intent intent = new Intent(context, SmallVideoService.class);
                    stopService(intent);
                }
                // Play time is counted in epoch seconds from the moment the video is ready.
                playStartTime = System.currentTimeMillis() / 1000L;
                // A video plays again (e.g. a replay), so a countdown it cut short stays stopped.
                nextVideoCountdown = 0;
                // last_position is in seconds: "90" gives a seek to 90000 ms; if that is past a
                // 60000 ms duration the seek goes to 60000 instead.
                int lastPosition = 0;
                if (!isReplay && !isUserSeeked) {
                    //跳到上次播放的位置
                    if (videos.get(playingIndex).getLast_position() != null) {
                        lastPosition = Integer.parseInt(videos.get(playingIndex).getLast_position());
                    }
                    if (lastPosition > 0) {
                        int seekTime = lastPosition * 1000;
                        if (seekTime > videoview.getDuration()) {
                            videoview.seekTo(videoview.getDuration());
                        } else {
                            videoview.seekTo(seekTime);
                        }
                    }
                } else {
                    // A replay or bitrate change skips the saved-position seek once, and both
                    // flags are cleared for the next prepare.
                    isReplay = false;
                    isUserSeeked = false;
                }
            }
        });
        // With preloading on, the danmu starts when the preloaded video actually begins playing.
        videoview.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                danmuFragment.startDanmu();
            }
        });
        videoview.setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // 701 starts the danmu's buffering handling and 702 ends it; other codes are
                // ignored, and true is returned for every code.
                if (what == 701) {
                    danmuFragment.onBufferingStart(false);
                } else if (what == 702) {
                    danmuFragment.onBufferingEnd(false);
                }
                return true;
            }
        });
        videoview.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                // is_complete "0" means this episode was not finished before, so the caller is
                // told to refresh through RESULT_CODE_ONLINE.
                if (Integer.parseInt(videos.get(playingIndex).getIs_complete()) == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("module_id", moduleId);
                    setResult(RESULT_CODE_ONLINE, intent);
                }
                // The danmu is paused and fullscreen left so the end panel is shown in portrait.
                danmuFragment.pauseDanmu();
                if (isFullscreen) {
                    exitFullscreen();
                }
                // Only a purchased course shows the exercise button and countdown; the unpurchased
                // branch shows just the end panel.
                if (isPurchased) {
                    // No countdown after the last episode: the panel shows a finished message and
                    // nothing is posted.
                    if (playingIndex == videos.size() - 1) {
                        tvWaiteTime.setText("本课程视频已播放完毕");
                        if (llDoExercise.getVisibility() == View.GONE) {
                            llDoExercise.setVisibility(View.VISIBLE);
                        }
                        if (tvWaiteTime.getVisibility() == View.GONE) {
                            tvWaiteTime.setVisibility(View.VISIBLE);
                        }
                        if (llVideoContainer.getVisibility() == View.GONE) {
                            llVideoContainer.setVisibility(View.VISIBLE);
                        }
                        if (tvVideoName.getVisibility() == View.VISIBLE) {
                            tvVideoName.setVisibility(View.GONE);
                        }
                        if (tvPlay.getVisibility() == View.VISIBLE) {
                            tvPlay.setVisibility(View.GONE);
                        }
                        rlNextVideo.setVisibility(View.VISIBLE);
                    } else {
                        //5秒后自动播放下一个视频
                        nextVideoCountdown = 5;
                        // The count starts at 5 and is shown before the first tick;
                        // nextVideoRunnable counts down from here.
                        String wait = String.format(getString(R.string.wait_for_next_video), nextVideoCountdown);
                        SpannableString spannableString = new SpannableString(wait);
                        // The first two characters of the formatted text are coloured with the
                        // theme colour.
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvWaiteTime.setText(spannableString);
                        if (llDoExercise.getVisibility() == View.GONE) {
                            llDoExercise.setVisibility(View.VISIBLE);
                        }
                        if (tvWaiteTime.getVisibility() == View.GONE) {
                            tvWaiteTime.setVisibility(View.VISIBLE);
                        }
                        if (llVideoContainer.getVisibility() == View.GONE) {
                            llVideoContainer.setVisibility(View.VISIBLE);
                        }
                        if (tvVideoName.getVisibility() == View.VISIBLE) {
                            tvVideoName.setVisibility(View.GONE);
                        }
                        if (tvPlay.getVisibility() == View.VISIBLE) {
                            tvPlay.setVisibility(View.GONE);
                        }
                        rlNextVideo.setVisibility(View.VISIBLE);
                        // The first tick runs one second later; share dialogs, exercises and the
                        // mobile-data prompt cancel or resume it.
                        playHandler.postDelayed(nextVideoRunnable, 1000L);
                    }
                } else {
                    // Without a purchase the exercise button and countdown text are hidden,
                    // leaving only replay and share.
                    if (llDoExercise.getVisibility() == View.VISIBLE) {
                        llDoExercise.setVisibility(View.GONE);
                    }
                    if (tvWaiteTime.getVisibility() == View.VISIBLE) {
                        tvWaiteTime.setVisibility(View.GONE);
                    }
                    if (llVideoContainer.getVisibility() == View.GONE) {
                        llVideoContainer.setVisibility(View.VISIBLE);
                    }
                    if (tvVideoName.getVisibility() == View.VISIBLE) {
                        tvVideoName.setVisibility(View.GONE);
                    }
                    if (tvPlay.getVisibility() == View.VISIBLE) {
                        tvPlay.setVisibility(View.GONE);
                    }
                    rlNextVideo.setVisibility(View.VISIBLE);
                }
                // The full duration in seconds is sent as the end position, and elapsed seconds
                // since prepare as play time.
                reportPlayEnd(videos.get(playingIndex).getVid(), playStartTime, videoview.getDuration() / 1000,
                        (int) (System.currentTimeMillis() / 1000L - playStartTime));
            }
        });
        //左滑快退
        videoview.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean start, boolean end) {
                // A swipe starts from the current position unless an earlier swipe is still in
                // progress.
                if (start) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (seekPosition == 0) {
                        seekPosition = videoview.getCurrentPosition();
                    }
                }
                // On release the seek is applied once, and a video that had finished restarts from
                // the new position.
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                    videoview.seekTo(seekPosition);
                    danmuFragment.onSeekComplete();
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        danmuFragment.resumeDanmu();
                    }
                    // Resetting to 0 lets the next swipe pick up the real playback position.
                    seekPosition = 0;
                } else {
                    // Each move steps back 5 seconds, clamped at 0: from 30000 ms, three moves
                    // give 15000 ms.
                    seekPosition -= 5000;
                    tvType.setText("快退");
                    if (seekPosition < 0) {
                        seekPosition = 0;
                    }
                    tvValue.setText(TimeUtil.formatTime(seekPosition / 1000) + "/" + TimeUtil.formatTime(videoview.getDuration() / 1000));
                }
            }
        });
        //右滑快进
        videoview.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean start, boolean end) {
                // Starts the same way as the left swipe, from the current position.
                if (start) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (seekPosition == 0) {
                        seekPosition = videoview.getCurrentPosition();
                    }
                }
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                    // A swipe that reached the very end seeks 5 seconds before it: with a 600000
                    // ms duration the seek goes to 595000 ms.
                    if (seekPosition == videoview.getDuration()) {
                        seekPosition = videoview.getDuration() - 5000;
                    }
                    videoview.seekTo(seekPosition);
                    danmuFragment.onSeekComplete();
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        danmuFragment.resumeDanmu();
                    }
                    seekPosition = 0;
                } else {
                    // Each move steps forward 5 seconds, clamped at the duration.
                    seekPosition += 5000;
                    tvType.setText("快进");
                    if (seekPosition > videoview.getDuration()) {
                        seekPosition = videoview.getDuration();
                    }
                    tvValue.setText(TimeUtil.formatTime(seekPosition / 1000) + "/" + TimeUtil.formatTime(videoview.getDuration() / 1000));
                }
            }
        });
        //左侧上滑调高亮度
        videoview.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean start, boolean end) {
                if (start) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                // Brightness rises by 5 per move and is capped at 100.
                int brightness = videoview.getBrightness(VideoDetailActivity.this) + 5;
                if (brightness > 100) {
                    brightness = 100;
                }
                videoview.setBrightness(VideoDetailActivity.this, brightness);
                tvType.setText("亮度");
                tvValue.setText(brightness + "%");
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });
        //左侧下滑调低亮度
        videoview.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean start, boolean end) {
                // A step that would go below 0 sets brightness to 0.
                int brightness = 0;
                if (start) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                int newBrightness = videoview.getBrightness(VideoDetailActivity.this) - 5;
                if (newBrightness >= 0) {
                    brightness = newBrightness;
                }
                videoview.setBrightness(VideoDetailActivity.this, brightness);
                tvType.setText("亮度");
                tvValue.setText(brightness + "%");
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });
        //右侧上滑调高音量
        videoview.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean start, boolean end) {
                if (start) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                // Volume rises by 10 per move and is capped at 100.
                int volume = videoview.getVolume() + 10;
                if (volume > 100) {
                    volume = 100;
                }
                tvType.setText("音量");
                tvValue.setText(volume + "%");
                videoview.setVolume(volume);
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });
        //右侧下滑调低音量
        videoview.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean start, boolean end) {
                // A step that would go below 0 sets volume to 0.
                int volume = 0;
                if (start) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                int newVolume = videoview.getVolume() - 10;
                if (newVolume >= 0) {
                    volume = newVolume;
                }
                tvType.setText("音量");
                tvValue.setText(volume + "%");
                videoview.setVolume(volume);
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });
        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean start, boolean end) {
                // Tapping the video toggles the controls only while a network is present; offline
                // it only shows a toast.
                if (NetworkUtil.getNetworkType(context) != NetworkUtil.NONE) {
                    mediaController.toggleVisibility(false);
                } else if (NetworkUtil.getNetworkType(context) == NetworkUtil.NONE) {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mediaController.setonbackclickListener(new MediaController.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // An analytics event records whether a buyer or a non-buyer left through the
                // player back button.
                if (isPurchased) {
                    MobclickAgent.onEvent(context, "video_havebuy_back");
                } else {
                    MobclickAgent.onEvent(context, "video_nobuy_back");
                }
                onBackPressed();
            }
        });
        // Fullscreen requests from the controller go through enterFullscreen and exitFullscreen so
        // isFullscreen and the layout stay in step.
        mediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
            @Override
            public void onFullScreen() {
                enterFullscreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullscreen();
            }
        });
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays currentPlId, which is the selected episode or, without a purchase, the
                // trial video.
                playVideoWithNetworkCheck(currentPlId);
            }
        });
        videoListHolder.ivDownloadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index -1 with download-all mode; downloadVideo never reads videos with this
                // index.
                applyDownloadPermission(-1, true);
            }
        });
        //表情按钮
        iconFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel focuses the input and hides the keyboard; the panel appears at
                // once or waits for the keyboard to close.
                if (llFaceContainer.getVisibility() == View.GONE) {
                    etDiscuss.requestFocus();
                    if (!isKeyboardVisible) {
                        llFaceContainer.setVisibility(View.VISIBLE);
                    } else {
                        //等软键盘收起后再显示表情面板
                        isFaceShowPending = true;
                    }
                    // The keyboard is hidden after the pending flag is set, so the layout listener
                    // sees the flag when the keyboard goes away.
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(etDiscuss.getWindowToken(), 0);
                    }
                } else {
                    etDiscuss.clearFocus();
                    llFaceContainer.setVisibility(View.GONE);
                }
            }
        });
        faceViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // One dot per emoji page; only the dot for the selected page is marked.
                for (int i = 0; i < llFaceDots.getChildCount(); i++) {
                    llFaceDots.getChildAt(i).setSelected(false);
                }
                llFaceDots.getChildAt(position).setSelected(true);
            }
        });
        // Tapping the text field closes the emoji panel so the keyboard can take its place.
        etDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFaceContainer.setVisibility(View.GONE);
            }
        });
        //发送评论
        tvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first to block double sends and is enabled again on every
                // failure path.
                tvSendComment.setEnabled(false);
                String content = etDiscuss.getText().toString();
                // Whitespace-only text is refused and the field is cleared.
                if (!TextUtils.isEmpty(content.trim())) {
                    // The 100-character limit counts the untrimmed text, spaces included.
                    if (content.length() <= 100) {
                        submitComment(content);
                    } else {
                        tvSendComment.setEnabled(true);
                        Toast.makeText(VideoDetailActivity.this, "提问不能超过100字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    tvSendComment.setEnabled(true);
                    etDiscuss.setText("");
                    Toast.makeText(VideoDetailActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only ACTION_DOWN outside the input bar is checked; other touches pass straight through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //点击输入栏以外的区域时收起软键盘或表情面板
        if (event.getAction() == MotionEvent.ACTION_DOWN && TouchUtil.isTouchOutside(layoutInput, event)) {
            // The first outside tap only hides the keyboard and is consumed, so the views under
            // the finger do not get it.
            if (isKeyboardVisible) {
                if (inputMethodManager != null) {
                    etDiscuss.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(etDiscuss.getWindowToken(), 0);
                    return true;
                }
            } else if (llFaceContainer.getVisibility() == View.VISIBLE) {
                // With no keyboard, an outside tap closes the emoji panel instead and is also
                // consumed.
                etDiscuss.clearFocus();
                llFaceContainer.setVisibility(View.GONE);
                return true;
            }
        }
        // If the input manager is missing, the touch is passed on unchanged.
        return super.dispatchTouchEvent(event);
    }


    /**
     * 切换视频
     * @param index  要切换到的索引
     * @param waitForClick 为true时只切换不播放，为false时切换后直接播放
     */
    private void switchVideo(int index, boolean waitForClick) {
        // Order matters here. The countdown is cancelled and the old episode is reported while
        // its position can still be read, then playback stops. The report uses the old playingIndex
        // and playStartTime, before either is replaced below.
        playHandler.removeCallbacks(nextVideoRunnable);
        nextVideoCountdown = 0;
        reportPlayEnd(videos.get(playingIndex).getVid(), playStartTime, videoview.getCurrentPosition() / 1000, (int) (System.currentTimeMillis() / 1000 - playStartTime));
        videoview.stopPlayback();
        // Everything below reads the target episode; the old one was already reported.
        VideoDetailBean.VideosBean videosBean = videos.get(index);
        //改变标题
        currentPlId = videosBean.getPl_id();
        currentTitle = videosBean.getTitle();
        tvVideoName.setText("即将播放 : " + currentTitle);
        currentCoverUrl = videosBean.getImg();
        //视频练习状态
        int questionNum = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());
        // Same exercise rule as onExerciseClick, stored for the end-screen exercise button.
        if (videosBean.getComplete_question() < questionNum) {
            exerciseState = 1;
        } else if (questionNum == 0) {
            exerciseState = -1;
        }else{
            exerciseState = 0;
        }
        //原先选中的item取消（点选过的索引不一定是正在播放的那一集）
        for (RecycleVideoIndexAdapter.VideoIndex item : indexItems) {
            item.setSelected(false);
        }
        // indexItems parallels videos one to one.
        indexItems.get(index).setSelected(true);
        videoIndexAdapter.notifyDataSetChanged();
        //改变正在播放的index
        playingIndex = index;
        //改变当前播放视频的vid
        currentVid = videosBean.getVid();

        // The controller shows the like count and state of the new episode.
        mediaController.setLikeState(isPurchased, videosBean.getLiked() == 1, videosBean.getLike());
        // Comments restart from page 1 for the new episode; the list itself reloads on the next
        // refresh.
        commentPage = 1;
        // With waitForClick the overlay shows "about to play", the title and the play button;
        // otherwise playback starts through the network check.
        if (waitForClick) {
            if (tvWaiteTime.getVisibility() == View.VISIBLE) {
                tvWaiteTime.setVisibility(View.GONE);
            }
            if (llVideoContainer.getVisibility() == View.VISIBLE) {
                llVideoContainer.setVisibility(View.GONE);
            }
            if (tvVideoName.getVisibility() == View.GONE) {
                tvVideoName.setVisibility(View.VISIBLE);
            }
            if (tvPlay.getVisibility() == View.GONE) {
                tvPlay.setVisibility(View.VISIBLE);
            }
            if(rlNextVideo.getVisibility() == View.GONE){
                rlNextVideo.setVisibility(View.VISIBLE);
            }
        } else {
            // The auto-advance path comes here, so even a countdown switch asks again about mobile
            // data when it is not allowed.
            playVideoWithNetworkCheck(currentPlId);
        }
    }

    //处理下载进度、下载完成、下载失败的消息
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages come from the downloader listeners and are handled on the handler's own
            // thread, where the views and notification are updated.
            switch (msg.what) {
                case msgDownloadProgress:
                    long current = msg.getData().getLong("current");
                    long total = msg.getData().getLong("total");
                    // Percent is computed in long arithmetic before the cast: 30,000,000 of
                    // 120,000,000 bytes gives 25.
                    int downloadPecent = (int) (100L * current / total);
                    int bitrate = msg.getData().getInt("bitrate");
                    String vid = msg.getData().getString("vid");
                    // Progress is stored under the pl_id and bitrate so the download list can show
                    // it.
                    downloadManager.updatePercent(msg.getData().getString("pl_id"), bitrate, downloadPecent);
                    String title = msg.getData().getString("title");
                    // The shared notification views belong to the latest download, so this
                    // message's title is written into them before each update.
                    notificationViews.setTextViewText(R.id.tv_title, title);
                    notificationViews.setTextViewText(R.id.tv_percent, downloadPecent + "%");
                    notificationViews.setProgressBar(R.id.notificationProgress, (int) total, (int) current, false);
                    // The vid is the notification id, so each episode has its own notification and
                    // later updates replace it.
                    notificationManager.notify(Integer.parseInt(vid), notification);
                    break;
                case msgDownloadSuccess:
                    // info.getVid() holds the pl_id, because the download info is built with the
                    // pl_id as its first argument.
                    VideoDownloadInfo info = (VideoDownloadInfo) msg.obj;

                    downloadManager.updatePercent(info.getVid(), info.getBitrate(), 100);
                    // The record moves from the downloading list to the downloaded list, added
                    // only once.
                    downloadManager.deleteDownloading(info.getVid());
                    //将下载完成的任务存入数据库
                    if (!downloadManager.isDownloaded(info.getVid())) {
                        downloadManager.addDownloaded(info);
                    }
                    // In download-all mode no success notification is posted per episode.
                    if (!isDownloadMode) {
                        notificationViews.setTextViewText(R.id.tv_title, "视频下载成功");
                        notificationViews.setTextViewText(R.id.tv_percent, "100%");
                        notificationViews.setProgressBar(R.id.notificationProgress, 100, 100, false);
                        notificationManager.notify(Integer.parseInt(msg.getData().getString("vid")), notification);
                    }
                    // The episode list is redrawn so its download marks reflect the finished
                    // download.
                    videoListAdapter.notifyDataSetChanged();
                    break;
                case msgDownloadFail:
                    // A failure resets the same notification to 0% under this vid.
                    notificationViews.setTextViewText(R.id.tv_title, "视频下载失败");
                    notificationViews.setTextViewText(R.id.tv_percent, "0%");
                    notificationViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
                    notificationManager.notify(Integer.parseInt(msg.getData().getString("vid")), notification);
                    break;
            }
        }
    };

    /**
     * Shared by per-episode exercises and the course-wide exercise; vid is whichever id the
     * re-exercise screen should open.
     */
    private void showExerciseCompleteDialog(final String vid) {
        exerciseCompleteDialog = new AlertDialog.Builder(context).create();
        Window window = exerciseCompleteDialog.getWindow();
        // The dialog is shown before its content view is set; the window is replaced with the
        // custom layout afterwards.
        exerciseCompleteDialog.show();
        window.setContentView(R.layout.alertdialog_notitle);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog takes 84% of the display width: 1080 pixels gives 907.
        layoutParams.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(layoutParams);

        TextView tvInfo = (TextView) window.findViewById(R.id.tv_info);
        tvInfo.setText("本节题目已全部做完，复习题目将不会获得积分");
        Button btnSure = (Button) window.findViewById(R.id.btn_sure);
        btnSure.setText("去做题");
        btnSure.setTextColor(Color.rgb(0, 183, 238));
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReExerciseActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                intent.putExtras(bundle);
                // The countdown is cancelled before leaving; the same request code lets
                // onActivityResult resume it on return.
                playHandler.removeCallbacks(nextVideoRunnable);
                startActivityForResult(intent, requestCodeDoExerciseOnline);
                exerciseCompleteDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exerciseCompleteDialog.dismiss();
            }
        });

    }


    /**
     * Auto-advance countdown. onCompletion sets the count to 5, shows it and posts this runnable
     * after one second. Each run counts down one and reposts, so the text reads 5, 4, 3, 2, 1, 0,
     * and the switch happens on the run that takes the count to -1, about six seconds after the
     * video ends. It is posted only when the finished episode is not the last one, so playingIndex
     * + 1 stays inside the list. Any switch or new play sets the count to 0, so the resume checks
     * elsewhere (count between 1 and 5) stay false until the next completion.
     */
    private Runnable nextVideoRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrementing first makes each tick show the next lower number.
            nextVideoCountdown--;
            if (nextVideoCountdown >= 0) {
                String wait = String.format(getString(R.string.wait_for_next_video), nextVideoCountdown);
                SpannableString spannableString = new SpannableString(wait);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.theme_color)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvWaiteTime.setText(spannableString);
                playHandler.postDelayed(this, 1000L);
            } else {
                // The episode list selection moves with the switch, and waitForClick false starts
                // playback at once.
                videoListAdapter.setSelectedPosition(playingIndex + 1);
                switchVideo(playingIndex + 1, false);
            }
        }
    };

    /**
     * 播放视频,根据网络状态判断是否播放
     * @param vid 要播放的视频的plid
     */
    private void playVideoWithNetworkCheck(String vid) {
        // Any pending countdown is cancelled because this call starts or offers playback itself.
        playHandler.removeCallbacks(nextVideoRunnable);
        // The parameter is a pl_id despite its name; it is passed to the danmu loader and the
        // player unchanged.
        int networkType = NetworkUtil.getNetworkType(context);        //-1网络断开，1连接的wifi，其他为流量
        boolean isMobilSwitch = PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH");
        // Wi-Fi plays at once, no network only warns, and every other type counts as mobile data.
        switch (networkType) {
            case ConnectivityManager.TYPE_WIFI:
                if (tvVideoName.getVisibility() == View.VISIBLE) {
                    tvVideoName.setVisibility(View.GONE);
                }
                if (tvPlay.getVisibility() == View.VISIBLE) {
                    tvPlay.setVisibility(View.GONE);
                }
                rlNextVideo.setVisibility(View.GONE);
                // Danmu is loaded for the same id before the player starts.
                danmuFragment.loadDanmu(vid, videoview);
                // Wi-Fi requests the player's automatic bitrate.
                videoview.setVid(vid,PolyvBitRate.ziDong.getNum());
                break;
            case NetworkUtil.NONE:
                //没有网
                Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                break;
            default:
                //连接流量
                if (isMobilSwitch) {
                    //用户选择了流量播放
                    if (tvVideoName.getVisibility() == View.VISIBLE) {
                        tvVideoName.setVisibility(View.GONE);
                    }
                    if (tvPlay.getVisibility() == View.VISIBLE) {
                        tvPlay.setVisibility(View.GONE);
                    }
                    rlNextVideo.setVisibility(View.GONE);
                    danmuFragment.loadDanmu(vid, videoview);
                    // Mobile data requests the lower bitrate named liuChang and warns that data is
                    // being used.
                    videoview.setVid(vid, PolyvBitRate.liuChang.getNum());

                    Toast.makeText(context, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                } else {
                    //用户没选择流量播放
                    new MyDailogBuilder(context)
                            .setTitle("提示")
                            .setContent("当前无wifi，是否允许用流量播放")
                            .setNegativeButton("取消", new MyDailogBuilder.CancelListener() {
                                @Override
                                public void onCancel(AlertDialog alertDialog) {
                                    // Cancelling the prompt resumes a paused countdown that still
                                    // had 1 to 5 seconds left.
                                    if (nextVideoCountdown > 0 && nextVideoCountdown <= 5) {
                                        playHandler.post(nextVideoRunnable);
                                    }
                                    alertDialog.dismiss();
                                }
                            })
                            .setPositiveButton("前往设置", new MyDailogBuilder.ConfirmListener() {
                                @Override
                                public void onConfirm(AlertDialog alertDialog) {
                                    Intent intent = new Intent(context, SettingActivity.class);
                                    // Returns through onActivityResult, which calls this method
                                    // again with currentPlId.
                                    startActivityForResult(intent, requestCodePlaySetting);
                                    alertDialog.dismiss();
                                }
                            }).create()
                            .show();
                }
                break;
        }

    }

    /**
     * 初始化播放器
     */
    @SuppressLint("NewApi")
    private void initPlayerView() {
        // The display size is read once; screenWidth and videoHeight are reused by exitFullscreen.
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;

        aspectRatio = 16.0f / 9.0f;

        // 16:9 height, rounded up: a 1080-pixel width gives 607.5, so 608.
        videoHeight = (int) Math.ceil((float) screenWidth / aspectRatio);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, videoHeight);
        layoutVideo.setLayoutParams(params);

        initDanmuFragment();
        /* 设置控制层 **/
        videoview.setMediaBufferingIndicator(layoutProgress);

        // Share, bitrate and like events from the controller come back to this activity.
        mediaController.setOnShareListener(this);
        mediaController.setOnBitRateChangeListener(this);
        mediaController.setOnLikeClickListener(this);
        videoview.setNeedGestureDetector(true);
        videoview.setMediaController(mediaController);
        // Preloading and auto-continue are enabled on the player; the preload listener starts the
        // danmu.
        videoview.setOpenPreload(true, 2);
        videoview.setAutoContinue(true);

    }

    /**
     * The danmu fragment is created once here and added by tag into fl_danmu.
     */
    private void initDanmuFragment() {
        //初始化碎片
        danmuFragment = new DanmuFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // commit() is asynchronous, so the fragment is attached on a later pass.
        transaction.add(R.id.fl_danmu, danmuFragment, "danmuFragment").commit();
    }

    /**
     * A bitrate change from the controller re-prepares the video; this flag keeps onPrepared from
     * jumping back to the saved position.
     */
    @Override
    public void onSeekRequested() {
        isUserSeeked = true;
    }

    /**
     * 进入全屏
     */
    public void enterFullscreen() {
        // The orientation chosen by the sensor is stored as current, so the sensor listener does
        // not request it again.
        currentOrientation = targetOrientation;
        // The flag is toggled rather than set, which is why exitFullscreen must follow each entry.
        isFullscreen = !isFullscreen;
        setRequestedOrientation(targetOrientation);
        // The buy bar is hidden in fullscreen and shown again on exit only for unpurchased
        // courses.
        layoutBtn.setVisibility(View.GONE);
        if (isPurchased) {
            mediaController.enterFullScreen(currentTitle);
        } else {
            mediaController.enterFullScreen("您尚未购买该课程，只能观看预览视频");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        // The player area fills the whole window.
        layoutVideo.setLayoutParams(params);
    }

    /**
     * 退出全屏
     */
    public void exitFullscreen() {

        // Exiting forces portrait, even though the sensor listener rotates freely in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullscreen = !isFullscreen;
        mediaController.exitFullScreen("");
        if (!isPurchased) {
            layoutBtn.setVisibility(View.VISIBLE);
        }
        // Restores the portrait size computed in initPlayerView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, videoHeight);
        layoutVideo.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The controller adjusts its layout to the new orientation after each configuration
        // change.
        mediaController.updateScreenOrientation();
    }
    /**
     * 加载课程详情
     */
    private void loadVideoDetail() {
        // The loading dialog stays until either callback closes it.
        showDialog("正在加载中...");
        // cid and vid come from the intent; vid may be null or empty, and the server picks the
        // course either way.
        apiService.getVideoDeatailData(465,cid,vid)
                .enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // On failure only a toast is shown; the lists stay empty and the play
                        // button stays hidden.
                        dismissLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoDetailBean>> call, BaseResponse<VideoDetailBean> response) {
                            VideoDetailBean videoDetailBean = response.getData();
                            // Added into the shared list so the episode adapter sees the episodes
                            // without a new list.
                            videos.addAll(videoDetailBean.getVideos());
                            courseTitle = videoDetailBean.getTitle();
                            coursePicUrl = videoDetailBean.getPic_url();
                            // is_buy == 1 marks a purchased course; any other value is treated as
                            // not purchased.
                            int isBuy = videoDetailBean.getIs_buy();
                            // 已经购买
                            if (isBuy == 1) {
                                // A buyer lands on the episode list tab.
                                vpContainer.setCurrentItem(1);
                                isPurchased = true;
                                if (!TextUtils.isEmpty(vid)) {
                                    //定位到传入的视频
                                    int length = videos == null ? 0 : videos.size();
                                    for (int i = 0; i < length; i++) {
                                        VideoDetailBean.VideosBean videosBean = videos.get(i);

                                        // A null dateline becomes "" so later download records
                                        // never receive null.
                                        if (videosBean.getDateline() == null) {
                                            videosBean.setDateline("");
                                        }
                                        // Matching is by vid; if nothing matches, playingIndex
                                        // keeps its earlier value.
                                        if (vid.equals(videosBean.getVid())) {
                                            playingIndex = i;
                                        }
                                    }
                                } else {
                                    // 定位到上次学习的视频
                                    playingIndex = videoDetailBean.getLast_study();
                                }
                            } else {
                                // Without a purchase the first episode is the reference for cover
                                // and comments.
                                isPurchased = false;
                                playingIndex = 0;
                            }
                            // The introduction tab and progress bars are filled before the episode
                            // count and list.
                            updateCourseInfo(videoDetailBean, isBuy);

                            /// 总集数 ///
                            int videoNum = videoDetailBean.getVideo_num() == null ? 0 : Integer.parseInt(videoDetailBean.getVideo_num());
                            int totalVideoNum = videoDetailBean.getTotal_video_num() == null ? 0 : Integer.parseInt(videoDetailBean.getTotal_video_num());
                            // The smaller of video_num and total_video_num is shown and the larger
                            // is the target: 12 and 20 show "12集" and updating; 20 and 20 show all
                            // updated.
                            int newCount = videoNum;
                            int totalCount = videoNum;
                            if (totalVideoNum > videoNum) {
                                totalCount = totalVideoNum;
                            } else {
                                newCount = totalVideoNum;
                            }
                            videoListHolder.tvEp.setText(newCount + "集");
                            //更新状态
                            String updateStatus = "";
                            if (newCount < totalCount) {
                                //更新中
                                updateStatus = "（更新中）";
                            } else {
                                //已全部更新
                                updateStatus = "（已全部更新）";
                            }
                            videoListHolder.tvUpdateStatus.setText(updateStatus);
                            // The overlay starts in "about to play" mode with the play button, and
                            // the end panel hidden.
                            if (tvVideoName.getVisibility() == View.GONE) {
                                tvVideoName.setVisibility(View.VISIBLE);
                            }
                            if (tvPlay.getVisibility() == View.GONE) {
                                tvPlay.setVisibility(View.VISIBLE);
                            }
                            llVideoContainer.setVisibility(View.GONE);
                            tvWaiteTime.setVisibility(View.GONE);
                            rlNextVideo.setVisibility(View.VISIBLE);

                            // The course-wide exercise footer is built only when the detail
                            // includes an exercise.
                            if (videoDetailBean.getExercise() != null) {
                                // 底部综合练习
                                View exerciseFooterView = LayoutInflater.from(context).inflate(R.layout.video_all_exercise_layout, null);

                                FrameLayout flContainer = (FrameLayout) exerciseFooterView.findViewById(R.id.fl_container);

                                // The click reads exerciseDoneCount and exerciseQuestionNum when
                                // tapped, so a later reload changes its behaviour without
                                // rebuilding the footer.
                                flContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isPurchased) {
                                            if (exerciseDoneCount < exerciseQuestionNum) {
                                                playHandler.removeCallbacks(nextVideoRunnable);
                                                Intent intent = new Intent(context, ExerciseOnlineActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("vid", Integer.parseInt(exerciseId));
                                                bundle.putString("from", "课程");
                                                intent.putExtras(bundle);
                                                startActivityForResult(intent, requestCodeDoExerciseOnline);
                                            } else {
                                                //练习做完了
                                                showExerciseCompleteDialog(exerciseId);
                                            }
                                        } else {
                                            Toast.makeText(context, "您尚未购买此课程，不能进行综合练习", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                // The footer is added only when the exercise also has an id, since
                                // its click parses that id.
                                exerciseId = videoDetailBean.getExercise().getId();
                                if (exerciseId != null) {
                                    exerciseQuestionNum = videoDetailBean.getExercise().getQ_num() == null ? 0 : Integer.parseInt(videoDetailBean.getExercise().getQ_num());
                                    exerciseDoneCount = videoDetailBean.getExercise().getDoX() == null ? 0 : Integer.parseInt(videoDetailBean.getExercise().getDoX());
                                    videoListHolder.lvVideo.addFooterView(exerciseFooterView);
                                }
                            }
                            // The adapter learns the purchase state before it is redrawn.
                            videoListAdapter.setBought(isPurchased);

                            // One strip entry per episode, numbered from 1; without a purchase the
                            // first entry is selected, otherwise the entry at playingIndex.
                            for (int i = 1; i <= videos.size(); i++) {
                                RecycleVideoIndexAdapter.VideoIndex videoIndex = videoIndexAdapter.new VideoIndex();
                                if (!isPurchased) {
                                    if (i == 1) {
                                        videoIndex.setSelected(true);
                                    } else {
                                        videoIndex.setSelected(false);
                                    }
                                } else {
                                    if (i - 1 == playingIndex) {
                                        videoIndex.setSelected(true);
                                    } else {
                                        videoIndex.setSelected(false);
                                    }
                                }
                                // Numbers below 10 get a leading zero: 3 becomes "03", while 12
                                // stays "12".
                                if (i < 10) {
                                    videoIndex.setTitle("0" + i);
                                    indexItems.add(videoIndex);
                                } else {
                                    videoIndex.setTitle(String.valueOf(i));
                                    indexItems.add(videoIndex);
                                }
                            }
                            // The adapter receives the same list that indexItems refers to.
                            videoIndexAdapter.setData(indexItems);
                            // A buyer gets the comment input bar and no buy bar; the rest of the
                            // player state is set from the chosen episode.
                            if (isPurchased) {
                                layoutInput.setVisibility(View.VISIBLE);
                                layoutBtn.setVisibility(View.GONE);
                                // playingIndex was set above from vid or last_study.
                                VideoDetailBean.VideosBean videosBean = videos.get(playingIndex);
                                currentTitle = videosBean.getTitle();
                                tvVideoName.setText("即将播放 : " + currentTitle);
                                currentPlId = videosBean.getPl_id();
                                currentVid = videosBean.getVid();
                                // Same exercise rule as switchVideo, applied to the starting
                                // episode.
                                int questionNum = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());
                                int completeQuestionNum = videosBean.getComplete_question();
                                if (completeQuestionNum < questionNum) {
                                    exerciseState = 1;
                                } else if (questionNum == 0) {
                                    exerciseState = -1;
                                } else {
                                    exerciseState = 0;
                                }
                                currentCoverUrl = videosBean.getImg();
                                videoListAdapter.setSelectedPosition(playingIndex);
                                mediaController.setLikeState(isPurchased, videosBean.getLiked() == 1, videosBean.getLike());
                            } else {
                                // Without a purchase the comment input bar is hidden, an analytics
                                // event is logged and the buy bar is shown.
                                layoutInput.setVisibility(View.GONE);
                                videoListAdapter.notifyDataSetChanged();
                                MobclickAgent.onEvent(context, "videodetail_nobuy");
                                layoutBtn.setVisibility(View.VISIBLE);
                                ///////// 价格 ////////
                                if (videoDetailBean.getIn_cart() == 0) {
                                    // in_cart == 0 means the course is not in the cart.
                                    inCart = false;
                                } else {
                                    inCart = true;
                                }
                                // Current and original prices are shown as the server sends them.
                                tvNowPrice.setText(videoDetailBean.getPrice());
                                tvOldPrice.setText(videoDetailBean.getYprice());
                                // The strike line is 2 pixels wider than the original price
                                // container so it spans the price.
                                tvOldPriceLine.setWidth(ViewUtil.getViewWidth(llYpriceContainer) + 2);
                                // Without a trial video, currentPlId keeps its previous value.
                                if (videoDetailBean.getTry_video() != null) {
                                    currentPlId = videoDetailBean.getTry_video().getPl_id();
                                }
                                currentTitle = videoDetailBean.getTitle();
                                tvVideoName.setText("即将播放 : 预览视频");
                                // The first episode provides the share cover and the vid used for
                                // comments.
                                currentCoverUrl = videos.get(0).getImg();
                                mediaController.setLikeState(isPurchased, false, "0");
                                currentVid = videos.get(0).getVid();
                            }
                            // The loading dialog closes only after all views have been filled.
                            dismissLoading();

                    }


                });
    }

    /**
     * 添加到购物车
     */
    private void addToShopCar(final String cid) {
        // The second argument is passed as 0, as the cart request expects here.
        apiService.postAddShopCar(cid,0)
                .enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                            Toast.makeText(context,"课程已成功加入购物车",Toast.LENGTH_SHORT).show();
                            // needRefresh makes onBackPressed return result 1 so the previous
                            // screen reloads.
                            inCart = true;
                            needRefresh = true;
                    }


                });
    }

    /**
     * 查询评论列表
     * @param vid
     */
    private void loadComments(int vid) {
        // Hot comments are cleared before the request, so they disappear at once while the new
        // ones load.
        hotComments.clear();
        // Hot comments are always page 1 of 20 items, separate from the normal comment paging.
        apiService.getVideoCommentData(vid,1,1,20)
                .enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        refreshLayout.refreshComplete();
                        // On failure the hot heading is hidden and the cleared list is redrawn
                        // empty.
                        rlHotDiscussLine.setVisibility(View.GONE);
                        hotDiscussAdapter.notifyDataSetChanged();
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                        List<VideoCommentBeanNew.DataBean> hotComment = response.getData().getData();
                        // The heading is shown only when a hot list arrives; a null list leaves it
                        // as it was.
                        if(hotComment != null){
                            rlHotDiscussLine.setVisibility(View.VISIBLE);
                            hotComments.addAll(hotComment);
                        }
                        hotDiscussAdapter.setBought(isPurchased);
                        hotDiscussAdapter.notifyDataSetChanged();
                        // 数据加载完成
                        refreshLayout.refreshComplete();
                        dismissLoading();
                    }
                });

        // Normal comments use commentPage, which callers set to 1 before calling here.
        apiService.getVideoCommentData(vid,0, commentPage,commentPageSize)
                .enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // A failure shows the empty state, clears the list and sets the tab and
                        // counter to 0.
                        noDiscussContainer.setVisibility(View.VISIBLE);
                        normalComments.clear();
                        pagerAdapter.setTabTitle(context, tlTab, 2, "评论(0)");
                        tvCommentsNum.setText("0");
                        normalDiscussAdapter.notifyDataSetChanged();
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                            //清除原有数据
                            if(commentPage == 1){
                                // Page 1 replaces the list; later pages are appended by onLoadMore().
                                normalComments.clear();
                            }
                            VideoCommentBeanNew videoComment = response.getData();
                            List<VideoCommentBeanNew.DataBean> data = videoComment.getData();
                            // The server total drives the counter and tab title, not the size of
                            // the page received.
                            int total = videoComment.getPage().getTotal();
                            tvCommentsNum.setText(String.valueOf(total));
                            // The tab caps at "999+": 1500 gives "评论(999+)", 42 gives "评论(42)".
                            if(total > 999){
                                pagerAdapter.setTabTitle(context, tlTab, 2, "评论(999+)");
                            }else{
                                pagerAdapter.setTabTitle(context, tlTab, 2, "评论(" + total + ")");
                            }
                            if(data != null){
                                noDiscussContainer.setVisibility(View.GONE);
                                normalComments.addAll(data);
                            }
                            normalDiscussAdapter.setBought(isPurchased);
                            normalDiscussAdapter.notifyDataSetChanged();
                            // After a reload the list scrolls back to its first row.
                            lvNormalDiscuss.setSelection(0);
                            dismissLoading();
                    }

                });
    }

    /**
     * 发表评论
     */
    private void submitComment(String content) {
        // The comment goes to currentVid, which is the episode chosen in the strip and may not be
        // the one playing.
        apiService.submitVideoComment(Integer.parseInt(currentVid), content)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        tvSendComment.setEnabled(true);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        // After a successful post the emoji panel and focus are cleared before the
                        // comments reload.
                        if (llFaceContainer.getVisibility() == View.VISIBLE) {
                            llFaceContainer.setVisibility(View.GONE);
                        }
                        etDiscuss.clearFocus();
                        // Reloading from page 1 puts the new comment at the list's starting page.
                        commentPage = 1;
                        loadComments(Integer.parseInt(currentVid));
                        etDiscuss.setText("");
                        etDiscuss.clearFocus();
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(etDiscuss.getWindowToken(), 0);
                        }
                        // The button is enabled again only after success is handled, completing
                        // the guard set in the send click.
                        tvSendComment.setEnabled(true);
                    }
                });
    }

    /**
     * 上拉加载更多评论
     */
    @Override
    public void onLoadMore() {
        // The page is increased before the request, and comments are fetched for currentVid.
        commentPage++;
        apiService.getVideoCommentData(Integer.parseInt(currentVid), 0, commentPage, commentPageSize)
                .enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        refreshLayout.loadMoreComplete();
                        dismissLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                        List<VideoCommentBeanNew.DataBean> data = response.getData().getData();
                        if (data != null) {
                            // New items are appended after the earlier pages.
                            normalComments.addAll(data);
                        }
                        normalDiscussAdapter.notifyDataSetChanged();
                        refreshLayout.loadMoreComplete();
                        dismissLoading();
                    }
                });
    }

    /**
     * 下拉刷新评论
     */
    @Override
    public void onRefresh() {
        // Pull-down resets to page 1 and reloads both hot and normal comments.
        commentPage = 1;
        loadComments(Integer.parseInt(currentVid));
    }

    /**
     * 点赞
     */
    private void postVideoLike(String vid) {
        // Likes are sent for the playing episode's vid.
        apiService.postVideoLike(vid)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        // The like count is a numeric string; it is parsed, increased by one and
                        // written back, so "41" becomes "42".
                        String likeNum = String.valueOf(Integer.parseInt(videos.get(playingIndex).getLike()) + 1);
                        videos.get(playingIndex).setLike(likeNum);
                        mediaController.setVideoLikedNum(likeNum);
                        videos.get(playingIndex).setLiked(1);
                    }
                });
    }

    /**
     * 提交订单
     */
    private void submitOrder( String cid) {
            // Orders are submitted with empty order info and no coupons.
            String order_info = "";
            String coupon_ids = "";
            apiService.postSubmitOrder(cid,order_info,coupon_ids)
                    .enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                                // The confirm screen receives the new order id as a string.
                                Intent intent = new Intent(context,ConfirmOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id",String.valueOf(response.getData().getId()));
                                intent.putExtras(bundle);
                                startActivity(intent);
                        }
                    });
    }

    //////////////课程评分相关  //////////////

    /**
     * 课程评价弹窗
     */
    private void showEvaluateDialog() {
        // The dialog is shown before its content is replaced with the rating layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.alertdialog_course_evaluate);
        final LinearLayout llEvaluate = (LinearLayout) window.findViewById(R.id.ll_evaluate_container);
        final TextView tvEvaluateLevel = (TextView) window.findViewById(R.id.tv_evaluate_level);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        int childCount = llEvaluate.getChildCount();
        // Each star is tagged with its position, 0 to 4, which the click turns into a rating of 1
        // to 5.
        for (int i = 0; i < childCount; i++) {
            llEvaluate.getChildAt(i).setTag(Integer.valueOf(i));
            llEvaluate.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the third star (tag 2) sets a rating of 3, lights stars 0 to 2 and
                    // resets stars 3 and 4.
                    int level = (Integer) v.getTag();
                    userRating = level + 1;
                    switch (level) {
                        case 0:
                            tvEvaluateLevel.setText("较差");
                            break;
                        case 1:
                            tvEvaluateLevel.setText("普通");
                            break;
                        case 2:
                            tvEvaluateLevel.setText("良好");
                            break;
                        case 3:
                            tvEvaluateLevel.setText("推荐");
                            break;
                        case 4:
                            tvEvaluateLevel.setText("优秀");
                            break;
                    }
                    //选中的星级及之前的都点亮
                    for (int j = 0; j <= level; j++) {
                        ((ImageView) llEvaluate.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_choosed);
                    }
                    //之后的恢复未选中的图标
                    for (int j = llEvaluate.getChildCount() - 1; j > level; j--) {
                        // Each position from 1 to 4 has its own unselected icon; position 0 needs
                        // no reset because a tap always lights it.
                        switch (j) {
                            case 1:
                                ((ImageView) llEvaluate.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_second);
                                break;
                            case 2:
                                ((ImageView) llEvaluate.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_third);
                                break;
                            case 3:
                                ((ImageView) llEvaluate.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_forth);
                                break;
                            case 4:
                                ((ImageView) llEvaluate.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_fifth);
                                break;
                        }
                    }
                }
            });
            // This is set once per star in the loop; each call replaces the last, so one listener
            // remains.
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rating is sent for this course's cid and userRating at the moment of
                    // confirming.
                    apiService.commitCourseEvaluation(Integer.parseInt(cid), userRating)
                            .enqueue(new HttpCallback<BaseResponse>() {
                                @Override
                                public void onError(int errorCode, String msg) {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                    // On success the rating entry is hidden and the user's rating
                                    // is shown as, for example, "3.0" with three stars lit.
                                    courseIntroHolder.llEvaluateAllContainer.setVisibility(View.GONE);
                                    courseIntroHolder.tvUserEvaluateNum.setText(userRating + ".0");
                                    for (int j = 0; j < userRating; j++) {
                                        ((ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_result_choosed);
                                    }
                                    courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
                                    Toast.makeText(context, "评价成功！", Toast.LENGTH_SHORT).show();
                                }
                            });
                    // The dialog closes right after the request is sent, before its result
                    // arrives.
                    dialog.dismiss();
                }
            });
        }
    }

    private AlertDialog shareDialog;

    /**
     * Request code for every exercise screen opened from here, so onActivityResult treats their
     * returns alike.
     */
    private static final int requestCodeDoExerciseOnline = 5008;    //跳到在线练习界面
    /**
     * Result code from an exercise screen after practice; also returned to the caller when an
     * episode is completed.
     */
    private static final int RESULT_CODE_ONLINE = 5016;
    /**
     * Result code that asks for a reload and a move to the next episode, handled whatever the
     * request code.
     */
    private static final int RESULT_CODE_ONLINE2 = 5017;
    @Override
    public void onPause() {
        // The analytics page ends and the loading dialog closes before the activity pauses.
        MobclickAgent.onPageEnd("视频详情页面");
        dismissLoading();
        super.onPause();
        // The player and danmu pause together so they stay in step.
        if (videoview != null) {
            videoview.pause();
            danmuFragment.pauseDanmu();
            if (isPurchased) {
                // The report clears playStartTime, so onResume starts a new timing period only if
                // the player was paused.
                reportPlayEnd(videos.get(playingIndex).getVid(), playStartTime, videoview.getCurrentPosition() / 1000, (int) (System.currentTimeMillis() / 1000 - playStartTime));
            }
        }
    }

    @Override
    public void onResume() {
        // Playback resumes only if the player is in the paused state, and the play clock restarts
        // then.
        if (videoview.isPauseState()) {
            videoview.start();
            danmuFragment.resumeDanmu();
            playStartTime = System.currentTimeMillis() / 1000;
        }
        MobclickAgent.onPageStart("视频详情页面");
        // Set on every resume: screens opened from here put their own value and remove it.
        SharedPrefs.put(this, "APP_SHARE_KEY", 3);
        super.onResume();

    }
    /**
     * 上报播放情况记录
     *
     * @param vid
     * @param startTimestamp 开始播放的时间戳（秒）
     * @param endTimestamp 结束时的播放位置（秒）
     * @param playTime 播放时长（秒）
     */
    private void reportPlayEnd(String vid, long startTimestamp, int endTimestamp, int playTime) {
        // Only purchased courses report, and only once per play: a start time of 0 means nothing
        // has played since the last report. Positions and timestamps are sent as strings in
        // seconds, and both callbacks ignore the outcome.
        if (isPurchased && startTimestamp > 0) {
            // The start time is cleared before the request, so a second call before the next play
            // is skipped.
            playStartTime = 0;
            apiService.postPlayEnd(465,vid,endTimestamp + "",startTimestamp + "",playTime)
                    .enqueue(new HttpCallback<BaseResponse>() {
                        @Override
                        public void onError(int errorCode, String msg) {

                        }

                        @Override
                        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {

                        }

                    });
        }
    }

    /**
     * 网络改变广播接收
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Runs on every connectivity broadcast while registered; it only changes bitrate while a
         * video is playing.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // From API 21 the active network is used; older systems check the Wi-Fi and mobile
            // networks one by one.
            if (Build.VERSION.SDK_INT >= 21) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()) {
                        // Wi-Fi switches to automatic bitrate; isUserSeeked keeps the resulting
                        // prepare from jumping to the saved position.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (videoview != null && videoview.isPlaying()) {
                                isUserSeeked = true;
                                videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                            }
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // Mobile data switches to the lower liuChang bitrate, with the same
                            // flag set.
                            if (videoview != null && videoview.isPlaying()) {
                                isUserSeeked = true;
                                videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                            }
                        }
                    } else {
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //网络切换过程中可能暂时获取不到，延时再检查一次
                    playHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The check repeats one second later on playHandler; onDestroy clears
                            // that handler, so it does not run after the activity is gone.
                            ConnectivityManager manager = (ConnectivityManager) VideoDetailActivity.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo info = manager.getActiveNetworkInfo();
                            if(info == null){
                                Toast.makeText(VideoDetailActivity.this.context, "无网络连接", Toast.LENGTH_SHORT).show();
                            }else if (info.isConnected()) {
                                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    if (videoview != null && videoview.isPlaying()) {
                                        isUserSeeked = true;
                                        videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                                    }
                                }
                            }
                        }
                    },1000L);
                }
            } else {
                // Wi-Fi is checked before mobile, so a device reporting both counts as Wi-Fi.
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    if (videoview != null && videoview.isPlaying()) {
                        isUserSeeked = true;
                        videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                    }
                } else if (mobileInfo != null && mobileInfo.isConnected()) {
                    if (videoview != null && videoview.isPlaying()) {
                        isUserSeeked = true;
                        videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                    }
                } else {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Created in initListeners and unregistered in onDestroy.
     */
    private NetworkChangeReceiver networkReceiver;
    /**
     * 视频加载完毕回调
     */
    public Video.OnVideoLoaded videoLoadedListener = new Video.OnVideoLoaded() {
        // Called with the metadata that PolyvVideoVO.loadVideo fetched for one pl_id; a null video
        // is ignored.
        @Override
        public void onloaded(Video video) {
            if (video == null) {
                return;
            }
            //获得支持的分辨率数组
            String[] bitRateNameArray = BitRateEnum.getBitRateNameArray(video.getDfNum());
            // One entry per supported resolution; the count also serves as the highest bitrate
            // number, because bitrates are numbered from 1.
            List<CJKTVideo> videoItems = new ArrayList<>();
            for (int i = 0; i < bitRateNameArray.length; i++) {
                CJKTVideo videoItem = new CJKTVideo();
                videoItem.title = bitRateNameArray[i];
                videoItems.add(videoItem);
            }
            // The Polyv vid here is the episode's pl_id, the key of the download records.
            String vid = video.getVid();
            //已经下载完成的不再处理
            if (!downloadManager.isDownloaded(vid)) {
                // A video already in the downloading list is either stopped or resumed at its
                // stored bitrate.
                if(downloadManager.isDownloading(vid)){
                    //当前视频在下载列表中
                    VideoDownloadInfo info = downloadManager.getDownloadInfo(vid);
                    // The downloader is looked up by pl_id and bitrate from the stored record.
                    PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
                    // A tap on a running single download stops it; in download-all mode a running
                    // download is resumed rather than stopped.
                    if(downloader != null && downloadManager != null && downloader.isDownloading() && !isDownloadMode){
                        //停止视频下载
                        downloader.stop();
                        videoListAdapter.notifyDataSetChanged();
                    }else{
                        //继续下载
                        startVideoDownload(video,info.getBitrate());
                    }
                }else{
                    // New downloads in download-all mode take the highest bitrate without asking;
                    // for example three resolutions give bitrate 3.
                    if(isDownloadMode){
                        // 直接下载最高分辨率
                        startVideoDownload(video,videoItems.size());
                    }else{
                        //显示分辨率对话框
                        showBitrateDialog(video,videoItems);
                    }
                }
            }
        }
    };

    /**
     * 分享弹窗
     * @param title 分享的标题
     * @param imgUrl 分享的图片URL
     */
    private void showShareDialog(final String title, final String imgUrl) {
        Window window;
        // Both cancel the countdown. In portrait this is a full-width sheet at the bottom. In
        // fullscreen it is an undimmed panel on the right, with its height set to ScreenUtil's
        // screen width.
        if (!isFullscreen) {
            playHandler.removeCallbacks(nextVideoRunnable);
            shareDialog = new AlertDialog.Builder(context,R.style.dialog_common).create();
            window = shareDialog.getWindow();
            shareDialog.show();
            window.setContentView(R.layout.alertdialog_share);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = display.getWidth();
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }else{
            playHandler.removeCallbacks(nextVideoRunnable);
            shareDialog = new AlertDialog.Builder(context,R.style.base_dialog).create();
            window = shareDialog.getWindow();
            shareDialog.show();
            window.setContentView(R.layout.fullvideo_alertdialog_share);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ScreenUtil.getScreenWidth(context);
            lp.dimAmount = 0f;
            window.setAttributes(lp);
            window.setGravity(Gravity.RIGHT);
        }
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Opening the share sheet cancels the countdown. Closing the sheet by any path
                // resumes it while the count is still between 1 and 5.
                if (nextVideoCountdown > 0 && nextVideoCountdown <= 5) {
                    playHandler.post(nextVideoRunnable);
                }
            }
        });


        // Each share option calls the share helper for its target with the same title, text, link
        // and image.
        LinearLayout weChatLayout = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout circleLayout = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout qqLayout = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout qonzeLayout = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout weiboLayout = (LinearLayout) window.findViewById(R.id.layout_weibo);

        // Each option cancels the countdown, shows the loading dialog and dismisses the sheet;
        // onEvent closes the loading dialog later.
        weChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playHandler.removeCallbacks(nextVideoRunnable);
                showDialog("正在加载...");
                // The link is the fixed prefix plus cid, so episode shares also point to the
                // course.
                ShareUtils.shareWebWeixin(VideoDetailActivity.this,title,shareText,shareUrlPrefix + cid, imgUrl,1,5);
                // Dismissing fires the dismiss listener, so a countdown still between 1 and 5 is
                // posted again after a share.
                shareDialog.dismiss();
            }
        });

        circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playHandler.removeCallbacks(nextVideoRunnable);
                showDialog("正在加载...");
                ShareUtils.shareWebWeixin(VideoDetailActivity.this,title,shareText,shareUrlPrefix + cid, imgUrl,0,5);
                shareDialog.dismiss();
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playHandler.removeCallbacks(nextVideoRunnable);
                showDialog("正在加载...");
                ShareUtils.shareWebQQ(VideoDetailActivity.this,title,shareText,shareUrlPrefix + cid, imgUrl,1,5);
                shareDialog.dismiss();

            }
        });

        qonzeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playHandler.removeCallbacks(nextVideoRunnable);
                showDialog("正在加载...");
                ShareUtils.shareWebQQ(VideoDetailActivity.this,title,shareText,shareUrlPrefix + cid, imgUrl,0,5);
                shareDialog.dismiss();

            }
        });

        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playHandler.removeCallbacks(nextVideoRunnable);
                showDialog("正在加载...");
                ShareUtils.shareWebWeibo(VideoDetailActivity.this,title,shareText,shareUrlPrefix + cid, imgUrl,5);
                shareDialog.dismiss();
            }
        });

    }

    /**
     * Kept in a field so the button listeners can dismiss it.
     */
    private AlertDialog exerciseCompleteDialog;

    //返回键时
    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen.
        if (isFullscreen) {
            exitFullscreen();
        } else {
            // Result 1 tells the previous screen to reload after a cart change.
            if (needRefresh) {
                setResult(1);
            }
            //快看完时返回也算完成，通知上个页面刷新
            if (videos != null && videos.size() != 0
                    && Integer.parseInt(videos.get(playingIndex).getIs_complete()) == 0
                    && videoview.getDuration() - videoview.getCurrentPosition() > 1
                    && videoview.getDuration() - videoview.getCurrentPosition() <= 60000) {
                // An unfinished episode with between 1 ms and 60 seconds left counts as watched:
                // 600000 ms with 560000 ms played leaves 40000, so the result is set.
                Intent intent = new Intent();
                intent.putExtra("module_id", moduleId);
                setResult(RESULT_CODE_ONLINE, intent);
            }
            // An open emoji panel is closed instead of leaving, while the results set above are
            // kept.
            if (llFaceContainer.getVisibility() == View.VISIBLE) {
                etDiscuss.clearFocus();
                llFaceContainer.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }

        }
    }

    @Override
    public void onDestroy() {
        // The base class is destroyed first, then the receiver, the event bus, the stored share
        // key and the sensor listener are released.
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        SharedPrefs.remove(this, "APP_SHARE_KEY");
        //关闭重力感应
        orientationListener.disable();
        // Clears the countdown, the delayed network check and queued download messages so none run
        // after the activity is gone.
        playHandler.removeCallbacksAndMessages(null);
        //释放播放器
        if (videoview != null) {
            // The player is released last, after nothing more can post to it.
            videoview.release(true);
        }
    }

    /////////////视频页播放列表相关方法////////////////////////////

    /**
     * 更新页面1上方相关信息
     * @param videoDetailBean 加载课程后得到的课程的基本信息
     * @param isBuy 这个课程是否购买了
     */
    private void updateCourseInfo(VideoDetailBean videoDetailBean, int isBuy) {
        // 课程基本信息
        courseIntroHolder.tvTitle.setText(videoDetailBean.getTitle());
        // The description, counts and author come straight from the course detail.
        courseIntroHolder.tvCourseIntro.setText(videoDetailBean.getDesc());
        // Buyer count is turned into text by string concatenation.
        courseIntroHolder.tvLearnedNum.setText("" + videoDetailBean.getBuyer_num());
        courseIntroHolder.tvTeacherName.setText(videoDetailBean.getAuthor());
        courseIntroHolder.tvVideoNum.setText(videoDetailBean.getTotal_video_num()+"集");
        courseIntroHolder.tvExerciseNum.setText(videoDetailBean.getQuestion_num()+"题");
        courseIntroHolder.tvEvaluateNum.setText(videoDetailBean.getStar());

        // 课程评价等级
        float evaluateLevelFloat = Float.parseFloat(videoDetailBean.getStar());
        // The star value is parsed as a float: "3.5" gives 3, which is not whole, so 4 stars are
        // drawn with the fourth one half; "4" gives four full stars.
        int evaluateLevel = (int) evaluateLevelFloat;
        boolean halfFlag = false;
        if (evaluateLevelFloat != (int) evaluateLevelFloat) {
            evaluateLevel = evaluateLevel + 1;
            halfFlag = true;
        }

        // Full stars first, and the last one becomes half when halfFlag is set.
        for (int i = 0; i < evaluateLevel; i++) {
            if (halfFlag && i == evaluateLevel - 1) {
                ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_half);
                continue;
            }
            ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);
        }
        // 其余星级置为未选中
        for (int i = evaluateLevel; i < courseIntroHolder.llEvaluateResultContainer.getChildCount(); i++) {
            ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_not_choosed);
        }
        // 用户的进度信息
        if (isBuy == 1) {
            // user_star 0 means not rated yet, so the rating entry is shown; otherwise the user's
            // stars are shown.
            if (videoDetailBean.getUser_star() == 0) {
                // 未评价
                courseIntroHolder.llEvaluateAllContainer.setVisibility(View.VISIBLE);
            } else {
                // 已评价
                courseIntroHolder.tvUserEvaluateNum.setText(videoDetailBean.getUser_star() + ".0");
                for (int i = 0; i < videoDetailBean.getUser_star(); i++) {
                    ((ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);
                }
                courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
            }
            // 章节进度条逻辑
            courseIntroHolder.llVideoProgressContainer.setVisibility(View.VISIBLE);
            courseIntroHolder.llExerciseProgressContainer.setVisibility(View.VISIBLE);
            // Learned percent is completed episodes over total_video_num times 100.
            int completeVideoNum = videoDetailBean.getComplete_video();
            float completeVideoPercent = (float) completeVideoNum / Integer.parseInt(videoDetailBean.getTotal_video_num()) * 100;
            // A nonzero value below 1 is raised to 1 so some progress shows: 1 of 150 gives 0.67,
            // drawn as 1; the bar animates from 0 over 300 ms.
            ValueAnimator videoAnimator = ValueAnimator.ofFloat(0, (completeVideoPercent < 1 && completeVideoPercent > 0) ? 1 : completeVideoPercent).setDuration(300);
            videoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //获取当前动画的进度值
                    float progress = (float) animation.getAnimatedValue();
                    //将当前百分比作为进度条进度
                    courseIntroHolder.pbVideoLearn.setProgress((int) progress);
                }
            });
            videoAnimator.start();

            courseIntroHolder.tvVideoLearned.setText(String.valueOf(completeVideoNum));
            courseIntroHolder.tvVideoTotal.setText(videoDetailBean.getTotal_video_num());

            // 练习进度条逻辑
            int completeExerciseNum = videoDetailBean.getComplete_question();
            // Same calculation for exercises, completed questions over question_num.
            float completeExercisePercent = (float) completeExerciseNum / Integer.parseInt(videoDetailBean.getQuestion_num()) * 100;
            ValueAnimator exerciseAnimator = ValueAnimator.ofFloat(0, (completeExercisePercent < 1 && completeExercisePercent > 0) ? 1 : completeExercisePercent).setDuration(300);
            exerciseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //获取当前动画的进度值
                    float progress = (float) animation.getAnimatedValue();
                    //将当前百分比作为进度条进度
                    courseIntroHolder.pbExerciseComplete.setProgress((int) progress);
                }
            });
            exerciseAnimator.start();
            courseIntroHolder.tvExerciseComplete.setText(String.valueOf(completeExerciseNum));
            courseIntroHolder.tvExerciseTotal.setText(videoDetailBean.getQuestion_num());
        }
    }

    /**
     * 重新加载课程详情，可选择自动切换到下一集
     */
    private void loadVideoDetailForNext(final boolean isAutoPlay) {
        // The course is fetched again with the same cid and vid as at start.
        showDialog("正在加载中...");
        // The same request as loadVideoDetail; this version only refreshes the episode list and
        // exercise counts.
        apiService.getVideoDeatailData(465, cid, vid)
                .enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // Even on failure the selection advances when asked, using the existing
                        // list.
                        if (isAutoPlay) {
                            if (playingIndex < videos.size() - 1) {
                                videoListAdapter.setSelectedPosition(playingIndex + 1);
                                switchVideo(playingIndex + 1, true);
                            } else if (playingIndex == videos.size() - 1) {
                                videoListAdapter.setSelectedPosition(0);
                                switchVideo(0, true);
                                Toast.makeText(context, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                            }
                        }
                        dismissLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(Call<BaseResponse<VideoDetailBean>> call, BaseResponse<VideoDetailBean> response) {
                        VideoDetailBean videoDetailBean = response.getData();
                        // The list is replaced only when the response has episodes, so an empty
                        // answer keeps the current list.
                        if (videoDetailBean.getVideos() != null && videoDetailBean.getVideos().size() != 0) {
                            videos.clear();
                            videos.addAll(videoDetailBean.getVideos());
                            videoListAdapter.notifyDataSetChanged();
                        }
                        // The course-wide exercise counts update so the footer reflects the
                        // finished exercise.
                        if (videoDetailBean.getExercise() != null) {
                            exerciseId = videoDetailBean.getExercise().getId();
                            if (exerciseId != null) {
                                 exerciseQuestionNum = videoDetailBean.getExercise().getQ_num() == null ? 0 : Integer.parseInt(videoDetailBean.getExercise().getQ_num());
                                 exerciseDoneCount = videoDetailBean.getExercise().getDoX() == null ? 0 : Integer.parseInt(videoDetailBean.getExercise().getDoX());
                            }
                        }
                        // Auto-advance selects the next episode without playing it; after the last
                        // episode it goes back to the first and says so.
                        if (isAutoPlay) {
                            if (playingIndex < videos.size() - 1) {
                                videoListAdapter.setSelectedPosition(playingIndex + 1);
                                switchVideo(playingIndex + 1, true);
                            } else if (playingIndex == videos.size() - 1) {
                                videoListAdapter.setSelectedPosition(0);
                                switchVideo(0, true);
                                Toast.makeText(context, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                            }
                        }
                        dismissLoading();

                    }

                });
    }

    /**
     * Asks which resolution to download; it uses downloadPlId and downloadIndex, which
     * downloadVideo set for this episode.
     */
    private void showBitrateDialog(final Video video, List<CJKTVideo> videoBitrates) {
        final AlertDialog bitrateDialog = new AlertDialog.Builder(context).create();
        Window window = bitrateDialog.getWindow();
        // The dialog is shown before its content is replaced with the list layout.
        bitrateDialog.show();
        window.setContentView(R.layout.alertdialog_singlechoice);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog takes 80% of the display width.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(layoutParams);
        ListView list_bitrate = (ListView) window.findViewById(R.id.list_bitrate);
        list_bitrate.setAdapter(new BitrateAdapter(context, videoBitrates));
        list_bitrate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions start at 0 and bitrates at 1, so the first row downloads bitrate
                // 1.
                int bitRate = position + 1; // 当前选择码率
                int duration = video.getDuration(); // 视频的时长.
                long fileSize = video.getFileSize(bitRate);  // 指定码率视频的大小.
                // The record takes the episode's question count, title and date from downloadIndex
                // in videos.
                VideoDownloadInfo downloadInfo = new VideoDownloadInfo(downloadPlId, duration, fileSize, Integer.parseInt(videos.get(downloadIndex).getQuestion_num()), bitRate, downloadDir, "", videos.get(downloadIndex).getDateline());
                downloadInfo.setTitle(videos.get(downloadIndex).getTitle());
                // The downloading record is added only once, keyed by the video's pl_id.
                if (!downloadManager.isDownloading(video.getVid())) {
                    downloadManager.addDownloading(downloadInfo);
                }
                // The downloader is fetched by pl_id and chosen bitrate, and the listener is
                // attached before it starts.
                PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(videos.get(downloadIndex).getPl_id(), bitRate);
                // Progress, success and failure messages carry this episode's vid for the
                // notification id.
                attachDownloadListener(polyvDownloader, downloadInfo, videos.get(downloadIndex).getVid());
                //开始下载视频
                polyvDownloader.start();
                videoListAdapter.notifyDataSetChanged();
                Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();

                //下载进度通知
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Intent intent = new Intent(context, DownloadListActivity.class);
                notificationIntent = PendingIntent.getActivity(context, 0, intent, 0);
                // notificationManager was assigned just before, which newDownloadNotification
                // needs on newer systems.
                notification = newDownloadNotification();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
                notification.contentView = notificationViews;
                notification.tickerText = "正在下载";
                notification.icon = R.mipmap.icon_logo;
                notification.contentIntent = notificationIntent;
                notificationViews.setTextViewText(R.id.tv_title, videos.get(downloadIndex).getTitle());
                notificationViews.setTextViewText(R.id.tv_percent, "0%");
                notificationViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
                notificationManager.notify(Integer.parseInt(videos.get(downloadIndex).getVid()), notification);
                bitrateDialog.dismiss();
            }
        });
    }

    /**
     * 开始下载视频
     * @param video 当前的视频信息
     * @param bitRate 分辨率
     */
    private void startVideoDownload(Video video, int bitRate) {
        // Finds the episode whose pl_id matches the loaded video; if several match, the last one
        // wins.
        VideoDetailBean.VideosBean videosBean = null;
        for (VideoDetailBean.VideosBean episode : videos) {
            if (episode.getPl_id().equals(video.getVid())) {
                videosBean = episode;
            }
        }
        // Duration and file size come from the Polyv metadata for the chosen bitrate.
        int duration = video.getDuration(); // 视频的时长.
        long fileSize = video.getFileSize(bitRate);  // 指定码率视频的大小.
        VideoDownloadInfo downloadInfo = new VideoDownloadInfo(videosBean.getPl_id(),
                duration,
                fileSize,
                Integer.parseInt(videosBean.getQuestion_num()),
                bitRate,
                downloadDir,
                "",
                videosBean.getDateline());
        downloadInfo.setTitle(videosBean.getTitle());
        // 只有第一次需要加入到下载列表里面
        if (!downloadManager.isDownloading(videosBean.getPl_id())) {
            // The downloading record is added only on the first start, so a resume does not
            // duplicate it.
            downloadManager.addDownloading(downloadInfo);
        }
        // The downloader is looked up by pl_id and bitrate, and the listener is attached before
        // start.
        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(videosBean.getPl_id(), bitRate);
        attachDownloadListener(polyvDownloader, downloadInfo, videosBean.getVid());
        polyvDownloader.start();
        //下载进度通知
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, DownloadListActivity.class);
        notificationIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // notificationManager is set first, as newDownloadNotification requires.
        notification = newDownloadNotification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        notification.contentView = notificationViews;
        notification.tickerText = "正在下载";
        notification.icon = R.mipmap.icon_logo;
        notification.contentIntent = notificationIntent;
        notificationViews.setTextViewText(R.id.tv_title, videosBean.getTitle());
        notificationViews.setTextViewText(R.id.tv_percent, "0%");
        notificationViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notificationManager.notify(Integer.parseInt(videosBean.getVid()), notification);

        videoListAdapter.notifyDataSetChanged();
    }

    /**
     * A blank download notification; from Android 8 a notification needs a channel to be shown.
     */
    private Notification newDownloadNotification() {
        // Before Android 8 an empty Notification is used and its fields are filled in by the
        // caller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Notification();
        }
        // The "download" channel is created at low importance; creating it again with the same id
        // does not add a second one.
        notificationManager.createNotificationChannel(new android.app.NotificationChannel("download", "视频下载", NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(this, "download").build();
    }

    /**
     * 下载监听
     *
     * @param polyvDownloader
     */
    private void attachDownloadListener(PolyvDownloader polyvDownloader, final VideoDownloadInfo info, final String vid) {
        // The callbacks only post messages to playHandler, where the database and notification
        // updates happen.
        polyvDownloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {
            private long mTotal;

            @Override
            public void onDownload(long current, long total) {
                mTotal = total;
                // The bundle keys here must match those read in handleMessage.
                Message msg = new Message();
                msg.what = msgDownloadProgress;
                Bundle bundle = new Bundle();
                bundle.putLong("current", current);
                bundle.putLong("total", total);
                bundle.putString("vid", vid); //视频vid
                // The record's vid is the pl_id, stored under "pl_id" for the progress update.
                bundle.putString("pl_id", info.getVid()); //视频plid
                bundle.putInt("bitrate", info.getBitrate());
                bundle.putString("title", info.getTitle());
                msg.setData(bundle);
                playHandler.sendMessage(msg);
            }

            @Override
            public void onDownloadSuccess() {
                Message msg = new Message();
                msg.what = msgDownloadSuccess;
                // The download record travels in msg.obj so the success case can store it as
                // downloaded.
                msg.obj = info;
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                msg.setData(bundle);
                playHandler.sendMessage(msg);

            }


            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason errorReason) {
                //下载失败
                Message msg = new Message();
                msg.what = msgDownloadFail;
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                msg.setData(bundle);
                playHandler.sendMessage(msg);
            }

        });
    }

    /**
     * 播放列表中的下载按钮
     * @param position 集数
     * @param isDownLoad 是否全部下载
     */
    @Override
    public void onDownloadClick(final int position, boolean isDownLoad) {
        // Every download tap goes through the storage permission check first.
        applyDownloadPermission(position, isDownLoad);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are passed to VideoDetailPermission after the base class handles
        // them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoDetailPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * End-of-video panel with replay, share, exercise and the countdown text.
     */
    @BindView(R.id.rl_next_video)
    public RelativeLayout rlNextVideo;

    /**
     * When storage permission is refused, the dialog offers to open this app's details screen in
     * system settings.
     */
    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void showStoragePermissionDenied() {
        //提示前往开启权限
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setContent("文件存储权限被拒绝，请前往设置页面手动为示例应用开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog alertDialog) {
                        // The package name is used to build the settings link for this app.
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Explains why storage access is needed before the system prompt; the two buttons continue or
     * cancel the request.
     */
    @OnShowRationale({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void showStoragePermissionRationale(final PermissionRequest request) {
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setContent("开启文件存储权限，允许视频下载到本地")
                .setPositiveButton("开启", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog alertDialog) {
                        // Proceeding lets the permission request continue to the system prompt.
                        request.proceed();
                        alertDialog.dismiss();
                    }
                })
                .setNegativeButton("拒绝", new MyDailogBuilder.CancelListener() {
                    @Override
                    public void onCancel(AlertDialog alertDialog) {
                        request.cancel();
                        alertDialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    /**
     * Runs once the storage permissions are granted and leads straight into downloadVideo.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void downloadVideoWithPermission(int position, boolean isDownLoad) {
        downloadVideo(position, isDownLoad);
    }
}
