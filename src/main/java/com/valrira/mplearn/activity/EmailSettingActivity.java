/*
 * Supplies ProfileEditActivity with the email field key, a title chosen by the type extra, and an
 * email check.
 */
package com.valrira.mplearn.activity;

import app.image.Validator;

/**
 * 邮箱设置：extra "type" 0 = 还没有邮箱（设置），1 = 已有（修改）。
 */
public class EmailSettingActivity extends ProfileEditActivity {
    @Override
    protected String getField() {
        return "email";
    }

    @Override
    protected String getTitleText() {
        return getIntent().getIntExtra("type", 0) == 1 ? "修改邮箱" : "设置邮箱";
    }

    @Override
    protected boolean check(String value) {
        // Validator is given the context as well as the value.
        return Validator.getInstance().checkEmail(value, context);
    }
}
