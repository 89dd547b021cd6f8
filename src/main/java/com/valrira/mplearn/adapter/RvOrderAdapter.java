/*
 * Adapter for the order history list. Each row shows an order's number, creation time, price and
 * status label, lists its products in a nested RecyclerView, and shows only the action buttons
 * that fit the order and refund state. onBindViewHolder stores the row's order in the shared
 * currentOrder field, then calls updateButtons and bindButtons. updateButtons and showButtons read
 * currentOrder, so they see the right order only right after it is set for that position. Cancel,
 * buy-again, delete and cancel-refund go to the OrderOperationListener; pay, refund and refund-way
 * start activities.
 */
package com.valrira.mplearn.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.ConfirmOrderActivity;
import com.valrira.mplearn.activity.RefundWayActivity;
import com.valrira.mplearn.activity.RequestRefundActivity;
import com.valrira.mplearn.bean.OrderBean;
import com.valrira.mplearn.net.APIService;
import com.valrira.mplearn.net.RetrofitClient;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

import n4.BaseAdapter;

import listener.OrderOperationListener;

import app.image.DensityUtil;
import app.image.ViewUtil;

public class RvOrderAdapter extends BaseAdapter<OrderBean, RvOrderAdapter.OrderViewHolder> {
    /**
     * These labels are both the text shown in tvStatus and the case keys that updateButtons
     * switches on, so changing one changes both.
     */
    public final static String LABEL_UNPAID = "待支付";
    public final static String LABEL_PAID = "支付成功";
    public final static String LABEL_REFUNDED = "已退款";
    public final static String LABEL_CANCELLED = "已取消";

    private APIService apiService;
    /**
     * Shared across binds: holds the order of the row being bound at the moment and is overwritten
     * by each onBindViewHolder.
     */
    private OrderBean currentOrder;

    /**
     * Must be set with setListener before any cancel, buy-again, delete or cancel-refund click,
     * since those handlers call it directly.
     */
    private OrderOperationListener listener;

