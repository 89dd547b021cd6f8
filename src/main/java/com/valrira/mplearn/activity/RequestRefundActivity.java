/*
 * Collects a refund reason for the order in the "oid" extra and posts it. An empty reason is
 * refused locally. Success sets result code 5015 and closes the screen so the caller can react;
 * failure only shows the message and keeps the form.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.callback.HttpCallback;

import retrofit2.Call;

/**
 * Asks a refund of the paid order "oid" with a reason; result 5015 once the server took it.
 */
public class RequestRefundActivity extends BaseActivity {
    private EditText etReason;

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_refund;
    }

    @Override
    public void initViews() {
        etReason = findViewById(R.id.et_reason);
        // The submit listener is wired here in initViews, together with the view lookups.
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = etReason.getText().toString().trim();
                // A reason of only spaces counts as empty because of the trim above.
                if (reason.isEmpty()) {
                    Toast.makeText(context, "请填写退款原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both callbacks close this dialog, so it never outlives the request.
                showDialog("正在提交...");
                apiService.postRequestRefund(getIntent().getStringExtra("oid"), reason).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        dismissLoading();
                        Toast.makeText(context, "退款申请已提交", Toast.LENGTH_SHORT).show();
                        // setResult comes before finish so the code reaches the starting activity.
                        // Other exits, back included, leave Android's default canceled result.
                        setResult(5015);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
