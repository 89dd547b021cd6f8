/*
 * Drives a course list screen filtered by a period, a textbook version and a grade, each chosen
 * from a grid in a popup. A filter change resets the filters that depend on it and leads to
 * loadData. loadData requests chapter data for the current ids, rebuilds the version list and
 * replaces the course view in llContainer. It also refreshes the cart count and stores VIP status
 * in preferences. Course rows add or remove cart items through the server, which updates the
 * static cartCount and the floating cart button. That button slides off screen and back as the
 * list scrolls. initPopups must run before initListeners, which attaches handlers to the popups
 * and grids that initPopups creates.
 */
package com.valrira.mplearn.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b5.ScreenHelper;

import butterknife.BindView;

import popup.FilterPopupWindow;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.LoginActivity;
import com.valrira.mplearn.activity.MainActivity;
import com.valrira.mplearn.activity.ShoppingCartActivity;
import com.valrira.mplearn.adapter.RvCourseCenterAdapter;
import com.valrira.mplearn.adapter.RvPopAdapter;
import com.valrira.mplearn.application.MyApplication;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.ChapterData;
import com.valrira.mplearn.bean.ShopCarAddData;
import com.valrira.mplearn.bean.ShopCarCountData;
import com.valrira.mplearn.bean.ShopCarDelData;
import com.valrira.mplearn.bean.VipVerifyBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.CounterFab;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.ScrollRecycleView;
import com.valrira.mplearn.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import retrofit2.Call;

import listener.OnItemClickListener;

import t4.BaseFragmentCallback;

import app.image.ScreenUtil;

import w4.PreferenceUtil;

