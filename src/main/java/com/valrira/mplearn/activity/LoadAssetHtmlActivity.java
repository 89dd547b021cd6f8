/*
 * Shows a WebView under a title bar, with both the title and the page taken from the intent extras
 * title and jump_url.
 */
package com.valrira.mplearn.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.view.TopBar;

/**
 * 显示 assets 中的本地网页（jump_url），标题为 title。
 */
public class LoadAssetHtmlActivity extends BaseActivity {
    @BindView(R.id.tb)
    public TopBar topbar;
    @BindView(R.id.wv)
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_load_asset_html;
    }

    @Override
    public void initViews() {
        // The extras are read once at setup; absent ones arrive as null.
        show(getIntent().getStringExtra("title"), getIntent().getStringExtra("jump_url"));
    }

    protected void show(String title, String url) {
        topbar.setTitle(title);
        // jump_url goes to loadUrl unchanged, so callers pass the page's full address. Subclasses
        // may call show to load another page.
        webView.loadUrl(url);
    }
}
