/*
 * Lets the user pick a grade and a textbook on a two-page ViewPager, then requests the packages
 * matching that pair and shows them in a list. initViews builds both grid pages and their empty
 * backing lists, initListeners fills those lists from a network call, so it relies on initViews
 * having run first, and setListeners wires the page indicator, grid picks, submit and reset. The
 * click handlers share the chosen name, chosen id and chosen flag fields, and the submit button is
 * enabled only once both flags are true. A non-empty result hides the chooser container and shows
 * the package list; reset returns every field and view to its starting state.
 */
package com.valrira.mplearn.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.CustomizedConditionAdapter;
import com.valrira.mplearn.adapter.CustomizedPackageAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.CustomizedConditionBean;
import com.valrira.mplearn.bean.CustomizedPackageBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n4.ViewPagerAdapter;

import retrofit2.Call;

import app.image.PagerScrollSpeed;
import app.image.ScreenUtil;

/**
 * 定制套餐
 */

public class CustomizedPackageActivity extends BaseActivity {

    @BindView(R.id.vp_customized)
    public ViewPager vpCustomized;
    @BindView(R.id.ll_guide_circle)
    public LinearLayout llGuideCircle;
    @BindView(R.id.tv_customized)
    public TextView tvCustomized;
    @BindView(R.id.tv_choose_item)
    public TextView tvChooseItem;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.tv_choosed_class)
    public TextView tvChoosedClass;
    @BindView(R.id.tv_choosed_textbook)
    public TextView tvChoosedTextbook;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.lv_customized)
    public ListView lvCustomized;
    @BindView(R.id.rl_customized_container)
    public RelativeLayout rlCustomizedContainer;
    private List<View> pages;
    private ViewPagerAdapter<View> pagerAdapter;
    private GridView classGrid;
    private GridView textbookGrid;
    private List<String> textbookNames;
    private List<CustomizedPackageBean> packages;
    /**
     * Replaced wholesale by the server's grade map in the success callback; its entries are copied
     * into classNames and classIds.
     */
    private Map<String, String> gradeMap;
    /**
     * classNames and classIds are parallel lists: index i in the grade grid maps to the name and
     * numeric id at the same index.
     */
    private List<String> classNames;
    private List<Integer> classIds;
    /**
     * The two flags decide what a grid click does next: move to the other page, or enable the
     * submit button once both are set.
     */
    private boolean classChosen = false;
    private boolean textbookChosen = false;
    private String chosenClass = "";
    /**
     * -1 marks "nothing chosen"; reset restores this value, and submitting is blocked while either
     * id is still -1 because the button stays disabled.
     */
    private int chosenClassId = -1;
    private String chosenTextbook = "";
    /**
     * Holds the grid position of the chosen textbook, not an id read from the server.
     */
    private int chosenTextbookId = -1;
    private CustomizedConditionAdapter classAdapter;
    private CustomizedConditionAdapter textbookAdapter;
    private CustomizedPackageAdapter packageAdapter;

    @Override
    public int getLayoutId() {
        // The status-bar call runs before the layout id is returned, so it takes effect before the
        // content view is inflated.
        ScreenUtil.setStatusBarTransparent(this);
        return R.layout.activity_customized_package;
    }

    @Override
    public void initViews() {
        // From KitKat on, the back button's top margin is set to the status bar height, keeping
        // the button below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
            ViewGroup.MarginLayoutParams backParams=(ViewGroup.MarginLayoutParams) ivBack.getLayoutParams();
            backParams.topMargin=statusBarHeight;
        }
        // The submit button starts disabled and is only enabled by a grid click once both a grade
        // and a textbook have been chosen.
        tvCustomized.setEnabled(false);
        pages= new ArrayList<>();
        // Both pages inflate the same layout, so each page's grid is found by the same id inside
        // its own inflated view; page 0 is grades and page 1 is textbooks.
        View gradePage = LayoutInflater.from(this).inflate(R.layout.customized_condition_layout,null);
        classGrid = (GridView) gradePage.findViewById(R.id.gv_condition);
        gradeMap=new HashMap<>();
        classNames=new ArrayList<>();
        classIds=new ArrayList<>();
        // The grade and textbook adapters are built over lists that are still empty; the success
        // callback in initListeners adds to these lists and then calls notifyDataSetChanged.
        classAdapter = new CustomizedConditionAdapter(this,classNames);
        classGrid.setAdapter(classAdapter);
        View textbookPage = LayoutInflater.from(this).inflate(R.layout.customized_condition_layout,null);
        textbookGrid = (GridView) textbookPage.findViewById(R.id.gv_condition);
        textbookNames=new ArrayList<>();
        textbookAdapter = new CustomizedConditionAdapter(this,textbookNames);
        textbookGrid.setAdapter(textbookAdapter);
        pages.add(gradePage);
        pages.add(textbookPage);
        pagerAdapter = new ViewPagerAdapter<>(pages);
        vpCustomized.setAdapter(pagerAdapter);
        // Sets the pager's scroll duration to 500 for the animated page changes triggered by grid
        // clicks.
        PagerScrollSpeed.setScrollDuration(vpCustomized,500);
        packages=new ArrayList<>();
        packageAdapter = new CustomizedPackageAdapter(context,packages);
        lvCustomized.setAdapter(packageAdapter);
    }

    @Override
    public void initListeners() {
        // The loading dialog is dismissed in both onSuccess and onError, so it cannot stay up
        // after the request finishes.
        showDialog("正在加载中...");
        apiService.getCustomizedConditionData()
                .enqueue(new HttpCallback<BaseResponse<CustomizedConditionBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<CustomizedConditionBean>> call, BaseResponse<CustomizedConditionBean> response) {
                        dismissLoading();
                        CustomizedConditionBean data = response.getData();
                        // Textbook names come only from the versions entry under get_$0; if it is
                        // null, the textbook grid stays empty.
                        if(data.getVersions().get_$0()!=null){
                            textbookNames.addAll(data.getVersions().get_$0());
                        }
                        textbookAdapter.notifyDataSetChanged();

                        gradeMap=data.getGrade();
                        // Each map key is parsed as an int into classIds alongside its value in
                        // classNames, so a key such as "7" with value "Grade 7" lands at the same
                        // index in both lists; a non-numeric key throws NumberFormatException
                        // here. The grid order follows the map's iteration order.
                        for(Map.Entry<String,String> entry : gradeMap.entrySet()){
                            classNames.add(entry.getValue());
                            classIds.add(Integer.parseInt(entry.getKey()));
                        }
                        classAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int returnCode, String msg) {
                        dismissLoading();
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vpCustomized.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only pages 0 and 1 exist, so these two branches cover every selectable page.
                if(i==0){
                    tvChooseItem.setText("选择你的年级");
                }else if(i==1){
                    tvChooseItem.setText("选择你的教材");
                }
                // Each child of llGuideCircle is treated as an ImageView dot, and its index is
                // matched to the page: on page 1 of two dots, dot 0 is drawn as an outline and dot
                // 1 as filled.
                for (int j = 0; j < llGuideCircle.getChildCount(); j++) {
                    ImageView iv = (ImageView) llGuideCircle.getChildAt(j);
                    if (j == i) {
                        iv.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.bg_oval_blue));
                    } else {
                        iv.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.bg_oval_blue_stroke));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        classGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A grade pick records the name and the server-side id at the same position. If a
                // textbook is already chosen, the button is enabled; otherwise the pager slides to
                // the textbook page. For example, picking a grade first moves to page 1, and then
                // picking a textbook enables submit.
                classAdapter.setSelectedPosition(i);
                chosenClass = classNames.get(i);
                chosenClassId = classIds.get(i);
                classChosen=true;
                if(textbookChosen){
                    tvCustomized.setEnabled(true);
                    tvCustomized.setBackgroundColor(ContextCompat.getColor(context,R.color.theme_blue));
                }else{
                    vpCustomized.setCurrentItem(1,true);
                }
            }
        });
        textbookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The textbook id sent to the server is the clicked grid position, so choosing the
                // third item sends 2. With no grade chosen yet, the pager slides back to page 0.
                textbookAdapter.setSelectedPosition(i);
                chosenTextbook=textbookNames.get(i);
                chosenTextbookId=i;
                textbookChosen=true;
                if(classChosen){
                    tvCustomized.setEnabled(true);
                    tvCustomized.setBackgroundColor(ContextCompat.getColor(context,R.color.theme_blue));
                }else{
                    vpCustomized.setCurrentItem(0,true);
                }
            }
        });
        tvCustomized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("正在加载中...");
                // The request uses whatever ids were last chosen; because the button is only
                // enabled after both picks, neither id is still -1 when it is clicked.
                apiService.getCustomizedPackageData(chosenClassId,chosenTextbookId)
                        .enqueue(new HttpCallback<BaseResponse<List<CustomizedPackageBean>>>() {
                            @Override
                            public void onSuccess(Call<BaseResponse<List<CustomizedPackageBean>>> call, BaseResponse<List<CustomizedPackageBean>> response) {
                                dismissLoading();
                                List<CustomizedPackageBean> data = response.getData();
                                // An empty or missing list only shows a toast and leaves the
                                // chooser visible, so the user can change the picks and submit
                                // again.
                                if(data==null||data.size()==0){
                                    Toast.makeText(context,"暂时还没有您定制的套餐",Toast.LENGTH_SHORT).show();
                                }else{
                                    tvChoosedClass.setText(chosenClass);
                                    tvChoosedTextbook.setText(chosenTextbook);
                                    // On results, the chooser container is hidden and the result
                                    // container is shown, labelled with the chosen grade and
                                    // textbook names.
                                    llContainer.setVisibility(View.GONE);
                                    rlCustomizedContainer.setVisibility(View.VISIBLE);
                                    if(response.getData()!=null){
                                        // Results are appended to packages, not replacing it; the
                                        // reset button's clear is what empties the list between
                                        // searches.
                                        packages.addAll(response.getData());
                                    }
                                    // The adapter is given the chosen names before it redraws, so
                                    // every row can show them.
                                    packageAdapter.setChosenConditions(chosenClass,chosenTextbook);
                                    packageAdapter.notifyDataSetChanged();
                                }
                            }
                            @Override
                            public void onError(int returnCode, String msg) {
                                dismissLoading();
                                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset undoes every selection: the adapters get position -1, the names and ids
                // return to their starting values, and both flags become false. It then jumps to
                // page 0 without animation, sets the button's background to #cccccc and swaps the
                // containers back.
                tvCustomized.setEnabled(false);
                classAdapter.setSelectedPosition(-1);
                chosenClass="";
                chosenClassId=-1;
                tvChoosedClass.setText("");
                textbookAdapter.setSelectedPosition(-1);
                chosenTextbook="";
                chosenTextbookId=-1;
                tvChoosedTextbook.setText("");
                classChosen=false;
                textbookChosen=false;
                vpCustomized.setCurrentItem(0,false);
                tvCustomized.setBackgroundColor(Color.parseColor("#cccccc"));
                rlCustomizedContainer.setVisibility(View.GONE);
                llContainer.setVisibility(View.VISIBLE);
                packages.clear();
            }
        });
    }
}
