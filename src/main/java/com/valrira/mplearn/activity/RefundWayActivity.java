/*
 * Loads one refund by the "rid" extra and fills three text views with a status word, the reason
 * and the times.
 */
package com.valrira.mplearn.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.OrderBean;
import com.valrira.mplearn.callback.HttpCallback;

import retrofit2.Call;

/**
 * The progress of the refund "rid": pending, refunded or closed, with its reason and times.
 */
public class RefundWayActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_way;
    }

    @Override
    public void initListeners() {
        apiService.getRefundInfo(getIntent().getStringExtra("rid")).enqueue(new HttpCallback<BaseResponse<OrderBean.RefundBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<OrderBean.RefundBean>> call, BaseResponse<OrderBean.RefundBean> response) {
                OrderBean.RefundBean refund = response.getData();
                // Status "1" maps to processing and "2" to success; every other value, including
                // null, reads as closed.
                String status = "1".equals(refund.getStatus()) ? "退款处理中" : "2".equals(refund.getStatus()) ? "退款成功" : "退款已关闭";
                ((TextView) findViewById(R.id.tv_refund_status)).setText(status);
                ((TextView) findViewById(R.id.tv_refund_reason)).setText("退款原因:" + refund.getReason());
                String time = "申请时间:" + refund.getCreate_time();
                // The handling time line is added only when finish_time is present, so a refund
                // without it shows just the application time.
                if (refund.getFinish_time() != null) {
                    time += "\n处理时间:" + refund.getFinish_time();
                }
                ((TextView) findViewById(R.id.tv_refund_time)).setText(time);
            }

            @Override
            public void onError(int code, String msg) {
                // An error only shows the message, and the views keep their layout text.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
