/*
 * Gives every screen a common onCreate. It fetches the context and API service, registers
 * login-state observers, inflates getLayoutId(), binds views with ButterKnife and then calls a
 * long chain of optional hooks in one fixed order. It also owns a single, lazily created loading
 * dialog. In onDestroy it dismisses the dialog and undoes the observer registration.
 */
package com.valrira.mplearn.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valrira.mplearn.net.APIService;
import com.valrira.mplearn.net.RetrofitClient;

import butterknife.ButterKnife;
import t4.BaseFragmentCallback;
import t4.LoginStateObservable;
import app.image.ImageLoader;

/**
 * Base of the app's screens: lays out getLayoutId(), binds the views, then runs the hooks in
 * order: views, data, listeners, and last initListeners (which loads the data).
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected APIService apiService;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ProgressDialog loadingDialog;
    private boolean skipResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        apiService = RetrofitClient.getAPIService();
        // Screens implementing BaseFragmentCallback are registered here and unregistered in
        // onDestroy; the two calls must stay paired.
        if (this instanceof BaseFragmentCallback) {
            LoginStateObservable.getInstance().register((BaseFragmentCallback) this);
        }
        // Runs before setContentView, so it may change the window but must not touch bound views.
        beforeInit();
        setContentView(getLayoutId());
        // Must come after setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        // Every hook below defaults to empty; subclasses override whichever they need, and each
        // runs once, after the one above it.
        initViews();
        initView();
        initData();
        setListeners();
        setListener();
        setClickListeners();
        setupListeners();
        bindListeners();
        bindEvents();
        initEvents();
        initTopBar();
        initTopBarListeners();
        initListeners();
    }

    public abstract int getLayoutId();

    public void beforeInit() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setListeners() {
    }

    public void setListener() {
    }

    public void setClickListeners() {
    }

    public void setupListeners() {
    }

    public void bindListeners() {
    }

    public void bindEvents() {
    }

    public void initEvents() {
    }

    public void initTopBar() {
    }

    public void initTopBarListeners() {
    }

    public void initListeners() {
    }

    public void setSkipResume(boolean skipResume) {
        this.skipResume = skipResume;
    }

    /** Shows the modal loading dialog with this message. */
    public void showDialog(String message) {
        // Created once and reused; it is not cancelable, so only dismissLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // The message is updated even when the dialog is already showing.
        loadingDialog.setMessage(message);
        // Skips showing while the screen is finishing, when attaching a dialog window would fail.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog window is not left attached to a
        // destroyed screen.
        dismissLoading();
        if (this instanceof BaseFragmentCallback) {
            LoginStateObservable.getInstance().unregister((BaseFragmentCallback) this);
        }
        super.onDestroy();
    }
}
