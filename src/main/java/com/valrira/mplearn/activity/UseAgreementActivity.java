/*
 * Shows the user agreement by loading a bundled HTML page under the title 用户协议.
 */
package com.valrira.mplearn.activity;

/**
 * 用户协议：本地网页。
 */
public class UseAgreementActivity extends LoadAssetHtmlActivity {

    @Override
    public void initViews() {
        show("用户协议", "file:///android_asset/user-agreement.html");
    }
}
