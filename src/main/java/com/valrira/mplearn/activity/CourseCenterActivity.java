/*
 * Runs the course center screen. It offers a subject picker in the title bar, version and grade
 * filter popups, a tabbed ViewPager with one page per module, and a floating cart button that
 * shows a count. initViews builds the subject data, popups, title and pager, and setListeners
 * wires the checkboxes, popup items and buttons; setListeners relies on the popups and recyclers
 * that initViews creates. initListeners is the reload path: it requests chapter data for the
 * current subjectId, versionId and gradeId plus the cart count, then rebuilds the tab titles and
 * page views in place. Every selection updates the shared id and index fields and then calls
 * initListeners again, while add and remove requests adjust the static cart count shown on the
 * button.
 */
package com.valrira.mplearn.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import popup.FilterPopupWindow;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvCourseCenterAdapter;
import com.valrira.mplearn.adapter.RvPopAdapter;
import com.valrira.mplearn.application.MyApplication;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.ChapterData;
import com.valrira.mplearn.bean.ShopCarAddData;
import com.valrira.mplearn.bean.ShopCarCountData;
import com.valrira.mplearn.bean.ShopCarDelData;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.fragment.PackageListFragment;
import com.valrira.mplearn.view.CounterFab;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.ScrollRecycleView;
import com.valrira.mplearn.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import app.image.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pager.CoursePagerAdapter;

import retrofit2.Call;

import listener.OnItemClickListener;

import t4.BaseFragmentCallback;

/**
 * Implements BaseFragmentCallback so a fragment can slide the cart button in or out through
 * onFabShow and onFabHide, and implements the scroll-direction listener that each module list
 * reports to.
 */
public class CourseCenterActivity extends BaseActivity implements BaseFragmentCallback, ScrollRecycleView.OnScrollDirectionListener {

