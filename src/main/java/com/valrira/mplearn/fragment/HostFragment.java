/*
 * Drives the app's home screen. One host-data request fills the ad banner, the horizontal subject
 * list, the free taste-course list and the paged featured courses with their dot indicator. Clicks
 * open course, package, web and video screens. loadData starts five independent asynchronous
 * requests whose callbacks write shared fields and preferences; the host-data callback reuses the
 * adapters, list instances and banner holder creator that initView builds, so it depends on that
 * setup. The zero-price dialog lets the user claim a course by submitting an order and then a
 * quick payment, after which the dialog's counts and list are updated in place. A pull-down
 * refresh re-requests the host data; becoming visible re-requests it together with the personal
 * info.
 */
package com.valrira.mplearn.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import c5.SpecialsPageTransformer;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.CourseCenterActivity;
import com.valrira.mplearn.activity.MainActivity;
import com.valrira.mplearn.activity.MyCourseActivity;
import com.valrira.mplearn.activity.PackageDetailActivity;
import com.valrira.mplearn.activity.SettingActivity;
import com.valrira.mplearn.activity.VideoDetailActivity;
import com.valrira.mplearn.activity.VideoFullActivity;
import com.valrira.mplearn.activity.WebDisActivity;
import com.valrira.mplearn.adapter.IndicatorAdapter;
import com.valrira.mplearn.adapter.RecycleTasteCourseAdapter;
import com.valrira.mplearn.adapter.RvIndexSubjectAdapter;
import com.valrira.mplearn.adapter.RvZeroPriceCourseAdapter;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.HostDataBean;
import com.valrira.mplearn.bean.LastVideoSeeData;
import com.valrira.mplearn.bean.OrderInfoBean;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.SubmitOrderBean;
import com.valrira.mplearn.bean.VipVerifyBean;
import com.valrira.mplearn.bean.ZeroPriceCourseBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.utils.dialog.DialogHelper;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.valrira.mplearn.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import n4.ViewPagerAdapter;

import base.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import listener.OnItemClickListener;

import t4.BaseFragmentCallback;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import app.image.ChannelUtils;
import app.image.DensityUtil;
import app.image.DividerItemDecoration;
import app.image.NetworkUtil;
import app.image.ScreenUtil;
import app.image.TimeUtil;
import app.image.ViewUtil;


import w4.PreferenceUtil;

/**
 * initView registers this fragment as crlRefresh's refresh listener, so a pull-down on the page
 * calls onRefresh.
 */
public class HostFragment extends BaseFragment implements BaseFragmentCallback, CanRefreshLayout.OnRefreshListener {
    /**
     * These views are bound by ButterKnife from fragment_host ids. Adapters and listeners are
     * attached to them in initView and initListener, and the request callbacks update them later.
     */
    @BindView(R.id.ll_topbar_custom_service) public LinearLayout llCustomerService;
    @BindView(R.id.can_content_view)        public ScrollView      canContentView;
    @BindView(R.id.can_refresh_header)      public CjktRefreshView canRefreshHeader;
    @BindView(R.id.crl_refresh)             public CanRefreshLayout crlRefresh;
    @BindView(R.id.cb_fragment_my_index)    public ConvenientBanner cbFragmentMyIndex;
    /**
     * A fixed home image, separate from the ad banner; its click handler opens the course center
     * with subject 4.
     */
    @BindView(R.id.iv_home_banner)          public ImageView ivHomeBanner;
    @BindView(R.id.rv_index_subject)        public RecyclerView rvIndexSubject;
    @BindView(R.id.rv_taste_course)         public RecyclerView rvTasteCourse;
    /**
     * Holds the featured-course pages; the dot list rvIndicator below mirrors its selected page.
     */
    @BindView(R.id.vp_specials_course)      public ViewPager vpSpecialsCourse;
    @BindView(R.id.rv_indicator)            public RecyclerView rvIndicator;
    /**
     * Parent for the Snackbar that offers to resume the last watched video.
     */
    @BindView(R.id.cl_snackbar)             public CoordinatorLayout clSnackbar;
    @BindView(R.id.ll_free_course_container) public LinearLayout llFreeCourseContainer;

