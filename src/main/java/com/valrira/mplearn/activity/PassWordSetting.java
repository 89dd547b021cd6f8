/*
 * Checks the three password fields locally and only then sends the old and new passwords with
 * postChangePassword. On success it closes; on failure it toasts the server's message.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.callback.HttpCallback;

import retrofit2.Call;

import app.image.Validator;

/**
 * 修改密码：原密码、新密码两遍；服务端核对原密码（postChangePassword），成功后关闭。
 */
public class PassWordSetting extends BaseActivity {
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    public void initViews() {
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
    }

    @Override
    public void setClickListeners() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = etOldPassword.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                // The old password is only required to be non-empty here.
                if (oldPassword.isEmpty()) {
                    Toast.makeText(context, "请输入原密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The || stops early, so the confirmation is compared only after checkPassword
                // accepts the new password.
                if (!Validator.getInstance().checkPassword(newPassword, context)
                        || !Validator.getInstance().checkPasswordMatch(newPassword, etConfirmPassword.getText().toString(), context)) {
                    return;
                }
                apiService.postChangePassword(oldPassword, newPassword).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; on error the typed values stay for
                        // another attempt.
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
