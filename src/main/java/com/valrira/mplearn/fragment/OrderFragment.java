/*
 * Lists one type of orders in pages, with pull-to-refresh and load-more from CanRefreshLayout.
 * loadData fetches page pageNum of orderType: page 1 replaces the adapter's rows, and later pages
 * are appended. Row actions from RvOrderAdapter arrive through the OrderOperationListener methods;
 * each one posts a request and, on success, tells the host activity through OrderActionListener.
 * The host must implement that interface, and it can call reload to fetch again once the fragment
 * has started.
 */
package com.valrira.mplearn.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.ConfirmOrderActivity;
import com.valrira.mplearn.adapter.RvOrderAdapter;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.OrderBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.List;

import base.BaseFragment;

import retrofit2.Call;

import listener.OrderOperationListener;

import app.image.DensityUtil;
import app.image.DividerItemDecoration;

public class OrderFragment extends BaseFragment implements OrderOperationListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.can_content_view)
    public RecyclerView rvFragmentOrder;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;
    @BindView(R.id.tv_blank_des)
    public TextView tvBlankDes;
    /**
     * Set in onStart and never cleared here, so once true, reload always fetches.
     */
    private boolean isStarted=false;
    /**
     * Read from the "type" argument in initView; it stays 0 when there are no arguments.
     */
    private int orderType;
    private RvOrderAdapter rvAdapter;
    /**
     * 1-based page index: onRefresh resets it to 1, onLoadMore increments it before loading, and a
     * failed load-more steps it back. Example: with pages 1 and 2 shown, load-more asks for 3; if
     * that fails, pageNum returns to 2 and the next load-more asks for 3 again.
     */
    private int pageNum = 1;
    private OrderActionListener actionListener;

    /**
     * Stores orderType under "type"; initView reads it back.
     */
    public static OrderFragment newInstance(int orderType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", orderType);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OrderActionListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        actionListener= (OrderActionListener) getActivity();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted=true;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void loadData() {
        // No dialog is shown here: loadData dismisses the dialog that initView or an order action
        // opened.
        apiService.getOrder(pageNum, orderType).enqueue(new HttpCallback<BaseResponse<List<OrderBean>>>() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoadingDialog();
                // A failed load-more leaves the page index at the last page shown.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both indicators are stopped, because this one callback serves both a refresh and
                // a load-more.
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<OrderBean>>> call, BaseResponse<List<OrderBean>> response) {
                List<OrderBean> orderList = response.getData();
                // pageNum is read when the response arrives, so it reflects the page that was
                // requested, or a later change.
                if (pageNum == 1) {
                    rvAdapter.setData(orderList);
                } else {
                    rvAdapter.addData(orderList);
                    rvAdapter.notifyDataSetChanged();
                }
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
                // Checks the adapter's total row count, not only this page, so a load-more that
                // returns nothing keeps the earlier rows visible.
                if (rvAdapter.getData().size()==0){
                    layoutBlank.setVisibility(View.VISIBLE);
                }else {
                    layoutBlank.setVisibility(View.GONE);
                }
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            orderType = args.getInt("type", 0);
        }
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        rvAdapter = new RvOrderAdapter(context);
        rvFragmentOrder.setLayoutManager(new LinearLayoutManager(context));
        rvFragmentOrder.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(context, 7.5f), ContextCompat.getColor(context, R.color.divider_wide)));
        rvFragmentOrder.setAdapter(rvAdapter);
        rvAdapter.setListener(this);
        String blankText="居然空空的，快去下单吧";
        // Types 3 and 4 get their own empty-state messages; any other type, including 0, keeps the
        // default text.
        switch (orderType){
            case 3:
                blankText="您没有退款的订单哦";
                break;
            case 4:
                blankText="您没有取消的订单哦";
                break;
        }
        tvBlankDes.setText(blankText);
        // This dialog stays up until the first loadData finishes, or until reload dismisses it.
        showLoadingDialog("正在加载中...");
    }

    @Override
    public void cancelOrder(String id) {
        showLoadingDialog("正在加载中...");
        apiService.postCancelOrder(id).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoadingDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                actionListener.onOrderCancelled();
            }
        });
    }

    @Override
    public void deleteOrder(String id) {
        showLoadingDialog("正在加载中...");
        apiService.postDeleteOrder(id).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoadingDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                actionListener.onOrderDeleted();
            }
        });
    }

    @Override
    public void buyAgain(String orderId) {
        showLoadingDialog("正在加载中...");
        // Integer.parseInt throws NumberFormatException for a non-numeric id, before any request
        // is sent.
        apiService.postNewlyBuy(Integer.parseInt(orderId)).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoadingDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 5006);
                actionListener.onBuyAgain();
            }
        });
    }

    @Override
    public void cancelRefund(String id) {
        showLoadingDialog("正在加载中...");
        apiService.postCancelRefundOrder(id).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoadingDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                actionListener.onRefundCancelled();
                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        loadData();
    }

    /**
     * Implemented by the host activity. Each method is called only after the matching request
     * succeeds.
     */
    public interface OrderActionListener {
        void onOrderDeleted();

        void onBuyAgain();

        void onRefundCancelled();

        void onOrderCancelled();
    }

    /**
     * Fetches the current pageNum only after onStart; before that it only closes any loading
     * dialog.
     */
    public void reload(){
        if (isStarted){
            loadData();
        }else {
            dismissLoadingDialog();
        }
    }
}
