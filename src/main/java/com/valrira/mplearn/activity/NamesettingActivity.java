/*
 * Gives ProfileEditActivity the "username" key, the title and Validator.checkName as its input
 * rule. onSaved is not overridden.
 */
package com.valrira.mplearn.activity;

import app.image.Validator;

/**
 * 姓名设置：2-5 个中文，存为资料的 username。
 */
public class NamesettingActivity extends ProfileEditActivity {
    @Override
    protected String getField() {
        return "username";
    }

    @Override
    protected String getTitleText() {
        return "设置姓名";
    }

    @Override
    protected boolean check(String value) {
        return Validator.getInstance().checkName(value, context);
    }
}
