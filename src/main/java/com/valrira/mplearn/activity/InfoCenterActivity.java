/*
 * Shows a paged news list in a RecyclerView inside a pull-to-refresh layout. initViews builds the
 * empty list and adapter and registers this activity as the refresh and load-more listener.
 * initListeners shows a loading dialog and fetches page 1, and initData makes item taps open
 * WebDisActivity. Every fetch goes through loadNews, whose two callbacks both end the refresh and
 * load-more animations and dismiss the dialog. The page field holds the last page the server
 * confirmed and decides the next load-more request.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import animator.ListItemAnimator;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.InfoListAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.NewsDataBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import listener.OnItemClickListener;

public class InfoCenterActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.can_content_view)
    public RecyclerView rvInfoCenter;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    public RotateRefreshView canRefreshFooter;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.activity_info_center)
    public LinearLayout activityInfoCenter;
    private InfoListAdapter adapter;
    private List<NewsDataBean.DataBean> newsList;
    /**
     * Starts at 0 and changes only when a non-empty page arrives, so a load-more before any data
     * has loaded requests page 1.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_center;
    }

    @Override
    public void initViews() {
        newsList = new ArrayList<>();
        adapter = new InfoListAdapter(context, newsList);

        rvInfoCenter.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        rvInfoCenter.setItemAnimator(new ListItemAnimator());
        rvInfoCenter.setAdapter(adapter);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);

    }

    @Override
    public void initListeners() {
        showDialog("加载中...");
        loadNews(1);
    }

    private void loadNews(final int page) {
        // The first two request arguments are always 465 and 10; only the page number varies
        // between calls.
        apiService.getNewsData(465, 10, page).enqueue(new HttpCallback<BaseResponse<NewsDataBean>>() {
            @Override
            public void onError(int code, String msg) {
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
                dismissLoading();
            }

            @Override
            public void onSuccess(Call<BaseResponse<NewsDataBean>> call, BaseResponse<NewsDataBean> response) {
                NewsDataBean data = response.getData();
                List<NewsDataBean.DataBean> temp_list;
                temp_list = data.getData();
                // A null or empty result leaves both the list and the page field unchanged, so the
                // next load-more asks for the same page again.
                if (temp_list != null && temp_list.size() != 0) {
                    // the requested page decides whether the list is replaced or extended
                    if (page == 1) {
                        newsList = temp_list;
                        adapter.setData(temp_list);
                    } else {
                        newsList.addAll(temp_list);
                        adapter.addData(temp_list);
                    }
                    // The page comes from the response rather than from the requested number: if
                    // the server reports current_page 3, the next load-more asks for page 4.
                    InfoCenterActivity.this.page = data.getCurrent_page();
                }
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
                dismissLoading();
            }
        });
    }

    @Override
    public void initData() {
        rvInfoCenter.addOnItemTouchListener(new OnItemClickListener(rvInfoCenter) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position is used as an index into newsList, so that list must stay
                // in the same order as the adapter's data.
                NewsDataBean.DataBean dataBean = newsList.get(vh.getAdapterPosition());
                Intent intent = new Intent(context, WebDisActivity.class);
                Bundle bundle = new Bundle();
                // The item's link, title, description and image travel to WebDisActivity as string
                // extras, with jump_type fixed to info_type.
                bundle.putString("jump_url", dataBean.getLink());
                bundle.putString("title", dataBean.getTitle());
                bundle.putString("description", dataBean.getDescription());
                bundle.putString("image_url", dataBean.getImage());
                bundle.putString("jump_type", "info_type");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Paging stops after page 10. With page 9 the next request is page 10. With page 10 or
        // more, only crlRefresh.loadMoreComplete() runs and a toast shows.
        if (page <= 9) {
            loadNews(page + 1);
        } else {
            crlRefresh.loadMoreComplete();
            Toast.makeText(this,"已无更多",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down always reloads page 1, which replaces the list instead of appending to it.
        loadNews(1);
    }
}