    private RvIndexSubjectAdapter indexSubjectAdapter;//科目列表adapter
    private RecycleTasteCourseAdapter tasteCourseAdapter;//课程列表adapter
    private ViewPagerAdapter specialsPagerAdapter;//精选课程ViewPager的adapter
    private IndicatorAdapter indicatorAdapter;//精选课程小圆点指示器的adapter
    /**
     * Created the first time showZeroPriceDialog builds the dialog, and null until then;
     * postPayOrderQuickly refreshes it after a successful claim.
     */
    private RvZeroPriceCourseAdapter zeroPriceAdapter;

    /**
     * The subject click handler reads this list by adapter position. fetchHostData reassigns it
     * and passes the same list to the adapter's setData, so positions line up.
     */
    private List<HostDataBean.SubjectBean> subjects = new ArrayList<>();//主页中的科目data列表
    private List<HostDataBean.FreesBean> freeCourses = new ArrayList<>();//主页中的免费课程data列表
    /**
     * This exact instance is handed to ViewPagerAdapter in initView. fetchHostData clears and
     * refills it in place, which is how new pages reach the pager.
     */
    private List<View> specialViews;//精选课程的viewList
    /**
     * Replaced by each free-chapter response. The dialog's adapter, its click handler and
     * postPayOrderQuickly all index into it by position.
     */
    private List<ZeroPriceCourseBean.DataEntity> zeroPriceCourses = new ArrayList<>();
    /**
     * Shared with IndicatorAdapter and mutated in place. It holds one flag per featured page, and
     * the page-change listener leaves exactly one of them true.
     */
    private List<Boolean> indicatorSelected;//精选课程小圆点指示器的比较容器
    /**
     * Reassigned on each host-data response; the banner click handler looks up the tapped ad here
     * by position.
     */
    private List<HostDataBean.AdsBean> bannerAds = new ArrayList<>();
    private List<OrderInfoBean.OrderCommonBean> orderCommons = new ArrayList<>();

