/*
 * Runs a two-step bind for a user who already has an account: a phone and password login, then a
 * bind call that attaches the third-party identity from the fragment's arguments. The two requests
 * are chained, so the bind starts only after the login has succeeded and been saved. One loading
 * dialog covers both steps and is dismissed on every ending: a failed login, a failed bind, or a
 * successful bind, which opens MainActivity.
 */
package com.valrira.mplearn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.LoginActivity;
import com.valrira.mplearn.activity.MainActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.LoginResponseData;
import com.valrira.mplearn.callback.HttpCallback;

import app.image.Validator;
import base.BaseFragment;
import retrofit2.Call;

/**
 * 已有账号绑定：用手机号和密码登录，再把第三方账号（openid、access_token、type）绑定到它。
 */
public class HaveAccountBindFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.tv_bind_login)
    public TextView tvBindLogin;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fragment_haveaccount, container, false);
    }

    @Override
    public void initListener() {
        tvBindLogin.setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            // Returns early on an invalid phone, before the password check, so only one problem is
            // handled per tap.
            if (!Validator.getInstance().checkPhone(phone, context)) {
                return;
            }
            if (TextUtils.isEmpty(etPassword.getText())) {
                Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Shown before the login and kept up through bind(), so the login success path must
            // not dismiss it.
            showLoadingDialog("绑定中…");
            apiService.postLogin(phone, etPassword.getText().toString()).enqueue(new HttpCallback<BaseResponse<LoginResponseData>>() {
                @Override
                public void onSuccess(Call<BaseResponse<LoginResponseData>> call, BaseResponse<LoginResponseData> response) {
                    // The login is saved before binding, so a failed bind leaves this saved login
                    // in place.
                    LoginActivity.saveLogin(context, phone, response.getData());
                    bind();
                }

                @Override
                public void onError(int code, String msg) {
                    dismissLoadingDialog();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    private void bind() {
        Bundle args = getArguments();
        // Expects arguments holding access_token, openid and type, sent in that order after the
        // fixed platform string "android".
        apiService.postUserBind("android", args.getString("access_token"), args.getString("openid"), args.getString("type"))
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        dismissLoadingDialog();
                        startActivity(new Intent(context, MainActivity.class));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoadingDialog();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