    public RvOrderAdapter(Context context) {
        super(context);
        apiService = RetrofitClient.getAPIService();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_fragment_order, parent, false);
        // isItem true makes the holder run ButterKnife.bind, so every view field is filled.
        return new OrderViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Set first, because updateButtons and showButtons read this field instead of taking the
        // order as a parameter.
        currentOrder = getData().get(position);
        holder.tvOrderid.setText(String.format("订单号:%s", currentOrder.getOrderid()));
        holder.tvCreattime.setText(String.format("下单时间:%s", currentOrder.getCreate_time()));
        holder.tvOrderPrice.setText(ViewUtil.createColorSpan(String.format("超级币:%s", currentOrder.getAmount()), context.getResources().getColor(R.color.theme_orange), 1.0F));
        holder.tvStatus.setText(getStatusText(position));
        // A new product adapter and layout manager are attached on every bind, so a recycled row
        // never keeps the previous order's products.
        final RvOrderItmeProductAdapter rvOrderItmeProductAdapter = new RvOrderItmeProductAdapter(context);
        holder.rvProduct.setLayoutManager(new LinearLayoutManager(context));
        holder.rvProduct.setAdapter(rvOrderItmeProductAdapter);
        rvOrderItmeProductAdapter.setData(currentOrder.getProduct());
        rvOrderItmeProductAdapter.notifyDataSetChanged();
        updateButtons(holder, position);
        bindButtons(holder, currentOrder);
    }

    /**
     * Maps status codes "1" to "4" to their labels, and any other code to null. A null status
     * makes the String switch throw NullPointerException.
     */
    public String getStatusText(int position) {
        String status = getData().get(position).getStatus();
        String statusLabel = null;
        switch (status) {
            case "1":
                statusLabel = LABEL_UNPAID;
                break;
            case "2":
                statusLabel = LABEL_PAID;
                break;
            case "3":
                statusLabel = LABEL_REFUNDED;
                break;
            case "4":
                statusLabel = LABEL_CANCELLED;
                break;
        }
        return statusLabel;
    }

    private void updateButtons(final OrderViewHolder holder, int position) {
        // String.valueOf turns a null label into "null", which matches no case, so an unknown
        // status falls to default and hides every button.
        switch (String.valueOf(getStatusText(position))) {
            case LABEL_UNPAID://待支付
                showButtons(holder, R.id.btn_pay, R.id.btn_cancel_order);
                break;
            case LABEL_PAID://支付成功
                // A paid order with no refund, or with a refund whose status isn't "3", gets a
                // refund option. Refund status "3" shows only the refund-way button.
                if (currentOrder.getRefund() == null || !currentOrder.getRefund().getStatus().equals("3")) {
                    // Only the first product is checked, so the product list must not be empty.
                    // For is_package "2", every button goes INVISIBLE, which keeps the strip's
                    // height.
                    if (currentOrder.getProduct().get(0).getIs_package().equals("2")) {//点播课未开启退款
                        for (int i = 0; i < holder.llBtn.getChildCount(); i++) {
                            holder.llBtn.getChildAt(i).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        showButtons(holder, R.id.btn_refund);
                    }
                } else {
                    showButtons(holder, R.id.btn_refundway);
                }
                break;
            case LABEL_REFUNDED://已退款
                // Refund status "2" adds delete and "1" adds cancel-refund. Any other status, or
                // no refund at all, shows refund-way alone.
                if (currentOrder.getRefund() != null) {
                    if (currentOrder.getRefund().getStatus().equals("2")) {
                        showButtons(holder, R.id.btn_refundway, R.id.btn_delete_order);
                    } else if (currentOrder.getRefund().getStatus().equals("1")) {
                        showButtons(holder, R.id.btn_refundway, R.id.btn_cancel_refund);
                    } else {
                        showButtons(holder, R.id.btn_refundway);
                    }
                } else {
                    showButtons(holder, R.id.btn_refundway);
                }
                break;
            case LABEL_CANCELLED://已取消
                showButtons(holder, R.id.btn_newlybuy, R.id.btn_delete_order);
                break;
            default:
                // With no ids, every button ends up GONE.
                showButtons(holder);
                break;
        }
    }

    /**
     * Hides every child of llBtn, then shows each child whose id is in ids; the order follows
     * llBtn, not ids. Refund-way gets a right margin of DensityUtil.dp2px(context, 12.0F) when the
     * refund status parses to 1 or 2, the cases where it is paired with a second button, and 0 for
     * any other status. With no refund, its margin is left as it was.
     */
    public void showButtons(OrderViewHolder holder, int... ids) {//BTN转VISIBLE
        for (int i = 0; i < holder.llBtn.getChildCount(); i++) {
            holder.llBtn.getChildAt(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < holder.llBtn.getChildCount(); i++) {
            for (int j = 0; j < ids.length; j++) {
                if (holder.llBtn.getChildAt(i).getId() == ids[j]) {
                    if (ids[j] == R.id.btn_refundway && currentOrder.getRefund() != null) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                                holder.llBtn.getChildAt(i).getLayoutParams();
                        if (Integer.parseInt(currentOrder.getRefund().getStatus()) == 2 || Integer.parseInt(currentOrder.getRefund().getStatus()) == 1) {
                            layoutParams.rightMargin = DensityUtil.dp2px(context, 12.0F);
                        } else {
                            layoutParams.rightMargin = 0;
                        }
                        holder.llBtn.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        holder.llBtn.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Runs on every bind and replaces the previous listeners. Each handler captures this order
     * rather than reading currentOrder, so it acts on its own row's order after other rows are
     * bound.
     */
    private void bindButtons(OrderViewHolder holder, final OrderBean order) {
        holder.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling waits for the dialog's confirm button, then passes the order id to
                // the listener and closes the dialog.
                new MyDailogBuilder(context, R.style.dialog_center).setContent("确认取消此订单?").setNegativeButton().setPositiveButton("确定", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        listener.cancelOrder(order.getId());
                        dialog.dismiss();
                    }
                }, true).create().show();
            }
        });
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", order.getId());
                // If the first product has is_package "2", the extras also get type
                // goOndemandList; the result returns under request code 5005.
                if (order.getProduct().get(0).getIs_package().equals("2")) {//点播课
                    bundle.putString("type", "goOndemandList");
                }
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent,5005);
            }
        });
        // The elapsed time is measured once here, at bind time, not when the refund button is
        // tapped.
        final Date date, curDate;//获取系统时间来判断是否在申请退款的3天内
        long diff;//相差的毫秒数
        if (order.getPay_time() != null) {
            // Dashes in pay_time become slashes, and the current time is formatted and parsed
            // back, so both go through the deprecated Date(String) parser at whole seconds. A
            // payment two days back gives a diff near 172800000.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String curTime = sdf.format(new Date());
            String payTime = order.getPay_time().replaceAll("-", "/");
            date = new Date(payTime);
            curDate = new Date(curTime);
            diff = curDate.getTime() - date.getTime();
            // Only orders with a pay time get a refund handler in this bind.
            holder.btnRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero amount is rejected first. After that, a diff above 259200000 ms (3 ×
                    // 24 × 3600 × 1000) is rejected. Otherwise RequestRefundActivity opens with
                    // the order id under oid and request code 5004.
                    if (order.getAmount().equals("0")) {
                        Toast.makeText(context, "免费课程无法申请退款哟~", Toast.LENGTH_SHORT).show();
                    } else if (diff > 259200000) {//超过三天时不可退款
                        Toast.makeText(context, "该订单已过退款期限：三个工作日，无法退款", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, RequestRefundActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("oid", order.getId());
                        intent.putExtras(bundle);
                        ((Activity) context).startActivityForResult(intent,5004);
                    }
                }
            });
        }
        holder.btnNewlybuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inte = "" + Integer.parseInt(order.getId());
                // Buy-again goes straight to the listener with the order id, with no confirmation.
                listener.buyAgain(order.getId());
            }
        });
        holder.btnDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like cancel, deleting asks for confirmation before it calls the listener.
                new MyDailogBuilder(context, R.style.dialog_center).setContent("确认删除此订单?").setNegativeButton().setPositiveButton("确定", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        listener.deleteOrder(order.getId());
                        dialog.dismiss();
                    }
                }, true).create().show();
            }
        });
        holder.btnRefundway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RefundWayActivity.class);
                // The refund id is read from the order's refund object, and the activity starts
                // without awaiting a result.
                String refundId = order.getRefund().getId();
                Bundle bundle = new Bundle();
                bundle.putString("rid", refundId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.btnCancelRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelRefund(order.getRefund().getId());
            }
        });
    }

    /**
     * Static, so it cannot use the adapter's context. With isItem false the bind is skipped and
     * every field stays null.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderid)
        public TextView tvOrderid;
        @BindView(R.id.tv_creattime)
        public TextView tvCreattime;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.rv_product)
        public RecyclerView rvProduct;
        @BindView(R.id.btn_cancel_order)
        public TextView btnCancelOrder;
        @BindView(R.id.btn_pay)
        public TextView btnPay;
        @BindView(R.id.btn_refund)
        public TextView btnRefund;
        @BindView(R.id.btn_newlybuy)
        public TextView btnNewlybuy;
        @BindView(R.id.btn_cancel_refund)
        public TextView btnCancelRefund;
        @BindView(R.id.btn_refundway)
        public TextView btnRefundway;
        @BindView(R.id.btn_delete_order)
        public TextView btnDeleteOrder;
        @BindView(R.id.ll_btn)
        public LinearLayout llBtn;
        @BindView(R.id.tv_order_price)
        public TextView tvOrderPrice;

        public OrderViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public void setListener(OrderOperationListener listener) {
        this.listener = listener;
    }
}