    @BindView(R.id.activity_my_couse_center)
    public RelativeLayout activityMyCouseCenter;
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.cb_version)
    public CheckBox cbVersion;
    @BindView(R.id.tv_version)
    public IconTextView tvVersion;
    @BindView(R.id.cb_grade)
    public CheckBox cbGrade;
    @BindView(R.id.tv_grade)
    public IconTextView tvGrade;
    @BindView(R.id.fl_filter)
    public RelativeLayout flFilter;
    @BindView(R.id.tl_couse_type)
    public TabLayout tlCouseType;
    @BindView(R.id.vp_course_choose)
    public ViewPager vpCourseChoose;
    @BindView(R.id.ll_tab_course_type)
    public LinearLayout llTabCourseType;
    @BindView(R.id.fab_shopcar)
    public CounterFab fabShopcar;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    private CoursePagerAdapter pagerAdapter;
    /**
     * Defaults to 1 and is then overwritten by the "subject" intent extra; it is the key into
     * subjectNames, and the value 8 switches the screen to the package list fragment.
     */
    private int subjectId = 1;
    /**
     * -1 means no version is chosen; the grade checkbox refuses to open while this is -1 or lower,
     * and the value is sent unchanged to getChapterData.
     */
    private int versionId = -1;
    /**
     * Position shared by the parallel lists versionNames and versionIds; it is only meaningful
     * while versionId is not -1.
     */
    private int versionIndex = 0;
    /**
     * -1 means no grade is selected; otherwise it indexes both gradeNames and gradeBeans, which
     * are filled in the same order.
     */
    private int gradeIndex = -1;
    private int gradeId = -1;
    /**
     * Keyed by subject id; the subject popup maps a clicked row back to an id with
     * keyAt(position), so subjectNameList must be filled in this map's iteration order.
     */
    private ArrayMap<Integer, String> subjectNames = new ArrayMap<>();
    private List<String> subjectNameList = new ArrayList<>();
    private List<String> versionNames = new ArrayList<>();
    /**
     * Parallel to versionNames; the response entry whose id is -1 is moved to the front of both
     * lists, so rows no longer follow the server order.
     */
    private List<Integer> versionIds = new ArrayList<>();
    private List<String> gradeNames = new ArrayList<>();
    /**
     * Handed to CoursePagerAdapter together with pageViews; both are cleared and refilled in place
     * rather than replaced before notifyDataSetChanged is called.
     */
    private List<String> tabTitles = new ArrayList<>();
    private PopupWindow subjectWindow;
    private FilterPopupWindow versionWindow;
    private FilterPopupWindow gradeWindow;
    private RvPopAdapter subjectAdapter;
    private RvPopAdapter versionAdapter;
    private RvPopAdapter gradeAdapter;
    private RecyclerView versionRecycler;
    private RecyclerView gradeRecycler;
    private RecyclerView subjectRecycler;
    private TextView titleView;
    private IconTextView arrowView;
    /**
     * Replaced by each chapter response; it keeps the server order, which is why version clicks
     * look beans up by id instead of by row.
     */
    private List<ChapterData.VersionsBean> versionBeans = new ArrayList<>();
    private List<ChapterData.VersionsBean.GradesBean> gradeBeans = new ArrayList<>();
    private List<ChapterData.ModulesBean> moduleBeans = new ArrayList<>();
    private List<ChapterData.CourseBean> courseBeans = new ArrayList<>();
    private List<ChapterData.PagckageBean> packageBeans = new ArrayList<>();
    private List<View> pageViews = new ArrayList<>();

    /**
     * Static count shown on the cart button; the count request sets it, a successful add of a
     * course not yet in the cart increments it, every successful delete decrements it, and it is
     * passed to the cart screen.
     */
    public static int shopCartCount = 0;
    /**
     * Holds the most recent flying image; a later add click replaces it while an earlier animation
     * may still be running.
     */
    private ImageView flyView;
    /**
     * Read from the "module" intent extra and never changed here; after every reload the tab whose
     * module id matches is selected, and -1 falls back to the first tab unless a module carries
     * that id.
     */
    private int moduleId = -1;
    /**
     * Never reassigned in this class, so every chapter request sends 0.
     */
    private int chapterSort = 0;
    //私有课程包Fragment
    private PackageListFragment packageFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_couse_center;
    }

    /**
     * Builds the three popups. The version and grade popups share one layout, close when their
     * blank area is tapped, and are neither focusable nor outside-touchable, so touches outside
     * them still reach the activity and they stay open until a row, the blank area or a checkbox
     * closes them.
     */
    private void initPopupWindows() {
        //版本的popWindow
        View versionView = LayoutInflater.from(this).inflate(R.layout.popupwindow_courseversions, null);
        versionRecycler = (RecyclerView) versionView.findViewById(R.id.recyclerView_courseversion);
        View view_blank = versionView.findViewById(R.id.view_window_blank);
        view_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionWindow != null && versionWindow.isShowing()) versionWindow.dismiss();
            }
        });
        versionRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        versionAdapter = new RvPopAdapter(context, versionNames, 0);
        versionRecycler.setAdapter(versionAdapter);
        versionWindow = new FilterPopupWindow(versionView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        versionWindow.setBackgroundDrawable(new BitmapDrawable());
        versionWindow.setTouchable(true);
        versionWindow.setFocusable(false);
        versionWindow.setOutsideTouchable(false);
        //年级的popWindow
        View gradeView = LayoutInflater.from(this).inflate(R.layout.popupwindow_courseversions, null);
        gradeRecycler = (RecyclerView) gradeView.findViewById(R.id.recyclerView_courseversion);
        View grade_blank = gradeView.findViewById(R.id.view_window_blank);
        grade_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradeWindow != null && gradeWindow.isShowing()) gradeWindow.dismiss();
            }
        });
        gradeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // gradeIndex is still -1 here, so the grade list starts with no row selected.
        gradeAdapter = new RvPopAdapter(context, gradeNames, gradeIndex);
        gradeRecycler.setAdapter(gradeAdapter);
        gradeWindow = new FilterPopupWindow(gradeView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        gradeWindow.setBackgroundDrawable(new BitmapDrawable());
        gradeWindow.setTouchable(true);
        gradeWindow.setFocusable(false);
        gradeWindow.setOutsideTouchable(false);
        //科目的popWindow
        View subjectView = LayoutInflater.from(this).inflate(R.layout.popupwindow_statistics, null);
        subjectRecycler = (RecyclerView) subjectView.findViewById(R.id.recyclerView_popwindown_chooseTime);
        subjectRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        subjectAdapter = new RvPopAdapter(context, subjectNameList, 0);
        subjectRecycler.setAdapter(subjectAdapter);
        // Finds the current subject's row by name; if subjectId is not a key, get returns null and
        // indexOf gives -1, so no row is highlighted. For example, subjectId 4 yields row 0. This
        // relies on initSubjectData having run first.
        int index = subjectNameList.indexOf(subjectNames.get(subjectId));
        subjectAdapter.setSelectedPosition(index);
        subjectRecycler.addOnItemTouchListener(new OnItemClickListener(subjectRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Works only because subjectNameList was built in the map's iteration order, so
                // the adapter position equals the ArrayMap index.
                subjectId = subjectNames.keyAt(holder.getAdapterPosition());
                String selectedName = subjectNames.get(subjectId);
                titleView.setText(selectedName);
                // A new subject invalidates both filters: version and grade fall back to none, the
                // version list highlights row 0 (where the id -1 entry is placed), and both labels
                // are reset before the reload.
                versionId = -1;
                versionIndex = 0;
                gradeIndex = -1;
                gradeId = -1;
                versionAdapter.setSelectedPosition(0);
                gradeAdapter.setSelectedPosition(-1);
                tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pulldown));
                tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));
                // Reloads chapter data and the cart count for the newly chosen subject.
                initListeners();
                subjectAdapter.setSelectedPosition(holder.getAdapterPosition());
                subjectAdapter.notifyDataSetChanged();
                // Dismissing fires the dismiss listener set in setListeners, which turns the title
                // arrow back and restores the window alpha.
                subjectWindow.dismiss();
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
            }
        });
        // Unlike the filter popups, this window is focusable and outside-touchable, so a tap
        // outside it dismisses it.
        subjectWindow = new PopupWindow(subjectView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        subjectWindow.setBackgroundDrawable(new BitmapDrawable());
        subjectWindow.setTouchable(true);
        subjectWindow.setFocusable(true);
        subjectWindow.setOutsideTouchable(true);

    }

    @Override
    public void initListeners() {
        showDialog("正在加载中...");

        // Hides the button, tabs, pager and filter, and detaches the pager from the container so
        // the package fragment fills it. The isAdded check keeps the fragment from being added
        // twice when subject 8 is chosen again.
        if (subjectId == 8) { // 私有课程包
            ////////// 隐藏按钮、视图 ///////
            fabShopcar.setVisibility(View.GONE);
            llTabCourseType.setVisibility(View.GONE);
            vpCourseChoose.setVisibility(View.GONE);
            flFilter.setVisibility(View.GONE);
            flContainer.removeView(vpCourseChoose);
            //////// 显示课程包列表 /////////
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            packageFragment = PackageListFragment.getInstance();
            if (!packageFragment.isAdded()) {
                // commitAllowingStateLoss lets the transaction go through even if the activity
                // state has already been saved.
                ft.add(R.id.fl_container, packageFragment).show(packageFragment).commitAllowingStateLoss();
            } else {
                ft.show(packageFragment).commitAllowingStateLoss();
            }
            dismissLoading();
            return;
        } else {
            fabShopcar.setVisibility(View.VISIBLE);
            // 隐藏课程包
            if (packageFragment != null && !packageFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().hide(packageFragment).commit();
                llTabCourseType.setVisibility(View.VISIBLE);
                vpCourseChoose.setVisibility(View.VISIBLE);
                flContainer.addView(vpCourseChoose);
            }
        }

        // The version and grade filter bar is hidden for subject ids 1, 3, 9 and 7 and shown for
        // all others, including after leaving package mode.
        if (subjectId == 1 || subjectId == 3 || subjectId == 9 || subjectId == 7) {
            flFilter.setVisibility(View.GONE);
        } else {
            flFilter.setVisibility(View.VISIBLE);
        }

        /////// 请求共用数据 ///////
        apiService.getChapterData(subjectId, versionId, gradeId, -1, chapterSort, "android").enqueue(new HttpCallback<BaseResponse<ChapterData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ChapterData>> call, BaseResponse<ChapterData> response) {
                // The version list is refreshed for every subject except 1, 3 and 7. If the
                // response has no versions, the name and id lists are cleared but the adapter is
                // not given new data.
                if (!(subjectId == 1 || subjectId == 3 || subjectId == 7)) {
                    versionBeans = response.getData().getVersions();
                    versionNames.clear();
                    versionIds.clear();
                    if (versionBeans != null) {
                        for (ChapterData.VersionsBean b : versionBeans) {
                            // Moves the id -1 entry to the front of both lists. For example,
                            // server ids [5, -1, 6] become [-1, 5, 6]: 5 is appended, -1 is
                            // inserted at 0, and 6 is appended.
                            if (b.getId() == -1) {
                                versionIds.add(0, b.getId());
                                versionNames.add(0, b.getName());
                            } else {
                                versionIds.add(b.getId());
                                versionNames.add(b.getName());
                            }

                        }
                        versionAdapter.setData(versionNames);
                    }
                }

                // These fields must be assigned before the pages are built, because
                // createModuleView hands the current course and package lists to each page
                // adapter.
                courseBeans = response.getData().getCourse();
                packageBeans = response.getData().getPackages();
                moduleBeans = response.getData().getModules();
                tabTitles.clear();
                pageViews.clear();
                // Detaches the old pages from the pager before pageViews is rebuilt.
                vpCourseChoose.removeAllViews();
                for (ChapterData.ModulesBean m : moduleBeans) {
                    tabTitles.add(m.getName());
                }
                // Selects the tab matching moduleId. For example, module ids [3, 7, 9] with
                // moduleId 7 select index 1, while no match keeps index 0.
                int moduleIndex = 0;
                for (int i = 0; i < moduleBeans.size(); i++) {
                    ChapterData.ModulesBean moduleBean = moduleBeans.get(i);
                    int id = moduleBean.getId();
                    if (id == moduleId) {
                        moduleIndex = i;
                    }
                    pageViews.add(createModuleView(id));
                }
                pagerAdapter.notifyDataSetChanged();
                vpCourseChoose.setCurrentItem(moduleIndex);
                dismissLoading();
            }

            @Override
            public void onError(int code, String errorMsg) {
                dismissLoading();
            }
        });

        // On error the previous count stays on the button.
        apiService.getNumShopCar().enqueue(new HttpCallback<BaseResponse<ShopCarCountData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarCountData>> call, BaseResponse<ShopCarCountData> response) {
                shopCartCount = response.getData().getCount();
                fabShopcar.setCount(shopCartCount);
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    @Override
    public void initViews() {
        initSubjectData();
        initPopupWindows();
        initTitleView();
        pagerAdapter = new CoursePagerAdapter(context, tabTitles, pageViews);
        vpCourseChoose.setAdapter(pagerAdapter);
        tlCouseType.setupWithViewPager(vpCourseChoose);
        tlCouseType.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the already selected tab slides the cart button back on screen if it was
            // hidden.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                slideShopCartFab(true);
            }
        });
    }

    /**
     * Registers a single subject, keyed 4, and mirrors the map's values into subjectNameList in
     * iteration order. The intent's "subject" extra then sets subjectId, which keeps 1 when the
     * extra is absent.
     */
    private void initSubjectData() {
        subjectNames.put(4, "初中物理");
        for (Map.Entry<Integer, String> entry : subjectNames.entrySet()) {
            String value = entry.getValue();
            subjectNameList.add(value);
        }
        subjectId = getIntent().getIntExtra("subject", 1);
        moduleId = getIntent().getIntExtra("module", -1);
    }

    private void initTitleView() {
        // Inflated against the title container without attaching it, so it gets that parent's
        // layout params; setCustomView then installs it.
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_title_couse, topbar.titleContainer, false);
        titleView = (TextView) customView.findViewById(R.id.tv_title);
        arrowView = (IconTextView) customView.findViewById(R.id.iv);
        titleView.setText(subjectNames.get(subjectId));
        topbar.setCustomView(customView);
    }

    @Override
    public void setListeners() {
        topbar.setTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });

        // Logs an analytics event first. Logged-in users open the cart with request code 1201,
        // whose result onActivityResult handles; everyone else is sent to login.
        fabShopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "coursecenter_tocart");
                if (MyApplication.isLoggedIn()) {
                    Intent intent = new Intent(context, ShoppingCartActivity.class);
                    intent.putExtra("shopping_num", shopCartCount);
                    startActivityForResult(intent, 1201);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Checking opens the version popup below the filter bar and closes the grade popup;
        // unchecking closes the version popup. The label shows the chosen version name, or the
        // default text while versionId is -1, with an up or down arrow icon. The popup's dismiss
        // listener unchecks the box and re-enters this method with false, and the isShowing check
        // stops that from looping.
        cbVersion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (versionId == -1) {
                        tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pullup));
                    } else {
                        tvVersion.setText(versionNames.get(versionIndex) + " " + getResources().getString(R.string.icon_pullup));
                    }
                    if (gradeWindow != null && gradeWindow.isShowing()) {
                        gradeWindow.dismiss();
                    }
                    versionWindow.showAsDropDown(flFilter);
                } else {
                    if (versionId == -1) {
                        tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pulldown));
                    } else {
                        tvVersion.setText(versionNames.get(versionIndex) + " " + getResources().getString(R.string.icon_pulldown));
                    }
                    if (versionWindow != null && versionWindow.isShowing()) {
                        versionWindow.dismiss();
                    }
                }
                tvVersion.setEnabled(!isChecked);
            }
        });
        // With no version chosen it shows a toast and unchecks itself; that setChecked call
        // re-enters this listener on the unchecked branch, then this call returns.
        cbGrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (versionId <= -1) {
                        Toast.makeText(context, "请先选择教材版本", Toast.LENGTH_SHORT).show();
                        cbGrade.setChecked(false);
                        return;
                    }
                    if (versionWindow != null && versionWindow.isShowing()) {
                        versionWindow.dismiss();
                    }
                    if (gradeIndex == -1) {
                        tvGrade.setText("年级 " + getResources().getString(R.string.icon_pullup));
                    } else {
                        tvGrade.setText(gradeNames.get(gradeIndex) + " " + getResources().getString(R.string.icon_pullup));
                    }
                    gradeWindow.showAsDropDown(flFilter);
                } else {
                    if (gradeIndex == -1) {
                        tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));
                    } else {
                        tvGrade.setText(gradeNames.get(gradeIndex) + " " + getResources().getString(R.string.icon_pulldown));
                    }
                    if (gradeWindow != null && gradeWindow.isShowing()) {
                        gradeWindow.dismiss();
                    }
                }
                // The label is disabled while its popup is open and enabled again when it closes.
                tvGrade.setEnabled(!isChecked);
            }
        });
        // Turns the title arrow from 180 back to 0 degrees over 400 ms and resets the window alpha
        // to fully opaque.
        subjectWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", 180, 0);
                objectAnimator.setDuration(400).start();
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
        // Keeps the checkbox in step with the popup however the popup was closed, whether by the
        // blank area, a row or the other checkbox.
        versionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cbVersion.setChecked(false);
            }
        });
        gradeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cbGrade.setChecked(false);
            }
        });

        // Maps the row to an id through versionIds. For example, ids [-1, 5, 6] and row 1 give
        // versionId 5. It then rebuilds the grade list from that version's bean and clears any
        // grade. Choosing id -1 reloads at once; any other version checks cbGrade, which opens the
        // grade popup now that versionId is above -1, and the reload waits for a grade tap.
        versionRecycler.addOnItemTouchListener(new OnItemClickListener(versionRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                versionIndex = holder.getAdapterPosition();
                versionId = versionIds.get(versionIndex);
                versionAdapter.setSelectedPosition(versionIndex);
                // The dismiss runs first and unchecks cbVersion through its dismiss listener,
                // before the grade popup may be opened below.
                versionWindow.dismiss();
                // versionBeans keeps the server's order, so the bean is found by its id.
                ChapterData.VersionsBean versionsBean = null;
                for (ChapterData.VersionsBean b : versionBeans) {
                    if (b.getId() == versionId) versionsBean = b;
                }
                gradeBeans = versionsBean.getGrades();
                gradeNames.clear();
                for (ChapterData.VersionsBean.GradesBean g : gradeBeans) {
                    gradeNames.add(g.getName());
                }
                gradeAdapter.setData(gradeNames);
                gradeIndex = -1;
                gradeId = -1;
                gradeAdapter.setSelectedPosition(-1);
                tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));
                tvVersion.setText(versionNames.get(versionIndex) + " " + getResources().getString(R.string.icon_pulldown));
                if (versionId == -1) {
                    initListeners();
                }else{
                    cbGrade.setChecked(true);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
            }
        });

        // The grade id comes from gradeBeans at the same position as the row, because gradeNames
        // was filled in gradeBeans order; the reload uses the new gradeId.
        gradeRecycler.addOnItemTouchListener(new OnItemClickListener(gradeRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                gradeIndex = holder.getAdapterPosition();
                ChapterData.VersionsBean.GradesBean gradesBean = gradeBeans.get(gradeIndex);
                gradeId = gradesBean.getId();
                gradeAdapter.setSelectedPosition(gradeIndex);
                initListeners();
                gradeWindow.dismiss();
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
            }
        });
    }

    /**
     * Builds the page for one module id: a vertical ScrollRecycleView whose adapter gets the
     * current course and package lists and the module id, with callbacks for cart add and remove.
     * When the adapter has no items, an empty-course layout is returned instead and the list is
     * discarded.
     */
    public View createModuleView(int i) {
        ScrollRecycleView recycleView = new ScrollRecycleView(context);
        RvCourseCenterAdapter adapter = new RvCourseCenterAdapter(context, courseBeans, packageBeans, i, new RvCourseCenterAdapter.OnCourseClickListener() {
            @Override
            public void onRemoveClick(ChapterData.CourseBean data, ImageView mIvCart) {
                // Slides the cart button in, sends the delete request and starts the pulse; the
                // delete callbacks stop the pulse on success or error.
                slideShopCartFab(true);
                removeFromShopCart(data);
                fabShopcar.startPulse();
            }

            @Override
            public void onAddClick(ChapterData.CourseBean data, ImageView mIvCart) {
                slideShopCartFab(true);
                addToShopCart(data);
                // Flies a copy of the cart icon to the cart button: a new ImageView with the
                // icon's drawable and size is added to the root layout and animated from the
                // icon's window position to the button's, shrinking to zero and fading out over
                // 700 ms.
                flyView = new ImageView(context);
                flyView.setImageDrawable(mIvCart.getDrawable());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mIvCart.getWidth(), mIvCart.getHeight());
                activityMyCouseCenter.addView(flyView, layoutParams);

                int[] location = new int[2];
                mIvCart.getLocationInWindow(location);
                int[] fabLocation = new int[2];
                fabShopcar.getLocationInWindow(fabLocation);
                ObjectAnimator translationX = ObjectAnimator.ofFloat(flyView, "translationX", location[0], fabLocation[0]);
                ObjectAnimator translationY = ObjectAnimator.ofFloat(flyView, "translationY", location[1], fabLocation[1]);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(flyView, "scaleX", 1f, 0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(flyView, "scaleY", 1f, 0f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(flyView, "alpha", 1f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleX).with(scaleY).with(translationX).with(translationY).with(alpha);
                animatorSet.setDuration(700);
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fabShopcar.stopPulse();
                        // The view to remove is taken from the animator's target rather than
                        // flyView, because another add click may have replaced flyView before this
                        // animation ends.
                        activityMyCouseCenter.removeView((View) alpha.getTarget());
                    }
                });

            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(adapter);
        // Scroll direction changes from this list are reported to onScrollDirection in this
        // activity.
        recycleView.setOnScrollDirectionListener(this);//调用自定义监听器
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // 当adapter数量为零时，显示无课程布局
        if (adapter.getItemCount() == 0) {
            return LayoutInflater.from(context).inflate(R.layout.layout_no_course, null, false);
        } else {
            return recycleView;
        }
    }

    ////////////////////// 添加到购物车 //////////////////////
    public void addToShopCart(ChapterData.CourseBean data) {
        // The 0 is passed unchanged with the course id. The count grows only when the response's
        // exist flag is 0; otherwise the course is taken to be already in the cart and the count
        // stays as it was. Errors show the server message as a toast.
        apiService.postAddShopCar(data.getId(), 0).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                int exist = response.getData().getExist();
                if (exist == 0) fabShopcar.setCount(++shopCartCount);
            }

            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    ////////////////////// 移出购物车 //////////////////////
    public void removeFromShopCart(ChapterData.CourseBean data) {
        apiService.postDelShopCar(data.getId(), null).enqueue(new HttpCallback<BaseResponse<ShopCarDelData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarDelData>> call, BaseResponse<ShopCarDelData> response) {
                // Every successful delete decrements the count, whatever the response contains.
                fabShopcar.setCount(--shopCartCount);
                fabShopcar.stopPulse();
            }

            @Override
            public void onError(int code, String errorMsg) {
                fabShopcar.stopPulse();
            }
        });
    }

    /**
     * 购物车Fab滑入或滑出屏幕
     */
    private void slideShopCartFab(boolean down) {
        if (down) {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(fabShopcar, "translationX", 0);
            translationX.setDuration(800);
            if (fabShopcar.getTranslationX() == ScreenUtil.getScreenWidth(this) - fabShopcar.getLeft())
                translationX.start();
        } else {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(fabShopcar, "translationX", ScreenUtil.getScreenWidth(this)-fabShopcar.getLeft());
            translationX.setDuration(800);
            if (fabShopcar.getTranslationX() == 0)
                translationX.start();
        }

    }

    @Override
    public void onFabShow() {
        slideShopCartFab(true);
    }

    @Override
    public void onFabHide() {
        slideShopCartFab(false);
    }

    //回调购物车数量
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1201:
                if (resultCode == 1) {
                    int num = data.getIntExtra("shopCarNum", 0);
                    fabShopcar.setCount(num);
                    initListeners();
                }
                break;
            case 1111:
                if (resultCode == 1) {
                    initListeners();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("CourseCenterScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("CourseCenterScreen");
        super.onResume();
    }

    @Override
    public void onScrollDirection(boolean down) {
        int currentItem = vpCourseChoose.getCurrentItem();
        if (currentItem  < pageViews.size() ){
            View moduleView = pageViews.get(currentItem);
        }
        initListeners();
    }

}
