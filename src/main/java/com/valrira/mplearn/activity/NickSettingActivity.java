/*
 * Gives ProfileEditActivity the "nick" key, the title and Validator.checkNickname as its input
 * rule, and overrides onSaved to return the saved value.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;

import app.image.Validator;

/**
 * 昵称设置：保存后以结果 5019 {nick} 返回（UserSettingActivity 再交给它的调用方）。
 */
public class NickSettingActivity extends ProfileEditActivity {
    @Override
    protected String getField() {
        return "nick";
    }

    @Override
    protected String getTitleText() {
        return "修改昵称";
    }

    @Override
    protected boolean check(String value) {
        return Validator.getInstance().checkNickname(value, context);
    }

    @Override
    protected void onSaved(String value) {
        // Result code 5019 carries the new nickname in the "nick" extra. finish() follows so the
        // caller receives it right away.
        setResult(5019, new Intent().putExtra("nick", value));
        finish();
    }
}
