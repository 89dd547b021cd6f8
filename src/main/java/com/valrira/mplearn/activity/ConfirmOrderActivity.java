/*
 * Loads an order's detail into a list and a total, lets the user pick a coupon through
 * MyCouponActivity, and pays with the order id and the chosen ticket id. The detail load sets
 * amount, a coupon result sets ticketId and recomputes the payable, and payOrder sends whatever
 * ticketId holds at that moment.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.OrderBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Confirms an unpaid order ("id"): its items and total in coins, an optional coupon, then pays it
 * from the coin balance. Paid: result 5013 (30 to the web page), and "type" goOndemandList opens
 * the on-demand list; refused: the order stays unpaid and the reason is shown.
 */
public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Request code that recognises the coupon page's result in onActivityResult.
     */
    private static final int REQUEST_COUPON = 1;
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.lv_confirmorder)
    public ListView lvConfirmorder;
    @BindView(R.id.tv_submitOrder)
    public TextView tvSubmitOrder;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_priceTotal)
    public TextView tvPriceTotal;
    @BindView(R.id.rl_bottomBar)
    public RelativeLayout rlBottomBar;

    private String orderId;
    private String type;
    /**
     * Total in coins, parsed from the order detail; it stays 0 until the detail arrives.
     */
    private int amount;
    /**
     * Null until a coupon comes back, and sent unchanged with the payment either way.
     */
    private String ticketId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initViews() {
        orderId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        topbar.getTv_right().setText("优惠券");
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCouponActivity.class);
                intent.putExtra("type", "order");
                // orderId must be numeric here: parseInt throws NumberFormatException for any
                // other text or for an absent extra.
                intent.putExtra("orderId", Integer.parseInt(orderId));
                startActivityForResult(intent, REQUEST_COUPON);
            }
        });
        tvSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payOrder();
            }
        });
    }

    @Override
    public void initListeners() {
        // The detail load runs from initListeners. The spinner covers it until either callback
        // dismisses it.
        showDialog("正在加载中...");
        apiService.getOrderDetail(orderId).enqueue(new HttpCallback<BaseResponse<OrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<OrderBean>> call, BaseResponse<OrderBean> response) {
                dismissLoading();
                OrderBean order = response.getData();
                List<String> items = new ArrayList<>();
                for (OrderBean.ProductBean product : order.getProduct()) {
                    // One row per product: its title, spaces, its price and the coin unit.
                    items.add(product.getTitle() + "    " + product.getPrice() + "超级币");
                }
                lvConfirmorder.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                // parseInt on the server's amount string, which throws if that string is not
                // numeric.
                amount = Integer.parseInt(order.getAmount());
                tvPriceTotal.setText(String.format("总价:%d超级币", amount));
                // No coupon yet, so the payable equals the total.
                showPayable(0);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPayable(int reduction) {
        // Clamped at 0: a total of 100 with a 30 coupon shows 70, and with a 150 coupon shows 0.
        tvPrice.setText(String.format("实付:%d超级币", Math.max(0, amount - reduction)));
    }

    private void payOrder() {
        showDialog("正在支付...");
        apiService.postPayOrder(orderId, ticketId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                dismissLoading();
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                if ("goOndemandList".equals(type)) {
                    startActivity(new Intent(context, MyOndemandListActivity.class));
                }
                // The caller is told apart by its class-name suffix. getCallingActivity is null
                // unless this screen was started for a result, and then the result is 5013.
                boolean fromWeb = getCallingActivity() != null
                        && getCallingActivity().getClassName().endsWith("WebDisActivity");
                setResult(fromWeb ? 30 : 5013);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // The reason is prefixed so the user sees the payment did not go through; the
                // screen stays open for another try.
                Toast.makeText(context, "支付未完成:" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty coupon results keep the current ticket and price.
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK && data != null) {
            ticketId = data.getStringExtra("ticket_id");
            String value = data.getStringExtra("value");
            topbar.getTv_right().setText(data.getStringExtra("ticket_name"));
            // A coupon without a value extra counts as a reduction of the whole total, so the
            // payable shows 0. Any value that is present must parse as an int.
            showPayable(value == null ? amount : Integer.parseInt(value));
        }
    }
}
