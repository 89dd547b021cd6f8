/*
 * Builds a learning dashboard: tapping a row opens a course, package, video-statistics,
 * question-statistics or news screen, and a short news list is loaded from apiService into a
 * RecyclerView. initView creates newsList and newsAdapter, and it must run before a news response
 * arrives, because onSuccess writes through newsAdapter. newsList is shared by the load callback,
 * which replaces it, and the item-click handler, which reads from it. The host sets userVisible
 * through setUserVisible, and onHiddenChanged reloads the news only when the fragment is unhidden
 * while that flag is true.
 */
package com.valrira.mplearn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.InfoCenterActivity;
import com.valrira.mplearn.activity.MyCourseActivity;
import com.valrira.mplearn.activity.PackageWebActivity;
import com.valrira.mplearn.activity.TestOrbitActivity;
import com.valrira.mplearn.activity.VideoOrbitActivity;
import com.valrira.mplearn.activity.WebDisActivity;
import com.valrira.mplearn.adapter.LimitInfoListAdapter;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.NewsDataBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import retrofit2.Call;

import listener.OnItemClickListener;

import t4.BaseFragmentCallback;

import w4.PreferenceUtil;

public class OrbitFragment extends BaseFragment implements BaseFragmentCallback {
    @BindView(R.id.tv_my_course)
    public TextView tvMyCourse;
    @BindView(R.id.rl_my_course)
    public RelativeLayout rlMyCourse;
    @BindView(R.id.tv_recommend_package)
    public TextView tvRecommendPackage;
    @BindView(R.id.rl_recommend_package)
    public RelativeLayout rlRecommendPackage;
    @BindView(R.id.tv_video_statics)
    public TextView tvVideoStatics;
    @BindView(R.id.tv_question_statics)
    public TextView tvQuestionStatics;
    @BindView(R.id.tv_news_more)
    public TextView tvNewsMore;
    @BindView(R.id.rv_news)
    public RecyclerView rvNews;
    /**
     * Rows behind the news list; the item-click handler reads the tapped row's data from here, so
     * it must hold the same items in the same order as the adapter.
     */
    private List<NewsDataBean.DataBean> newsList;
    private LimitInfoListAdapter newsAdapter;

    /**
     * Starts false, so unhiding the fragment fetches nothing until the host has called
     * setUserVisible(true).
     */
    private boolean userVisible=false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_orbit,container,false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both conditions are needed: being hidden, or not marked visible, skips the reload.
        if (!hidden&&userVisible){
            loadData();
        }
    }

    @Override
    public void loadData() {
        // The dialog is closed in both onError and onSuccess, so it never outlives the request.
        showLoadingDialog("加载中...");
        apiService.getNewsData(465,3,1).enqueue(new HttpCallback<BaseResponse<NewsDataBean>>() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<BaseResponse<NewsDataBean>> call, BaseResponse<NewsDataBean> response) {
                NewsDataBean bean=response.getData();
                // The adapter was built over the list made in initView. Replacing the field here
                // reaches the adapter only through setData. A null list leaves the adapter and
                // newsList with their previous items.
                if(bean.getData()!=null){
                    newsList=bean.getData();
                    newsAdapter.setData(newsList);
                }
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initView(View view) {
        newsList=new ArrayList<>();
        newsAdapter=new LimitInfoListAdapter(context,newsList);
        rvNews.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rvNews.setAdapter(newsAdapter);
    }

    @Override
    public void initListeners() {

        rlMyCourse.setOnClickListener(v -> {
            Intent intent=new Intent(context, MyCourseActivity.class);
            startActivity(intent);
        });

        rlRecommendPackage.setOnClickListener(v -> {
            Intent intent=new Intent(context, PackageWebActivity.class);
            Bundle bundle=new Bundle();
            // The package page address comes from stored preferences under PACKAGE_URL, so this
            // row opens whatever address was last saved there.
            bundle.putString("jump_url",PreferenceUtil.getString(context,"PACKAGE_URL"));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        tvVideoStatics.setOnClickListener(v -> {
            Intent intent=new Intent(context, VideoOrbitActivity.class);
            startActivity(intent);
        });

        tvQuestionStatics.setOnClickListener(v -> {
            Intent intent=new Intent(context, TestOrbitActivity.class);
            startActivity(intent);
        });

        tvNewsMore.setOnClickListener(v -> {
            Intent intent=new Intent(getActivity(), InfoCenterActivity.class);
            startActivity(intent);
        });

        rvNews.addOnItemTouchListener(new OnItemClickListener(rvNews) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The adapter position is used directly as the index into newsList, which is only
                // correct while the adapter's rows and newsList stay in the same order.
                NewsDataBean.DataBean bean=newsList.get(holder.getAdapterPosition());
                Intent intent=new Intent(context,WebDisActivity.class);
                Bundle bundle=new Bundle();
                // Passes the item's link, title, description and image to WebDisActivity, along
                // with the fixed jump_type value below.
                bundle.putString("jump_url",bean.getLink());
                bundle.putString("title",bean.getTitle());
                bundle.putString("description",bean.getDescription());
                bundle.putString("image_url",bean.getImage());
                bundle.putString("jump_type","info_type");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisible(boolean userVisible) {
        this.userVisible=userVisible;
    }
}
