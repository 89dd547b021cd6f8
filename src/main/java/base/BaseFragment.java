/*
 * Base for fragments that builds the view through a chain of overridable factory methods, binds it
 * with ButterKnife, then runs the setup hooks. It gives subclasses a context, an API service, an
 * image loader and one reusable loading dialog. Fragments that implement BaseFragmentCallback stay
 * registered with LoginStateObservable from onCreate to onDestroy.
 */
package base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.mplearn.net.APIService;
import com.valrira.mplearn.net.RetrofitClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import t4.BaseFragmentCallback;
import t4.LoginStateObservable;
import app.image.ImageLoader;

/**
 * Base of the app's fragments: createView() makes the view, it is bound, then the hooks run in
 * order: views, listeners, data.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context context;
    protected APIService apiService;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected LayoutInflater layoutInflater;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        apiService = RetrofitClient.getAPIService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof BaseFragmentCallback) {
            // Paired with the unregister in onDestroy, so one registration lasts for the
            // fragment's whole life.
            LoginStateObservable.getInstance().register((BaseFragmentCallback) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Subclasses may override createView, createContentView or the two-argument onCreateView.
        // By default each forwards to the next, and the last one returns null.
        View view = createView(inflater, container);
        // Binding comes after the view exists and before the hooks, so bound fields are usable in
        // initView and in every hook after it.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initListener();
        initListeners();
        setListener();
        initData();
        loadData();
        return view;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void initView(View view) {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListener() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    /** Shows the modal loading dialog with this message. */
    public void showLoadingDialog(String message) {
        // One dialog is created lazily and reused. It can't be cancelled by back, so every show
        // needs a matching dismissLoadingDialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCancelable(false);
        }
        // A second call while the dialog is showing only swaps the message.
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The bound views stay until the fragment is destroyed: a pager tab whose view is gone may
     * still be reloaded, and its next view is bound and loaded afresh.
     */
    @Override
    public void onDestroyView() {
        // Closes the dialog so it is not left showing after the view goes.
        dismissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (this instanceof BaseFragmentCallback) {
            LoginStateObservable.getInstance().unregister((BaseFragmentCallback) this);
        }
        // Null when no view was ever created, because unbinder is only set in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