    /**
     * Built on the first tap of the customer-service bar and then reused, so its text and the
     * copied ID are fixed at that first build.
     */
    private AlertDialog serviceDialog;
    private AlertDialog zeroPriceDialog;
    /**
     * Counts zero-price courses whose have_buy is 1. fetchFreeChapters recomputes it and each
     * successful quick payment adds one; the dialog shows list size minus this count as the number
     * still claimable.
     */
    private int haveBuyCount;
    /**
     * A snapshot of FREE_COURSE_DIALOG_SHOWN, taken before the free-chapter request is sent and
     * read in its success callback.
     */
    private boolean notFirstRun;
    private CBViewHolderCreator bannerHolderCreator;//广告Banner的创建者
    /**
     * These three views live inside the zero-price dialog. They are assigned when that dialog is
     * first built, and postPayOrderQuickly writes to them.
     */
    private RecyclerView zeroPriceRecycler;
    private TextView myZeroPriceText;
    private TextView freeCourseNumText;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view only takes layout params from container; the fragment
        // machinery does the attaching.
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    @Override
    public void initView(View view) {
        // The banner auto-turns every 3000 ms with centred page dots; onHiddenChanged pauses and
        // resumes turning with the same interval.
        cbFragmentMyIndex.setPointViewVisible(true)
                .startTurning(3000L)
                .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Kept in a field because fetchHostData calls setPages again with this creator each time
        // new ads arrive.
        bannerHolderCreator = new CBViewHolderCreator() {
            @Override
            public AdBannerHolder createHolder() {
                return new AdBannerHolder();
            }
        };
        // At this point bannerAds is still the empty initial list, so no pages show until host
        // data arrives.
        cbFragmentMyIndex.setPages(bannerHolderCreator, bannerAds);

        crlRefresh.setOnRefreshListener(this);

        indexSubjectAdapter = new RvIndexSubjectAdapter(context, subjects);
        rvIndexSubject.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Subject items are separated by a white 48dp gap.
        rvIndexSubject.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(context, 48), Color.WHITE));
        rvIndexSubject.setAdapter(indexSubjectAdapter);

        tasteCourseAdapter = new RecycleTasteCourseAdapter(context, freeCourses);
        rvTasteCourse.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTasteCourse.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(context, 10), Color.WHITE));
        rvTasteCourse.setAdapter(tasteCourseAdapter);

        specialViews = new ArrayList<View>();
        // The adapter wraps the specialViews instance, so it must never be reassigned, only
        // cleared and refilled.
        specialsPagerAdapter = new ViewPagerAdapter(specialViews);
        vpSpecialsCourse.setPageMargin(DensityUtil.dp2px(context, 16));
        vpSpecialsCourse.setPageTransformer(false, new SpecialsPageTransformer());
        // Keeping three pages alive on each side lets the neighbouring cards stay rendered in the
        // side padding set below.
        vpSpecialsCourse.setOffscreenPageLimit(3);
        // Each side's padding is half the space left beside a 260dp page, which centres one page
        // and shows its neighbours. For example, if dp2px(260) returns 780 on a 1080px-wide
        // screen, each side gets (1080-780)/2 = 150px.
        vpSpecialsCourse.setPadding((ScreenUtil.getScreenWidth(context)- DensityUtil.dp2px(context, 260))/2, 0, (ScreenUtil.getScreenWidth(context)-DensityUtil.dp2px(context,260))/2, 0);
        indicatorSelected = new ArrayList<Boolean>();
        // The adapter receives the same list that the page-change listener and fetchHostData
        // mutate; each change is pushed again through setData.
        indicatorAdapter = new IndicatorAdapter(context, indicatorSelected);
        rvIndicator.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvIndicator.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(context, 5), Color.WHITE));
        rvIndicator.setAdapter(indicatorAdapter);
    }

    @Override
    public void loadData() {
        fetchPersonalInfo();
        fetchHostData();
        fetchLastVideoSee();
        fetchFreeChapters();
        fetchVipVerifyInfo();
    }

    public void b() {

    }

    public void d() {

    }

    @Override
    public void initListener() {
        llCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its listeners are created once. Later taps just call show, so a
                // later change to the wx_id preference does not reach an existing dialog.
                if (serviceDialog == null) {
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.service_dialog_layout, null, false);
                    ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
                    TextView tvWechat = (TextView) dialogView.findViewById(R.id.tv_wechat);
                    TextView tvToWechat = (TextView) dialogView.findViewById(R.id.tv_to_wechat);
                    final String copyText;
                    // A stored "0" for wx_id selects the built-in fallback number instead of the
                    // preference value.
                    if (!PreferenceUtil.getString(context, "wx_id").equals("0")) {
                        copyText = PreferenceUtil.getString(context, "wx_id");
                    } else {
                        copyText = "12345678900";
                    }
                    // The label announces the ID as copied, but the copy itself happens when the
                    // jump button is tapped.
                    tvWechat.setText("微信号 " + copyText + " 已复制");
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            serviceDialog.dismiss();
                        }
                    });
                    tvToWechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ID goes to the clipboard first, and the MobclickAgent event
                            // asistente_detail is logged with chooseWay "weixin", whether or not
                            // the target app is present.
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("Label", copyText));
                            //友盟添加统计数据
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("chooseWay", "weixin");
                            MobclickAgent.onEvent(context, "asistente_detail", map);
                            // When ChannelUtils reports the app installed, its launcher activity
                            // is started by explicit component in a new task; otherwise a toast
                            // asks the user to install it.
                            if (ChannelUtils.isWeChatInstalled(context)) {
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(comp);
                                startActivity(intent);
                            } else {
                                Toast.makeText(context, "未检测到微信，请先安装微信~", Toast.LENGTH_SHORT).show();
                            }
                            // Both branches close the dialog after the jump attempt.
                            serviceDialog.dismiss();
                        }
                    });
                    // The dialog is not cancelable, so the close icon and the jump button are the
                    // dismiss paths set up here.
                    serviceDialog = new MyDailogBuilder(context)
                            .setView(dialogView, true)
                            .setWidthScale(0.65f)
                            .setCancelable(false)
                            .create().show();
                } else {
                    serviceDialog.show();
                }
            }
        });

        // Dispatches on the ad's type: "webpage", "package" or "chapter". Any other type opens
        // nothing.
        cbFragmentMyIndex.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle;
                switch (bannerAds.get(position).getType()) {
                    case "webpage":
                        // A link that neither URLUtil nor Patterns.WEB_URL accepts is treated as
                        // an in-app route. It is parsed first as JSON and then as a "kind/id"
                        // path.
                        if (!URLUtil.isValidUrl(bannerAds.get(position).getLinkurl()) && !Patterns.WEB_URL.matcher(bannerAds.get(position).getLinkurl()).matches()) {
                            try {
                                // For a link shaped like {"Android":{"className":"..."}}, the
                                // named class is started. If that class is not found, the
                                // exception is caught and nothing opens.
                                JSONObject jsonObject = new JSONObject(bannerAds.get(position).getLinkurl()).getJSONObject("Android");
                                intent.setClass(context, Class.forName(jsonObject.getString("className")));
                                startActivity(intent);
                            } catch (JSONException e) {
                                // This runs when the link is not JSON. "packagedetail/12" opens
                                // PackageDetailActivity with sid "12", and "coursedetail/7" opens
                                // VideoDetailActivity with cid "7". A link that splits into any
                                // other number of parts, or has another first part, opens nothing.
                                String[] routeParts = bannerAds.get(position).getLinkurl().split("/");
                                if (routeParts.length == 2) {
                                    switch (routeParts[0]) {
                                        case "packagedetail":
                                            intent.setClass(context, PackageDetailActivity.class);
                                            bundle = new Bundle();
                                            bundle.putString("sid", routeParts[1]);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            break;
                                        case "coursedetail":
                                            intent.setClass(context, VideoDetailActivity.class);
                                            bundle = new Bundle();
                                            bundle.putString("cid", routeParts[1]);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            } catch (ClassNotFoundException e) {

                            }
                        } else {
                            //友盟添加统计数据
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Only real web links log the MobclickAgent event banner_click, keyed
                            // by the ad title.
                            map.put("bannerName", bannerAds.get(position).getTitle());
                            MobclickAgent.onEvent(context, "banner_click", map);

                            // The web link itself is passed to WebDisActivity as jump_url.
                            intent.setClass(context, WebDisActivity.class);
                            bundle = new Bundle();
                            bundle.putString("jump_url", bannerAds.get(position).getLinkurl());
                            // For titles containing "套餐", the text after the first "id=" is
                            // forwarded as "sid=…". For example, "…?id=37" gives "sid=37". A link
                            // without "id=" forwards none.
                            if (bannerAds.get(position).getTitle().contains("套餐")) {
                                String url = bannerAds.get(position).getLinkurl();
                                int i = url.indexOf("id=");
                                if (i >= 0) {
                                    bundle.putString("jump_type", "sid=" + url.substring(i + 3));
                                }
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    // Package and chapter ads carry their target id in the ad's own id field, sent
                    // as sid and cid respectively.
                    case "package":
                        intent.setClass(getActivity(), PackageDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putString("sid", bannerAds.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "chapter":
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putString("cid", bannerAds.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });

        ivHomeBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile ignores server data: it always opens the course center with the
                // subject extra set to 4.
                Intent intent = new Intent(context, CourseCenterActivity.class);
                intent.putExtra("subject", 4);
                startActivity(intent);
            }
        });

        rvIndexSubject.addOnItemTouchListener(new OnItemClickListener(rvIndexSubject) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The position indexes subjects, which is the list the adapter was last given.
                int position = vh.getAdapterPosition();
                HostDataBean.SubjectBean subject = subjects.get(position);
                Intent intent = new Intent(context, CourseCenterActivity.class);
                // The subject id arrives as a string and must be numeric, because Integer.parseInt
                // throws on anything else.
                intent.putExtra("subject", Integer.parseInt(subject.getId()));
                startActivity(intent);
            }
        });

        rvTasteCourse.addOnItemTouchListener(new OnItemClickListener(rvTasteCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // A free taste course opens VideoFullActivity with its player id, share id, title
                // and cover URL, depending on the network checks below.
                final int position = vh.getAdapterPosition();
                Intent intent = new Intent(context, VideoFullActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", freeCourses.get(position).getPl_id());
                bundle.putString("shareId", freeCourses.get(position).getId());
                bundle.putString("title", freeCourses.get(position).getTitle());
                bundle.putString("picUrl", freeCourses.get(position).getImg());
                intent.putExtras(bundle);
                // A type of -1 shows a no-connection toast and 1 plays at once. Any other type
                // plays only when the CARD_NET_SWITCH preference is on, with a toast about
                // watching on mobile data. Otherwise a dialog offers to open the settings screen.
                final int networkType = NetworkUtil.getNetworkType(context);
                boolean isCardNetFunction = PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH");
                if (networkType == -1) {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                } else if (networkType == 1) {
                    startActivity(intent);
                } else if (isCardNetFunction) {
                    startActivity(intent);
                    Toast.makeText(context, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                } else {
                    // The positive button leads to SettingActivity and closes the prompt; the
                    // video does not start from here.
                    new MyDailogBuilder(context)
                            .setTitle("提示")
                            .setContent("当前无wifi，是否允许用流量播放")
                            .setNegativeButton()
                            .setPositiveButton("前往设置", new MyDailogBuilder.ConfirmListener() {
                                @Override
                                public void onConfirm(AlertDialog dialog) {
                                    Intent intent = new Intent(context, SettingActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });

        vpSpecialsCourse.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting page 2 of 5 turns the flags into [false, false, true, false, false],
                // and the adapter is then refreshed with them.
                int size = indicatorSelected.size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        indicatorSelected.set(i, true);
                    } else {
                        indicatorSelected.set(i, false);
                    }
                }
                indicatorAdapter.setData(indicatorSelected);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (cbFragmentMyIndex.isTurning()) {
                cbFragmentMyIndex.stopTurning();
            }
        } else if (!cbFragmentMyIndex.isTurning()) {
            cbFragmentMyIndex.startTurning(3000L);
        }
    }

    @Override
    public void onRefresh() {
        fetchHostData();
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            fetchPersonalInfo();
            fetchHostData();
        }
    }


    /**
     * 网络获取个人信息
     */
    private void fetchPersonalInfo() {
        // The profile is cached under USER_DATA for other screens to read. A null payload returns
        // early, leaving the cache and MainActivity untouched.
        apiService.getPersonal()
                .enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                        PersonalBean bean = response.getData();
                        if (bean == null) {
                            return;
                        }
                        PreferenceUtil.putObject(context, "USER_DATA", bean);
                        PersonalBean.TaskBean taskBean = bean.getTask();
                        /**
                         * 完成任务弹出提示
                         * 1.次数>1才弹窗
                         * 2.SHOW_TASKSUC_DIALOG_LASTDAY != 当天
                         */
                        if (taskBean != null && Integer.parseInt(taskBean.getCount()) > 1 && TimeUtil.getCurrentDay() != PreferenceUtil.getInt(context, "SHOW_TASKSUC_DIALOG_LASTDAY")) {
                            // Example: count "3" and credits "20" show the completion dialog with
                            // 3 and 20. Storing today's day afterwards means further calls on the
                            // same day skip the dialog.
                            new DialogHelper(context).showTaskCompleteDialog(Integer.parseInt(taskBean.getCount()), Integer.parseInt(taskBean.getCredits()));
                            PreferenceUtil.putInt(context, "SHOW_TASKSUC_DIALOG_LASTDAY", TimeUtil.getCurrentDay());
                        }

                        // The cast requires the host activity to be MainActivity. A non-zero
                        // unread count calls onDataRefreshHook; zero calls onTabSwitchHook.
                        if (bean.getUnread() != 0) {
                            ((MainActivity) getActivity()).onDataRefreshHook();
                        } else {
                            ((MainActivity) getActivity()).onTabSwitchHook();
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    private void fetchHostData() {
        // The loading dialog opened here is closed in both the success and error callbacks.
        showLoadingDialog("正在加载中...");
        apiService.getHostDataInfo(465)
                .enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<HostDataBean>> call, BaseResponse<HostDataBean> response) {
                        HostDataBean bean = response.getData();
                        if (bean != null) {
                            //获取广告数据
                            subjects = bean.getSubject();
                            // Both lists replace the fields outright. The banner and subject click
                            // handlers read these fields, so they see this response from now on.
                            bannerAds = bean.getAds();

                            //配置广告
                            if (bannerAds == null || bannerAds.size() == 0) {
                                cbFragmentMyIndex.setVisibility(View.GONE);
                            } else {
                                cbFragmentMyIndex.setVisibility(View.VISIBLE);
                                if (bannerAds.size() == 1) {
                                    cbFragmentMyIndex.setCanLoop(false);
                                    cbFragmentMyIndex.setPointViewVisible(false);
                                } else {
                                    cbFragmentMyIndex.setCanLoop(true);
                                    cbFragmentMyIndex.setPointViewVisible(true);
                                }
                                cbFragmentMyIndex.setPages(bannerHolderCreator, bannerAds);
                            }

                            //配置领域的列表
                            if (subjects != null) {
                                // A null subject list keeps the adapter on its previous data,
                                // while the field itself is now null.
                                indexSubjectAdapter.setData(subjects);
                            }

                            //获取免费课程数据
                            freeCourses = bean.getFrees();
                            if (freeCourses != null) {
                                tasteCourseAdapter.setData(freeCourses);
                            }

                            //获取精选课程数据
                            List<HostDataBean.TemaisBean> temais = bean.getTemais();
                            if (temais != null) {
                                // Both shared lists are emptied before the rebuild, so a refresh
                                // replaces the featured pages rather than adding to them.
                                indicatorSelected.clear();
                                specialViews.clear();
                                for (HostDataBean.TemaisBean temai : temais) {
                                    specialViews.add(buildSpecialCourseView(temai));
                                }
                                // Reattaching the adapter makes the pager create its pages again
                                // from the refilled specialViews list.
                                vpSpecialsCourse.setAdapter(specialsPagerAdapter);
                                // The middle page is shown first. With 5 courses that is page 2
                                // and with 4 it is also 2; an empty list gives page 0 and no dots.
                                vpSpecialsCourse.setCurrentItem(temais.size() / 2);//设置默认显示的item

                                //配置小圆点
                                int viewSize = specialViews.size();
                                for (int i = 0; i < viewSize; i++) {
                                    // The highlighted dot uses the same size/2 index as
                                    // setCurrentItem, so it matches the starting page. viewSize
                                    // equals temais.size(), since there is one view per course.
                                    if (i == temais.size() / 2) {
                                        indicatorSelected.add(true);
                                    } else {
                                        indicatorSelected.add(false);
                                    }
                                }
                                indicatorAdapter.setData(indicatorSelected);
                            }
                        }
                        // Both the success and error paths call dismissLoading() and
                        // crlRefresh.refreshComplete(), so neither path leaves the loading dialog open. A null
                        // bean still reaches these calls.
                        dismissLoadingDialog();
                        crlRefresh.refreshComplete();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On error the refresh header and loading dialog are closed and the server
                        // message is shown as a toast.
                        crlRefresh.refreshComplete();
                        dismissLoadingDialog();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The dialog appears only while the FREE_COURSE_DIALOG_SHOWN preference is unset. The flag is
     * written just before the first showing, so later calls skip the dialog.
     */
    public void fetchFreeChapters() {
        showLoadingDialog("正在加载中....");
        notFirstRun = PreferenceUtil.getBoolean(context, "FREE_COURSE_DIALOG_SHOWN");
        apiService.getFreeChapter(465)
                .enqueue(new HttpCallback<BaseResponse<List<ZeroPriceCourseBean.DataEntity>>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<List<ZeroPriceCourseBean.DataEntity>>> call, BaseResponse<List<ZeroPriceCourseBean.DataEntity>> response) {
                        // A null or empty response leaves haveBuyCount unchanged and shows no
                        // dialog, but still closes the loading dialog.
                        zeroPriceCourses = response.getData();
                        if (zeroPriceCourses != null && !zeroPriceCourses.isEmpty()) {
                            // The count is rebuilt from scratch: 5 courses with 2 already claimed
                            // give 2, and the dialog then reports 3 claimable.
                            haveBuyCount = 0;
                            for (ZeroPriceCourseBean.DataEntity zeroPriceCourse : zeroPriceCourses) {
                                if (zeroPriceCourse.getHave_buy() == 1) {
                                    haveBuyCount++;
                                }
                            }
                            if (!notFirstRun) {
                                PreferenceUtil.putBoolean(context, "FREE_COURSE_DIALOG_SHOWN", true);
                                showZeroPriceDialog();
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                    }
                });
    }

    private void showZeroPriceDialog() {
        // Once built, the dialog is only shown again. Its views, adapter and texts keep whatever
        // state they were last given.
        if (zeroPriceDialog != null) {
            zeroPriceDialog.show();
        } else {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_zero_price_course, null, false);
            freeCourseNumText = (TextView) dialogView.findViewById(R.id.tv_get_free_course_num);
            zeroPriceRecycler = (RecyclerView) dialogView.findViewById(R.id.rv_get_free_course);
            ImageView cancelIv = (ImageView) dialogView.findViewById(R.id.iv_cancel);
            myZeroPriceText = (TextView) dialogView.findViewById(R.id.tv_my_zero_price_course);
            // With more than four courses, the list gets a fixed 252x183dp box with 59dp and 19dp
            // side margins, so it scrolls inside the dialog. Four or fewer keep the layout's own
            // size.
            if (zeroPriceCourses.size() > 4) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 252), DensityUtil.dp2px(context, 183));
                layoutParams.setMargins(DensityUtil.dp2px(context, 59), 0, DensityUtil.dp2px(context, 19), 0);
                zeroPriceRecycler.setLayoutParams(layoutParams);
            }
            zeroPriceAdapter = new RvZeroPriceCourseAdapter(context, zeroPriceCourses);
            zeroPriceRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            zeroPriceRecycler.setAdapter(zeroPriceAdapter);
            // The link to the user's claimed courses appears only when at least one course is
            // already claimed.
            if (haveBuyCount != 0) {
                myZeroPriceText.setVisibility(View.VISIBLE);
            }
            // The label reads "You have N free courses to claim", where N = size minus
            // haveBuyCount; 5 courses with 2 claimed give 3.
            freeCourseNumText.setText("您有" + (zeroPriceCourses.size() - haveBuyCount) + "个免费课程可领取");
            cancelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zeroPriceDialog.dismiss();
                }
            });
            zeroPriceAdapter.setItemClickListener(new RvZeroPriceCourseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A claimed course opens MyCourseActivity. An unclaimed one starts the claim,
                    // passing its position so the result can update that row.
                    if(zeroPriceCourses.get(position).getHave_buy()==1){
                        Intent intent = new Intent(context, MyCourseActivity.class);
                        startActivity(intent);
                    }else{
                        createOrder(zeroPriceCourses.get(position).getId(),position);
                    }
                }
            });
            // The dialog is not cancelable, so the cancel icon is its only close path set up here.
            zeroPriceDialog = new MyDailogBuilder(context)
                    .setView(dialogView, true)
                    .setWidthScale(1.0f)
                    .setCancelable(false)
                    .create().show();

        }

    }

    /**
     * The order is submitted with the course id and two empty strings. The returned order id then
     * goes to postPayOrderQuickly with pay type 1 and a null source URI.
     */
    private void createOrder(String id, final int position) {
        // On success this loading dialog stays open; postPayOrderQuickly's callbacks close it.
        // Only the order-submit error closes it here.
        showLoadingDialog("正在加载中...");
        apiService.postSubmitOrder(id,"","")
                .enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                        SubmitOrderBean bean=response.getData();
                        int order_id=bean.getId();
                        postPayOrderQuickly(String.valueOf(order_id),1, null,position);
                    }
                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * position must still index the course tapped in zeroPriceCourses, because success marks that
     * entry claimed and redraws the list from it.
     */
    private void postPayOrderQuickly(String order_id,int pay_type,String src_uri,final int position){
        apiService.postPayOrderQuickly(order_id,pay_type,src_uri)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        // The firstBuy preference is set once and never cleared here.
                        if (!PreferenceUtil.getBoolean(context,"firstBuy")) {
                            PreferenceUtil.putBoolean(context,"firstBuy",true);
                        }
                        zeroPriceCourses.get(position).setHave_buy(1);
                        zeroPriceAdapter.setData(zeroPriceCourses);
                        // Example: with 5 courses and 2 claimed, a successful claim makes the
                        // count 3 and the label shows 2.
                        haveBuyCount++;
                        freeCourseNumText.setText("您有"+(zeroPriceCourses.size()-haveBuyCount)+"个免费课程可领取");
                        // The link to claimed courses is made visible if it is not already
                        // showing.
                        if (!myZeroPriceText.isShown()) {
                            myZeroPriceText.setVisibility(View.VISIBLE);
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(int code, String message) {
                        dismissLoadingDialog();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 根据数据组装精选课程View
     */
    private View buildSpecialCourseView(final HostDataBean.TemaisBean temai) {
        // vpSpecialsCourse is passed only for layout params; the view is not attached here, and
        // ViewPagerAdapter displays it.
        View specialCourseView = LayoutInflater.from(context).inflate(R.layout.special_course_ayout, vpSpecialsCourse, false);
        ImageView picIv = (ImageView) specialCourseView.findViewById(R.id.riv_cover);
        TextView title = (TextView) specialCourseView.findViewById(R.id.tv_title);
        TextView nowPrice = (TextView) specialCourseView.findViewById(R.id.tv_now_price);
        TextView oldPrice = (TextView) specialCourseView.findViewById(R.id.tv_old_price);
        TextView superCoinLine = (TextView) specialCourseView.findViewById(R.id.tv_super_coin_price_line);
        imageLoader.loadImage(temai.getPic_url(), picIv);
        title.setText(temai.getTitle());
        nowPrice.setText(temai.getPrice());
        oldPrice.setText(temai.getYprice());
        // The strike-through line is sized to the width ViewUtil.getViewWidth reports for the
        // original-price text plus 2, so it spans that text.
        superCoinLine.setWidth(ViewUtil.getViewWidth(oldPrice) + 2);
        specialCourseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", temai.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return specialCourseView;
    }

    /**
     * 章节是否看过
     */
    private void fetchLastVideoSee() {
        // A non-zero have together with a non-zero position shows a long Snackbar offering to
        // resume. Its action opens VideoDetailActivity with the chapter and video ids converted to
        // strings. Errors are ignored.
        apiService.getLastVideoSee()
                .enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                        final LastVideoSeeData data = response.getData();
                        if (data.getHave() != 0) {
                            if (data.getPosition() != 0) {
                                Snackbar snackbar = Snackbar.make(clSnackbar, "您上次退出时正在观看《" + data.getVideo_title() + "》，继续观看?", Snackbar.LENGTH_LONG)
                                        .setAction("继续", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, VideoDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("cid", String.valueOf(data.getChapter_id()));
                                                bundle.putString("vid", String.valueOf(data.getVideo_id()));
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        });
                                // The Snackbar's default background is replaced with the snk_bg
                                // color.
                                snackbar.getView().setBackgroundResource(R.color.snk_bg);
                                snackbar.show();
                            }
                        } else {
                            LastVideoSeeData.AdBean adData = data.getAd();
                            if (adData != null && adData.getImg() != null) {
                                adData.getLinkurl();
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }

    /**
     * 获取会员状态信息
     */
    private void fetchVipVerifyInfo() {
        // On success the VIP flag, the ever-purchased flag and the remaining days are stored as
        // preferences for other screens. A null payload or an error leaves the previous values.
        apiService.vipVerifyInfo(465)
                .enqueue(new HttpCallback<BaseResponse<VipVerifyBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<VipVerifyBean>> call, BaseResponse<VipVerifyBean> response) {
                        VipVerifyBean vipBean = response.getData();
                        if (vipBean != null) {
                            PreferenceUtil.putBoolean(context, "IS_VIP_KEY", vipBean.isIs_vip());
                            PreferenceUtil.putBoolean(context, "IS_VIP_EVER_KEY", vipBean.isPurchased());
                            PreferenceUtil.putInt(context, "VIP_DAYS_KEY", vipBean.getDays());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    /**
     * 放置广告图片的ViewHolder
     */
    public class AdBannerHolder implements Holder<HostDataBean.AdsBean> {
        private RoundImageView bannerImage;

        private AdBannerHolder() {
        }

        @Override
        public View createView(Context context) {
            // The radius is converted with the fragment's context, because the parameter named
            // context shadows the field. The same 10dp value fills all eight slots of the array.
            float corner = DensityUtil.dp2px(HostFragment.this.context, 10);
            bannerImage = new RoundImageView(context, new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            return bannerImage;
        }

        @Override
        public void updateUI(Context context, int position, HostDataBean.AdsBean data) {
            // A resId of -1 loads the ad image from its URL at the banner's current width and
            // height. Any other value loads that local resource instead.
            if (data.getResId() == -1) {
                imageLoader.displayImageWithSize(data.getImg(), bannerImage, cbFragmentMyIndex.getWidth(), cbFragmentMyIndex.getHeight());
            } else {
                imageLoader.loadResourceRect(data.getResId(), bannerImage);
            }
        }
    }
}
