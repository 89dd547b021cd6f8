/*
 * Base screen for editing one profile text value. Subclasses supply the title, the server key and
 * the check, and this class wires the field and the save button. Save trims the text, lets check
 * refuse it, and posts the value and key with postUpdateProfile. On success it calls onSaved,
 * which finishes by default; an error only shows the server's message.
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

/**
 * One text field of the profile (UserSettingActivity's name, email and nick rows): the text is
 * checked, saved with postUpdateProfile under the profile key, and the screen closes; UserSetting
 * reloads the profile when it comes back.
 */
public abstract class ProfileEditActivity extends BaseActivity {
    protected TopBar tb;
    protected EditText etValue;

    /** The profile key the value is saved under. */
    protected abstract String getField();

    /**
     * Used both as the top bar title and, from its third character on, as the input hint.
     */
    protected abstract String getTitleText();

    /** Checks the text; a refusal shows its own message. */
    protected abstract boolean check(String value);

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void initViews() {
        tb = (TopBar) findViewById(R.id.tb);
        etValue = (EditText) findViewById(R.id.et_value);
        tb.setTitle(getTitleText());
        // The hint drops the first two characters of the title, so "修改昵称" gives "请输入昵称". Every
        // subclass title therefore needs at least two leading characters; a shorter title makes
        // substring throw.
        etValue.setHint("请输入" + getTitleText().substring(2));
    }

    @Override
    public void setClickListeners() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the callback can hand the exact text that was saved to
                // onSaved.
                final String value = etValue.getText().toString().trim();
                if (!check(value)) {
                    return;
                }
                apiService.postUpdateProfile(value, getField()).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        onSaved(value);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /** After a save: closes the screen. */
    protected void onSaved(String value) {
        // An override that still wants the screen closed must call finish or super itself.
        finish();
    }
}