public class CourseFragment extends BaseFragment implements BaseFragmentCallback, ScrollRecycleView.OnScrollDirectionListener {
    /**
     * Cart size shared across instances; set from the server in loadData and then adjusted locally
     * by one on each add or remove.
     */
    public static int cartCount;
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.cb_version)
    public CheckBox cbVersion;
    @BindView(R.id.cb_grade)
    public CheckBox cbGrade;
    @BindView(R.id.tv_version)
    public IconTextView tvVersion;
    @BindView(R.id.tv_grade)
    public IconTextView tvGrade;
    @BindView(R.id.activity_my_couse_center)
    public RelativeLayout activityMyCouseCenter;
    @BindView(R.id.fl_filter)
    public RelativeLayout flFilter;
    @BindView(R.id.ll_cbs)
    public LinearLayout llCbs;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.fab_shopcar)
    public CounterFab fabShopcar;
    private RvPopAdapter periodAdapter;
    private RvPopAdapter versionAdapter;
    private RvPopAdapter gradeAdapter;
    private ImageView ivFilterArrow;
    private TextView tvFilter;
    private PopupWindow statisticsPopup;
    private FilterPopupWindow versionPopup;
    private FilterPopupWindow gradePopup;
    private RecyclerView rvVersion;
    private RecyclerView rvGrade;
    private RecyclerView rvChooseTime;
    /**
     * Period sent with every chapter request and reassigned when a period grid item is tapped.
     */
    private int periodId = 4;
    /**
     * -1 means no version is chosen; the grade checkbox refuses to open while this is -1 or lower.
     */
    private int versionId = -1;
    /**
     * Position in versionNames and versionIds, which are kept index-aligned, so the same index
     * gives the name and the id.
     */
    private int versionIndex = 0;
    /**
     * -1 means no grade is selected, in which case the grade label shows the plain default text.
     */
    private int gradeIndex = -1;
    private int gradeId = -1;
    private int pendingId = -1;
    private int courseType = 0;
    private ArrayMap<Integer, String> periodMap = new ArrayMap<>();
    private List<String> periodNames = new ArrayList<>();
    private List<String> versionNames = new ArrayList<>();
    /**
     * Parallel to versionNames: entry i is the id of the version named at position i.
     */
    private List<Integer> versionIds = new ArrayList<>();
    private List<String> gradeNames = new ArrayList<>();
    private List<String> moduleNames = new ArrayList<>();
    private List<ChapterData.VersionsBean> versions = new ArrayList<>();
    private List<ChapterData.VersionsBean.GradesBean> grades = new ArrayList<>();
    private List<ChapterData.ModulesBean> modules = new ArrayList<>();
    private List<ChapterData.CourseBean> courses = new ArrayList<>();
    private List<ChapterData.PagckageBean> packages = new ArrayList<>();
    /**
     * Set when a version is picked so that closing the grade popup triggers one reload, even if no
     * grade was tapped.
     */
    private boolean gradePopupPending = false;
    /**
     * Points to the image created by the latest add-to-cart click only; each animation removes its
     * own image through its animator target instead.
     */
    private ImageView ivFlyingCover;

    @Override
    public void onUserVisibleChanged(boolean visible) {
        // Each time the fragment becomes visible to the user, all three requests in loadData run
        // again.
        if (visible) loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies the white status bar whenever the fragment is shown again, matching the
            // colour set in createContentView.
            ScreenHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        ScreenHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(context, R.color.white));
        return layoutInflater.inflate(R.layout.fragment_my_couse_center, container, false);
    }

    @Override
    public void initView(View view) {
        // 隐藏默认的左上角的按钮
        topbar.getTv_left().setVisibility(View.GONE);
        // The popups and their grids must exist before initListeners, which dereferences
        // statisticsPopup, versionPopup, gradePopup, rvVersion and rvGrade.
        initPopups();
    }

    /**
     * 弹出窗口初始化.
     */
    private void initPopups() {

        View versionView = LayoutInflater.from(context).inflate(R.layout.popupwindow_courseversions, null);
        rvVersion = versionView.findViewById(R.id.recyclerView_courseversion);
        // Taps on the blank area below the grid close the popup, since the popup itself ignores
        // outside touches.
        versionView.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionPopup != null && versionPopup.isShowing()) {
                    versionPopup.dismiss();
                }
            }
        });
        rvVersion.setLayoutManager(new GridLayoutManager(context, 3));
        // Version list starts with position 0 selected, the slot where loadData places the -1
        // version entry.
        versionAdapter = new RvPopAdapter(context, versionNames, 0);
        rvVersion.setAdapter(versionAdapter);
        versionPopup = new FilterPopupWindow(versionView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        versionPopup.setBackgroundDrawable(new BitmapDrawable());
        versionPopup.setTouchable(true);
        // Not focusable and not outside-touchable, so the popup only closes through the blank
        // area, its checkbox or another filter opening.
        versionPopup.setFocusable(false);
        versionPopup.setOutsideTouchable(false);

        View gradeView = LayoutInflater.from(context).inflate(R.layout.popupwindow_courseversions, null);
        rvGrade = gradeView.findViewById(R.id.recyclerView_courseversion);
        gradeView.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradePopup != null && gradePopup.isShowing()) {
                    gradePopup.dismiss();
                }
            }
        });
        rvGrade.setLayoutManager(new GridLayoutManager(context, 3));
        // gradeIndex is -1 here, so the grade grid starts with no item selected.
        gradeAdapter = new RvPopAdapter(context, gradeNames, gradeIndex);
        rvGrade.setAdapter(gradeAdapter);
        gradePopup = new FilterPopupWindow(gradeView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradePopup.setTouchable(true);
        gradePopup.setFocusable(false);
        gradePopup.setOutsideTouchable(false);

        View viewStatistics = LayoutInflater.from(context).inflate(R.layout.popupwindow_statistics, null);
        rvChooseTime = viewStatistics.findViewById(R.id.recyclerView_popwindown_chooseTime);
        rvChooseTime.setLayoutManager(new GridLayoutManager(context, 3));
        periodAdapter = new RvPopAdapter(context, periodNames, 0);
        rvChooseTime.setAdapter(periodAdapter);
        // Looks up the current period's name and then its position; indexOf gives -1 when that
        // name is not in periodNames.
        int currentPeriodIndex = periodNames.indexOf(periodMap.get(periodId));
        periodAdapter.setSelectedPosition(currentPeriodIndex);
        rvChooseTime.addOnItemTouchListener(new OnItemClickListener(rvChooseTime) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The tapped position is used directly as an index into periodMap, so periodNames
                // must list names in the map's index order.
                periodId = periodMap.keyAt(vh.getAdapterPosition());
                String periodName = periodMap.get(periodId);
                tvFilter.setText(periodName);
                // 重置筛选条件
                versionId = -1;
                versionIndex = 0;
                gradeIndex = -1;
                gradeId = -1;
                versionAdapter.setSelectedPosition(0);
                gradeAdapter.setSelectedPosition(-1);
                tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pulldown));
                tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));
                // The reload starts before the popup closes and uses the new periodId with
                // versionId and gradeId both back at -1.
                loadData();
                periodAdapter.setSelectedPosition(vh.getAdapterPosition());
                periodAdapter.notifyDataSetChanged();
                statisticsPopup.dismiss();
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        statisticsPopup = new PopupWindow(viewStatistics, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        statisticsPopup.setBackgroundDrawable(new BitmapDrawable());
        statisticsPopup.setTouchable(true);
        // Unlike the version and grade popups, this one is focusable and closes on an outside
        // touch.
        statisticsPopup.setFocusable(true);
        statisticsPopup.setOutsideTouchable(true);
    }

    @Override
    public void loadData() {
        showLoadingDialog("正在加载中...");
        // Sends the current period, version and grade ids, where -1 means that filter is not
        // chosen, plus courseType and a platform string.
        apiService.getChapterData(periodId, versionId, gradeId, -1, courseType, "android")
                .enqueue(new HttpCallback<BaseResponse<ChapterData>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<ChapterData>> call, BaseResponse<ChapterData> response) {
                        //版本列表
                        versions = response.getData().getVersions();
                        versionNames.clear();
                        versionIds.clear();
                        if (versions != null) {
                            for (ChapterData.VersionsBean version : versions) {
                                // An entry with id -1 is moved to the front and both lists are
                                // kept aligned. Example: server order A(3), X(-1), B(5) gives ids
                                // -1, 3, 5 and names X, A, B.
                                if (version.getId() == -1) {
                                    versionIds.add(0, version.getId());
                                    versionNames.add(0, version.getName());
                                } else {
                                    versionIds.add(version.getId());
                                    versionNames.add(version.getName());
                                }
                            }
                            // The adapter is refreshed only when versions came back non-null;
                            // otherwise the grid keeps the names it had, while the lists were
                            // already cleared.
                            versionAdapter.setData(versionNames);
                        }

                        //课程列表
                        courses = response.getData().getCourse();
                        packages = response.getData().getPackages();

                        //模块列表
                        modules = response.getData().getModules();
                        moduleNames.clear();
                        // With three children, the third is the course view from an earlier load
                        // and is removed, so each reload replaces it rather than stacking another.
                        if (llContainer.getChildCount() == 3) {
                            llContainer.removeViewAt(2);
                        }
                        for (ChapterData.ModulesBean chapter : modules) {
                            moduleNames.add(chapter.getName());
                        }
                        // The new course view is built from the courses and packages assigned
                        // above, so those must be set first.
                        llContainer.addView(createModuleView(-1));

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        dismissLoadingDialog();
                    }
                });

        apiService.getNumShopCar().enqueue(new HttpCallback<BaseResponse<ShopCarCountData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarCountData>> call, BaseResponse<ShopCarCountData> response) {
                ShopCarCountData countData = response.getData();
                // The server count overrides any local increments or decrements made since the
                // last load.
                cartCount = countData.getCount();
                fabShopcar.setCount(cartCount);
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
        apiService.vipVerifyInfo(465).enqueue(new HttpCallback<BaseResponse<VipVerifyBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VipVerifyBean>> call, BaseResponse<VipVerifyBean> response) {
                VipVerifyBean vipVerify = response.getData();
                if (vipVerify != null) {
                    // Saves whether the user is a VIP, has ever purchased, and the remaining days,
                    // for reading elsewhere through PreferenceUtil.
                    PreferenceUtil.putBoolean(context, "IS_VIP_KEY", vipVerify.isIs_vip());
                    PreferenceUtil.putBoolean(context, "IS_VIP_EVER_KEY", vipVerify.isPurchased());
                    PreferenceUtil.putInt(context, "VIP_DAYS_KEY", vipVerify.getDays());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {

            }
        });
    }

    /**
     * Builds a vertical list of the current courses and packages, or returns the no-course layout
     * when the adapter has no items; chapterIndex is passed to the adapter unchanged.
     */
    public View createModuleView(int chapterIndex) {

        ScrollRecycleView scrollRv = new ScrollRecycleView(context);

        final RvCourseCenterAdapter courseAdapter = new RvCourseCenterAdapter(context, courses, packages, chapterIndex, new RvCourseCenterAdapter.OnCourseClickListener() {
            @Override
            public void onRemoveClick(ChapterData.CourseBean course, ImageView imageView) {
                // Brings the cart button back on screen before the cart changes, so the count
                // update and pulse are visible.
                animateFabTranslation(true);
                removeFromCart(course);
                fabShopcar.startPulse();
            }

            @Override
            public void onAddClick(ChapterData.CourseBean course, ImageView imageView) {
                animateFabTranslation(true);
                addToCart(course);

                //点击购物车按钮后显示动画特效
                ivFlyingCover = new ImageView(context);
                ivFlyingCover.setImageDrawable(imageView.getDrawable());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageView.getWidth(), imageView.getHeight());
                activityMyCouseCenter.addView(ivFlyingCover, params);
                int[] startPos = new int[2];
                imageView.getLocationInWindow(startPos);
                int[] endPos = new int[2];
                fabShopcar.getLocationInWindow(endPos);
                // Over 700 ms it moves from the cover's window position to the button's window
                // position while shrinking to zero scale and fading to zero alpha.
                ObjectAnimator xObjectAnimator = ObjectAnimator.ofFloat(ivFlyingCover, "translationX", startPos[0], endPos[0]);
                ObjectAnimator yObjectAnimator = ObjectAnimator.ofFloat(ivFlyingCover, "translationY", startPos[1], endPos[1]);
                ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(ivFlyingCover, "scaleX", 1, 0);
                ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(ivFlyingCover, "scaleY", 1, 0);
                ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(ivFlyingCover, "alpha", 1, 0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleXObjectAnimator).with(scaleYObjectAnimator)
                        .with(xObjectAnimator).with(yObjectAnimator).with(alphaObjectAnimator);
                animatorSet.setDuration(700);
                animatorSet.start();

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fabShopcar.stopPulse();
                        // Removes the view this animation moved, read from the animator, because
                        // ivFlyingCover may already point at a newer image.
                        activityMyCouseCenter.removeView((View) alphaObjectAnimator.getTarget());
                    }
                });
            }
        });
        scrollRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        scrollRv.setAdapter(courseAdapter);
        // Scroll direction events go to onFabShow and onFabHide, which slide the cart button in
        // and out.
        scrollRv.setOnScrollDirectionListener(this);
        scrollRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The placeholder is inflated with llContainer as parent only for layout params, and is
        // not attached; the caller adds it.
        if (courseAdapter.getItemCount() == 0) {
            return LayoutInflater.from(context).inflate(R.layout.layout_no_course, llContainer, false);
        }
        return scrollRv;
    }

    public void addToCart(ChapterData.CourseBean course) {
        apiService.postAddShopCar(course.getId(), 0).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                ShopCarAddData shopCarAddData = response.getData();
                // Exist 0 means the course was newly added, so the count rises; example: cartCount
                // 2 becomes 3. Any other value leaves the count unchanged.
                if (shopCarAddData.getExist() == 0) fabShopcar.setCount(++cartCount);
            }

            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void removeFromCart(ChapterData.CourseBean course) {
        apiService.postDelShopCar(course.getId(), null).enqueue(new HttpCallback<BaseResponse<ShopCarDelData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarDelData>> call, BaseResponse<ShopCarDelData> response) {
                // Decrements locally without reading the response; the next loadData replaces the
                // count with the server's value.
                fabShopcar.setCount(--cartCount);
                fabShopcar.stopPulse();
            }

            @Override
            public void onError(int code, String errorMsg) {
                fabShopcar.stopPulse();

            }
        });
    }


    @Override
    public void initListeners() {

        fabShopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "coursecenter_tocart");
                // Logged-in users open the cart with the current count under request code 1201,
                // which onActivityResult handles; others are sent to login.
                if (MyApplication.isLoggedIn()) {
                    Intent intent = new Intent(context, ShoppingCartActivity.class);
                    intent.putExtra("shopping_num", cartCount);
                    startActivityForResult(intent, 1201);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        cbVersion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking opens the version popup below the filter bar and shows the up icon;
                // unchecking closes it and shows the down icon, using the chosen name when
                // versionId is not -1.
                if (isChecked) {
                    if (versionId == -1) {
                        tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pullup));
                    } else {
                        tvVersion.setText(versionNames.get(versionIndex) + " " + getResources().getString(R.string.icon_pullup));
                    }
                    // Only one dropdown is shown at a time; closing the grade popup also unchecks
                    // cbGrade through its dismiss listener.
                    if (gradePopup != null && gradePopup.isShowing()) gradePopup.dismiss();
                    versionPopup.showAsDropDown(flFilter);
                } else {
                    if (versionId == -1) {
                        tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pulldown));
                    } else {
                        tvVersion.setText(versionNames.get(versionIndex) + " " + getResources().getString(R.string.icon_pulldown));
                    }
                    if (versionPopup != null && versionPopup.isShowing()) versionPopup.dismiss();
                }
                // The label is disabled while the popup is open and enabled again when the
                // checkbox is cleared.
                tvVersion.setEnabled(!isChecked);
            }
        });
        cbGrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Grades depend on the version, so without one the check is undone. That
                    // setChecked(false) re-enters this listener, which resets the label and
                    // re-enables tvGrade before the return.
                    if (versionId <= -1) {
                        Toast.makeText(context, "请先选择教材版本", Toast.LENGTH_SHORT).show();
                        cbGrade.setChecked(false);
                        return;
                    }
                    if (versionPopup != null && versionPopup.isShowing()) versionPopup.dismiss();
                    if (gradeIndex == -1) {
                        tvGrade.setText("年级 " + getResources().getString(R.string.icon_pullup));
                    } else {
                        tvGrade.setText(gradeNames.get(gradeIndex) + " " + getResources().getString(R.string.icon_pullup));
                    }
                    gradePopup.showAsDropDown(flFilter);
                } else {
                    if (gradeIndex == -1) {
                        tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));
                    } else {
                        tvGrade.setText(gradeNames.get(gradeIndex) + " " + getResources().getString(R.string.icon_pulldown));
                    }
                    if (gradePopup != null && gradePopup.isShowing()) gradePopup.dismiss();
                }
                tvGrade.setEnabled(!isChecked);
            }
        });

        statisticsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rotates the filter arrow back from 180 to 0 degrees and restores full window
                // opacity.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivFilterArrow, "rotation", 180, 0);
                objectAnimator.setDuration(400).start();
                WindowManager.LayoutParams params = ((MainActivity) context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((MainActivity) context).getWindow().setAttributes(params);
            }
        });
        versionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps the checkbox in step however the popup was closed, such as a blank-area
                // tap or a version pick.
                cbVersion.setChecked(false);
            }
        });
        gradePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs the deferred reload once and clears the flag, so the chosen version applies
                // even if the popup is closed without picking a grade.
                if (gradePopupPending) {
                    loadData();
                    gradePopupPending = !gradePopupPending;
                }
                cbGrade.setChecked(false);
            }
        });

        rvVersion.addOnItemTouchListener(new OnItemClickListener(rvVersion) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                versionIndex = vh.getAdapterPosition();
                // Reads the id from the list aligned with the grid, so position 0 maps to the -1
                // entry when the server sent one.
                versionId = versionIds.get(versionIndex);
                versionAdapter.setSelectedPosition(versionIndex);
                versionPopup.dismiss();
                // versions keeps the server's order, so the version is found by its id.
                ChapterData.VersionsBean version = null;
                // versionId came from versionIds, which loadData fills from this same list, so a
                // match is found; if several entries share the id, the last one wins.
                for (ChapterData.VersionsBean v : versions) {
                    if (v.getId() == versionId) version = v;
                }
                grades = version.getGrades();
                gradeNames.clear();
                for (ChapterData.VersionsBean.GradesBean grade : grades) {
                    gradeNames.add(grade.getName());
                }
                gradeAdapter.setData(gradeNames);
                // A new version invalidates the old grade, so the grade selection and label are
                // reset before the grade list is shown.
                gradeIndex = -1;
                gradeId = -1;
                gradeAdapter.setSelectedPosition(-1);
                tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));
                tvVersion.setText(versionNames.get(versionIndex) + " " + getResources().getString(R.string.icon_pulldown));
                // Choosing the -1 entry reloads at once. Any other version opens the grade popup
                // by checking cbGrade and leaves the reload to that popup's dismissal through
                // gradePopupPending.
                if (versionId == -1) {
                    loadData();
                } else {
                    gradePopupPending = true;
                    cbGrade.setChecked(true);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        rvGrade.addOnItemTouchListener(new OnItemClickListener(rvGrade) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                gradeIndex = vh.getAdapterPosition();
                // The position indexes the grades list of the current version, the same list that
                // gradeNames was built from.
                gradeId = grades.get(gradeIndex).getId();
                gradeAdapter.setSelectedPosition(gradeIndex);
                loadData();
                gradePopup.dismiss();
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    /**
     * Showing animates translationX to 0 only when the button sits fully off screen; hiding moves
     * it right by screen width minus its left edge, only when it is at 0. Example: width 1080 and
     * left 900 hide it to 180. Exact float equality means calls made mid-animation do nothing.
     */
    private void animateFabTranslation(boolean ifShow) {
        if (ifShow) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fabShopcar,
                    "translationX",
                    0);
            objectAnimator.setDuration(800);
            if (fabShopcar.getTranslationX() == ScreenUtil.getScreenWidth(context) - fabShopcar.getLeft()) {
                objectAnimator.start();
            }
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fabShopcar,
                    "translationX",
                    ScreenUtil.getScreenWidth(context) - fabShopcar.getLeft());
            objectAnimator.setDuration(800);
            if (fabShopcar.getTranslationX() == 0) {
                objectAnimator.start();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 triggers a reload for request 1111; for 1201 it also shows the cart's
        // returned count before the reload fetches the server count.
        if (requestCode == 1111) {
            if (resultCode == 1) {
                loadData();
            }
        } else if (requestCode == 1201) {
            if (resultCode == 1) {
                // The new count is shown on the button only; the static cartCount keeps its old
                // value until the count request in loadData returns.
                int shopCarNum = data.getIntExtra("shopCarNum", 0);
                fabShopcar.setCount(shopCarNum);
                loadData();
            }
        }
    }

    @Override
    public void onResume() {
        // Reports the start of this page to the analytics library before the base resume; onPause
        // reports its end.
        MobclickAgent.onPageStart("CourseCenterScreen");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("CourseCenterScreen");
        super.onPause();
    }

    @Override
    public void onFabShow() {
        // Called by ScrollRecycleView on a scroll in one direction; onFabHide below handles the
        // other and slides the button away.
        animateFabTranslation(true);
    }

    @Override
    public void onFabHide() {
        animateFabTranslation(false);
    }
}
