/*
 * Registers a new account by phone. The send view checks the number and hands off to
 * LoginActivity.sendCaptcha. The register view checks phone, SMS code and password strength before
 * calling postReg. On success the returned token goes into TokenStore and the phone is saved as
 * "account". enterMain then fetches the personal profile, stores the user id, adds a push alias
 * and opens MainActivity. One loading dialog, opened in register, stays up across both requests
 * and is closed by whichever callback ends the chain.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.RegisterBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.RefreshTokenData;
import com.valrira.mplearn.net.TokenStore;

import app.image.Validator;
import retrofit2.Call;
import w4.PreferenceUtil;

/**
 * 手机号注册：短信验证码 + 密码，注册后登录进入主界面。
 */
public class RegisterActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCaptcha;
    private EditText etPassword;
    private TextView tvSendCaptcha;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        etPhone = findViewById(R.id.et_phone);
        etCaptcha = findViewById(R.id.et_captcha);
        etPassword = findViewById(R.id.et_set_password);
        tvSendCaptcha = findViewById(R.id.tv_send_captcha);
        // Prefills the number with the "account" extra when the caller passes one.
        etPhone.setText(getIntent().getStringExtra("account"));
    }

    @Override
    public void setClickListeners() {
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read untrimmed here, so surrounding spaces reach the validator
                // and the server as typed.
                if (Validator.getInstance().checkPhone(etPhone.getText().toString(), context)) {
                    LoginActivity.sendCaptcha(apiService, tvSendCaptcha, etPhone.getText().toString());
                }
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator validator = Validator.getInstance();
                // The checks short-circuit in order: phone, then code, then password. Only the
                // first failing check reports.
                if (validator.checkPhone(etPhone.getText().toString(), context)
                        && validator.checkSmsCode(etCaptcha.getText().toString(), context)
                        && validator.checkPasswordStrength(etPassword.getText().toString(), context)) {
                    register();
                }
            }
        });
    }

    private void register() {
        showDialog("注册中...");
        // The channel comes from AnalyticsConfig for this build; the other fixed arguments are
        // passed as they stand.
        apiService.postReg(etPhone.getText().toString(), etPassword.getText().toString(), etCaptcha.getText().toString(),
                "android", "", "", "", "", "", AnalyticsConfig.getChannel(context), 465)
                .enqueue(new HttpCallback<BaseResponse<RegisterBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<RegisterBean>> call, BaseResponse<RegisterBean> response) {
                        // The stored refresh-token data is read, only its token is replaced, and
                        // it is written back, so its other fields are kept.
                        RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                        refreshTokenData.setToken(response.getData().getToken());
                        TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                        PreferenceUtil.putString(context, "account", etPhone.getText().toString());
                        // The dialog stays open here; enterMain's callbacks close it.
                        enterMain();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed registration closes the dialog and leaves the form as it was
                        // for another try.
                        dismissLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** 请求个人信息，存用户ID、绑定推送别名，进入主界面 */
    private void enterMain() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                dismissLoading();
                // Without data neither the user id nor the push alias is set.
                if (response.getData() != null) {
                    String uid = response.getData().getUid();
                    PreferenceUtil.putString(context, "USER_ID", uid);
                    // The alias is the user id under the type "cjkt_id". The callback ignores the
                    // result, so a failed alias never holds up entering the main screen.
                    PushAgent.getInstance(context).addAlias(uid, "cjkt_id", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                        }
                    });
                }
                // The main screen opens even when the profile data is null. This screen finishes
                // so back does not return to registration.
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // If the profile request fails, the user stays on this screen although the new
                // token is already stored.
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
