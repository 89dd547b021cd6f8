/*
 * Lists ads fetched from the server in a vertical RecyclerView and opens a tapped ad's link in
 * WebDisActivity. initViews attaches an adapter built on adsList, initListeners starts the request
 * under a loading dialog, and the success callback appends to that same list and notifies the
 * adapter, so the adapter must exist before the response arrives. A null or empty response shows
 * the no-ads layout; an error only shows the message in a toast, and the list stays empty.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvAdsAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.AdsData;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import listener.OnItemClickListener;

public class AdsActivity extends BaseActivity {

    @BindView(R.id.rv_ads)
    public RecyclerView rvAds;
    @BindView(R.id.tv_no_ads)
    public TextView tvNoAds;
    @BindView(R.id.rl_no_ads)
    public RelativeLayout rlNoAds;
    @BindView(R.id.activity_ads)
    public FrameLayout activityAds;

    private RvAdsAdapter adsAdapter;
    /**
     * The same list object is given to RvAdsAdapter in initViews; the success callback appends to
     * it and the click handler reads from it.
     */
    private List<AdsData.DataBean> adsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ads;
    }

    @Override
    public void initListeners() {
        //通过loading圈圈动画展示网络加载状态
        showDialog("正在加载...");
        apiService.getAdsData().enqueue(new HttpCallback<BaseResponse<List<AdsData.DataBean>>>() {
            @Override
            public void onError(int errorCode, String error) {
                // The loading dialog is dismissed on both paths, so it does not stay up after the
                // request ends.
                dismissLoading();
                //处理错误
                Toast.makeText(AdsActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<AdsData.DataBean>>> call, BaseResponse<List<AdsData.DataBean>> response) {
                // Null data or an empty list shows the empty view.
                if (response.getData()!=null&&response.getData().size()!=0) {
                    rlNoAds.setVisibility(View.GONE);
                    // addAll appends, so a second successful response would add rows after the
                    // existing ones rather than replace them.
                    adsList.addAll(response.getData());
                    adsAdapter.notifyDataSetChanged();
                } else {
                    rlNoAds.setVisibility(View.VISIBLE);
                }
                //停止圈圈动画
                dismissLoading();
            }
        });
    }

    @Override
    public void setClickListeners() {
        rvAds.addOnItemTouchListener(new OnItemClickListener(rvAds) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The adapter position indexes adsList directly, so the list must hold rows in the
                // order the adapter shows them.
                AdsData.DataBean item = adsList.get(viewHolder.getAdapterPosition());
                Intent intent = new Intent(context, WebDisActivity.class);
                Bundle bundle = new Bundle();
                // The link goes under jump_url, the same key the about screen uses when it opens
                // WebDisActivity.
                bundle.putString("jump_url", item.getLinkurl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews() {
        rvAds.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adsAdapter = new RvAdsAdapter(context, adsList);
        rvAds.setAdapter(adsAdapter);
    }
}
