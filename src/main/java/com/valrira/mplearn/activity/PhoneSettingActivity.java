/*
 * Lets the user bind or change a phone number in two server steps. A tap on the send-code view
 * checks the typed number and asks the server to text a code to it. The submit button then checks
 * the number and the code together, posts both, and closes the screen on success. The two steps
 * share nothing but the two text fields, so the number is read and checked again at submit, and a
 * number edited after the code was sent is the one that gets posted.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.TopBar;

import retrofit2.Call;

import app.image.Validator;

/**
 * 绑定或更换手机号：extra "type" "1" = 已绑定（更换），"0" = 未绑定（绑定）。向新号码发短信验证码
 * （postSMSCode），凭验证码提交（postBindPhone），成功后关闭。
 */
public class PhoneSettingActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_setting;
    }

    @Override
    public void initViews() {
        ((TopBar) findViewById(R.id.tb)).setTitle("1".equals(getIntent().getStringExtra("type")) ? "更换手机号" : "绑定手机号");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
    }

    @Override
    public void setClickListeners() {
        findViewById(R.id.tv_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // A refusing validator is expected to show its own message, so the click just
                // returns without sending a request.
                if (!Validator.getInstance().checkPhone(phone, context)) {
                    return;
                }
                apiService.postSMSCode(phone).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                // The checks short-circuit, so the code is checked only after the phone passes and
                // at most one refusal shows.
                if (!Validator.getInstance().checkPhone(phone, context) || !Validator.getInstance().checkSmsCode(code, context)) {
                    return;
                }
                apiService.postBindPhone(phone, code).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        // Only success closes the screen; on error both fields stay filled so the
                        // user can try again.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
