/*
 * Runs a phone-number login screen that tries one-tap carrier verification first and falls back to
 * the regular login or registration screens. A tap on the login button, once the saved agreement
 * flag is set, starts a READ_PHONE_STATE permission request. The granted, never-ask-again and
 * declined-rationale outcomes each show a loading dialog and ask authHelper for a token. The token
 * listener moves to the UI thread and posts the token with the typed number to the server.
 * initViews creates authHelper and caches initResult, which the SIM autofill and the analytics
 * maps both read; a connectivity receiver registered in initListeners and unregistered in
 * onDestroy retries the autofill.
 */
package com.valrira.mplearn.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.application.MyApplication;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.CsrfTokenBean;
import com.valrira.mplearn.bean.LoginResponseData;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.RefreshTokenData;
import com.valrira.mplearn.net.TokenStore;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareAPI;

import android.support.annotation.NonNull;

import java.util.HashMap;

import permission.OneClickLoginPermission;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import config.PayConfig;

import retrofit2.Call;

import app.image.AppConfig;
import app.image.NetworkUtil;
import app.image.Validator;

import w4.PreferenceUtil;

@RuntimePermissions
public class OneClickLoginActivity extends BaseActivity {

    /**
     * Developer-only field, shown only in debug builds; every edit is copied straight into
     * PayConfig.baseUrl.
     */
    @BindView(R.id.et_url_change)
    public EditText etUrlChange;
    /**
     * Developer-only label that shows the selected server and switches it when tapped.
     */
    @BindView(R.id.tv_url_change)
    public TextView tvUrlChange;
    /**
     * The number typed here is sent to the verify endpoint, saved as "account", and passed to the
     * login or register screen.
     */
    @BindView(R.id.et_phone)
    public EditText etPhone;
    /**
     * Enabled only while etPhone holds text that Validator accepts as an email or phone, or after
     * the SIM number has been filled in.
     */
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    @BindView(R.id.layout_login)
    public LinearLayout layoutLogin;
    @BindView(R.id.tv_policy)
    public TextView tvPolicy;
    @BindView(R.id.cb_user_agreement)
    public CheckBox cbAgreement;
    /**
     * Created in initAuthHelper; token requests and onDestroy call it without a null check.
     */
    private PhoneNumberAuthHelper authHelper;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 until the first
     * press.
     */
    private long lastBackPressTime = 0;
    /**
     * Result of checkAuthEnvEnable, stored by fillSimPhoneNumber and replaced on each later call;
     * the analytics maps in verifyOneClickLogin read it.
     */
    private InitResult initResult;
    /**
     * Created and registered in initListeners and unregistered in onDestroy, so one instance is
     * used for both calls.
     */
    private NetworkChangeReceiver networkReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oneclicklogin;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the share SDK before the base class handles it, so share and social-login
        // flows receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestReadPhoneStatePermission() {
        // Hands the request to the permission helper, which then calls exactly one of the
        // annotated methods below depending on the user's answers.
        OneClickLoginPermission.request(this);
    }

    /**
     * Sends the etPhone number and the carrier token to the verify endpoint, along with the
     * analytics channel and fixed arguments. The token is an empty string when the token request
     * failed. On success the account and token are saved and MainActivity replaces this screen. On
     * error, code 50003 opens RegisterActivity and every other code opens LoginActivity.
     */
    private void verifyOneClickLogin(String accessToken) {
        // The install channel from the analytics config goes with the request.
        final String channel = AnalyticsConfig.getChannel(this);
        apiService.postOneClickVerify(etPhone.getText().toString(), accessToken, "1", channel, null, 465).enqueue(new HttpCallback<BaseResponse<LoginResponseData>>() {
            @Override
            public void onError(int code, String msg) {
                //umeng统计
                HashMap<String, String> map = new HashMap<>();
                // "obtainSuatus" is "success" only when initResult exists, 4G auth is possible and
                // a SIM number was read; for example, can4GAuth true with an empty number gives
                // "failed". onSuccess repeats the same ladder, so both events report the same
                // value.
                if (initResult != null) {
                    if (initResult.isCan4GAuth()) {
                        if (!TextUtils.isEmpty(initResult.getSimPhoneNumber())) {
                            map.put("obtainSuatus", "success");
                        } else {
                            map.put("obtainSuatus", "failed");
                        }
                    } else {
                        map.put("obtainSuatus", "failed");
                    }
                } else {
                    map.put("obtainSuatus", "failed");
                }
                // Both outcomes log the same event name, so confirmStatus is what tells a failed
                // verify apart from a successful one.
                map.put("confirmStatus", "failed");
                MobclickAgent.onEvent(context, "fast_loginAndRegist", map);
                // The loading dialog is closed before any new screen starts.
                dismissLoading();
                // Code 50003 sends the typed number to registration; code 50002 and all other
                // codes go to LoginActivity through navigateToLogin with the same number.
                if (code == 50002) {
                    navigateToLogin();
                } else if (code == 50003) {
                    Intent intent = new Intent(context, RegisterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("account", etPhone.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    navigateToLogin();
                }
            }

            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseData>> call, BaseResponse<LoginResponseData> response) {
                // 关闭Loading提示框
                dismissLoading();
                //umeng统计
                MobclickAgent.onEvent(context, "login_success");
                // 存储当前账号
                PreferenceUtil.putString(context, "account", etPhone.getText().toString());
                LoginResponseData data = response.getData();
                //处理积分
                int credits = data.getCridits();
                // For example, 5 credits gives a toast ending "+5积分"; zero or a negative value
                // shows the plain success text.
                if (credits > 0) {
                    Toast.makeText(context, "登录成功,+" + credits + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                }
                final String token = data.getToken();
                final String user_id = data.getUser_id();
                // Binds the returned user id as a push alias under the type "cjkt_id"; the
                // callback ignores the result.
                PushAgent.getInstance(context).addAlias(user_id, "cjkt_id", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
                // 将用户ID存储到本地
                PreferenceUtil.putString(context, "USER_ID", user_id);
                // 更新刷新token结构体内的信息，并且将结构体存储到token仓库中
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                // Reads, modifies and stores back the shared RefreshTokenData, so the csrf value
                // saved by fetchCsrfToken stays next to the new token.
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                //umeng统计
                HashMap<String, String> map = new HashMap<>();
                if (initResult != null) {
                    if (initResult.isCan4GAuth()) {
                        if (!TextUtils.isEmpty(initResult.getSimPhoneNumber())) {
                            map.put("obtainSuatus", "success");
                        } else {
                            map.put("obtainSuatus", "failed");
                        }
                    } else {
                        map.put("obtainSuatus", "failed");
                    }
                } else {
                    map.put("obtainSuatus", "failed");
                }
                map.put("confirmStatus", "success");
                MobclickAgent.onEvent(context, "fast_loginAndRegist", map);
                // 是否为新用户标志位,true为新用户,false为老用户
                boolean isNewUser = data.isNewUser();
                // 进入新的页面，并且销毁当前页面
                Intent it = new Intent(context, MainActivity.class);
                // Tells MainActivity whether the account is new; finish() removes this screen so
                // Back does not return to it.
                it.putExtra("newUser", isNewUser);
                startActivity(it);
                finish();
            }
        });

    }

    /**
     * 获取 csrfToken
     */
    private void fetchCsrfToken() {
        // Requested from initListeners, before any login attempt.
        apiService.getCsrfToken().enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> response) {

                // Writes the csrf value into the same RefreshTokenData that a later successful
                // verify fills with the login token; onError stores nothing.
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setCsrf_code_value(response.getCsrf_token());
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void onPause() {
        // Pairs with onPageStart in onResume, which uses the same page name.
        MobclickAgent.onPageEnd("OneClickLoginScreen");
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at time t shows the hint and records t. A press
        // at t+1500 exits. A press at t+2500 shows the hint again and restarts the window. The
        // first press always shows the hint because lastBackPressTime starts at 0.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Exits through the application object instead of only finishing this screen.
            MyApplication.getInstance().exitApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the permission helper can call the granted or never-ask-again
        // method.
        OneClickLoginPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("OneClickLoginScreen");
        super.onResume();
    }

    /**
     * 取消虚拟键盘的显示
     */
    private void hideSoftKeyboard() {
        // 取得输入法管理类
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 判断键盘是否显示状态，取消键盘显示
        if (imm.isActive() && getCurrentFocus() != null) {
            // hideSoftInputFromWindow needs a window token, so the call is skipped when there is
            // no focused view or it has no token.
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 跳转登录页面
     */
    private void navigateToLogin() {
        // Passes the typed number as "account" so the login screen can pre-fill it.
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("account", etPhone.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 初始化工作
     * 在使用过程中都需要使用到，因此可以在调用之前进行初始化工作，避免每次调用时进行初始化操作
     */
    private void initAuthHelper() {
        // The token callbacks may arrive off the main thread, so each one is posted with
        // runOnUiThread before it touches dialogs or views.
        authHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            //需要在主线程中运行
            @Override
            public void onTokenSuccess(final String token) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verifyOneClickLogin(token);
                    }
                });
            }

            //需要在主线程中运行
            @Override
            public void onTokenFailed(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A failed token request still goes to verifyOneClickLogin, with an empty
                        // token. Which screen follows then depends on the server's reply through
                        // onError or onSuccess.
                        verifyOneClickLogin("");
                    }
                });
            }
        });
        // debug模式
        if (AppConfig.isDebug()) {
            authHelper.setDebugMode(true);
        }
        // Runs after initViews has restored any saved account. fillSimPhoneNumber only fills an
        // empty field, so the saved account takes precedence over the SIM number.
        fillSimPhoneNumber();
    }

    @Override
    public void initViews() {
        setSkipResume(true);
        // The server switcher is visible only in debug builds, and its label starts from the
        // current test-server setting.
        if (AppConfig.isDebug()) {
            if (AppConfig.isTestServer()) {
                tvUrlChange.setText("测试服");
            } else {
                tvUrlChange.setText("正式服");

            }

            tvUrlChange.setVisibility(View.VISIBLE);
            etUrlChange.setVisibility(View.VISIBLE);
        } else {
            tvUrlChange.setVisibility(View.GONE);
            etUrlChange.setVisibility(View.GONE);
        }
        // 如果有当前账号，则填充数据
        String account = PreferenceUtil.getString(context, "account");
        // A saved account is restored only if Validator accepts it, and the login button's enabled
        // state follows the same check.
        if (account != null && Validator.getInstance().isEmailOrPhone(account)) {
            etPhone.setText(account);
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }
        // Ticks the checkbox when the agreement was accepted earlier; an unset flag leaves the
        // layout's default.
        if (PreferenceUtil.getBoolean(context, "IS_AGREE_USERAGREEMRNT")) {
            cbAgreement.setChecked(true);
        }
        initAuthHelper();
    }

    @Override
    public void initEvents() {
        tvUrlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label names the current server. A tap flips the label and AppConfig's test
                // flag. In both directions baseUrl is set from etUrlChange when it has text, or to
                // the built-in address otherwise.
                if (tvUrlChange.getText().toString().equals("测试服")) {
                    tvUrlChange.setText("正式服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        PayConfig.baseUrl = etUrlChange.getText().toString();

                    } else {
                        PayConfig.baseUrl = "https://api.learning.example/";
                    }
                    AppConfig.setTestServer(false);
                } else if (tvUrlChange.getText().toString().equals("正式服")) {
                    tvUrlChange.setText("测试服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        PayConfig.baseUrl = etUrlChange.getText().toString();

                    } else {
                        PayConfig.baseUrl = "https://api.learning.example/";
                    }
                    AppConfig.setTestServer(true);
                }

            }
        });

        etUrlChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke overwrites PayConfig.baseUrl, including partly typed text.
                PayConfig.baseUrl = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit, so clearing the field or typing an invalid value
                // disables the login button again.
                if (Validator.getInstance().isEmailOrPhone(etPhone.getText().toString())) {
                    tvLogin.setEnabled(true);
                } else {
                    tvLogin.setEnabled(false);
                }
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the saved flag, not the checkbox; the cbAgreement listener keeps the two
                // in step.
                if (PreferenceUtil.getBoolean(context, "IS_AGREE_USERAGREEMRNT")) {
                    requestReadPhoneStatePermission();
                } else {
                    hideSoftKeyboard();
                    Toast.makeText(context, "请先勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Each change is saved at once, so the login click and the next launch both see the latest
        // choice.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceUtil.putBoolean(context, "IS_AGREE_USERAGREEMRNT", true);
                } else {
                    PreferenceUtil.putBoolean(context, "IS_AGREE_USERAGREEMRNT", false);


                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentType = new Intent(context, UseAgreementActivity.class);
                startActivity(intentType);
            }
        });

        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the bundled asset copy of the policy opens with a title;
                // otherwise WebDisActivity loads the online page.
                int networkType = NetworkUtil.getNetworkType(context);
                if (networkType == NetworkUtil.NONE) {
                    //网络无连接
                    Intent intentD = new Intent(context, LoadAssetHtmlActivity.class);
                    intentD.putExtra("jump_url", "file:///android_asset/junior-high-school-physics-learning.html");
                    intentD.putExtra("title", "隐私保护政策");
                    startActivity(intentD);
                } else {

                    Intent intentD = new Intent(context, WebDisActivity.class);
                    Bundle b = new Bundle();
                    b.putString("jump_url", "https://www.learning.example/policy/junior-high-school-physics-learning.html");
                    intentD.putExtras(b);
                    startActivity(intentD);
                }


            }
        });
    }

    @Override
    public void initListeners() {
        //注册广播接收者监听网络变化
        networkReceiver = new NetworkChangeReceiver();
        // Listens for connectivity changes so the SIM number can be filled in once mobile data
        // connects.
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is unregistered in onDestroy.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        //登录过程,存储csrf_Token
        fetchCsrfToken();

    }

    /**
     * 填充手机号码
     */
    private void fillSimPhoneNumber() {
        // Does nothing until initAuthHelper has created the helper.
        if (authHelper != null) {
            // Each call queries the auth environment again and replaces initResult, so later
            // analytics reflect the latest check.
            initResult = authHelper.checkAuthEnvEnable();
            if (initResult != null) {
                if (initResult.isCan4GAuth()) {
                    if (!TextUtils.isEmpty(initResult.getSimPhoneNumber())) {
                        // Fills the number only into an empty field, so typed or restored text is
                        // never overwritten; the cursor is moved to the end of the inserted
                        // number.
                        if (TextUtils.isEmpty(etPhone.getText().toString())) {
                            etPhone.setText(initResult.getSimPhoneNumber());
                            etPhone.setSelection(initResult.getSimPhoneNumber().length());
                            tvLogin.setEnabled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Even when the permission is permanently denied, a token is still requested, so the login
     * attempt continues without it.
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onPhonePermissionNeverAskAgain() {
        showDialog("验证中...");
        authHelper.getAuthToken(5000);
    }


    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void showPermissionRationale(final PermissionRequest request) {
        // The positive button lets the permission request continue to the system prompt. The
        // negative button cancels it but still requests a token, as the never-ask-again path does.
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setContent("开启手机号权限，允许获取手机号码，登录更加便捷")
                .setPositiveButton("开启", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // 继续申请权限
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("拒绝", new MyDailogBuilder.CancelListener() {
                    @Override
                    public void onCancel(AlertDialog dialog) {
                        request.cancel();
                        dialog.dismiss();
                        showDialog("验证中...");
                        // Same token request, with the argument 5000, as the other two permission
                        // outcomes.
                        authHelper.getAuthToken(5000);
                    }
                })
                .create()
                .show();
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void onPhonePermissionGranted() {
        // Same token request as the never-ask-again path, so every outcome of the permission
        // flow ends in a login attempt.
        showDialog("验证中...");
        authHelper.getAuthToken(5000);
    }

    /**
     * 监听网络切换的广播接收者
     * 当网络切换时检测是否有SIM卡，有则填入手机号码
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //得到网络连接管理器
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // On API 21 and later, only a connected mobile active network triggers the fill.
                // When there is no active network yet, the check runs once more 1000 ms later, so
                // a mobile connection that comes up in that second is still picked up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //适用于5.0及以上
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        if (activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            fillSimPhoneNumber();
                        }
                    } else {
                        // The Handler is tied to the thread running onReceive, which is the main
                        // thread for a receiver registered without a handler, so the delayed fill
                        // can touch views.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //得到网络连接管理器
                                ConnectivityManager connectivityManager = (ConnectivityManager) OneClickLoginActivity.this.context.getSystemService(CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
                                        && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    fillSimPhoneNumber();
                                }

                            }
                        }, 1000);
                    }


                } else {
                    // Before API 21 the mobile network is checked directly, whatever network is
                    // active, so the fill can happen while Wi-Fi is also connected.
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        fillSimPhoneNumber();
                    }
                }

            }
        }
    }


    @Override
    public void onDestroy() {
        // The receiver is unregistered before the helper is released, so a late broadcast cannot
        // run fillSimPhoneNumber against a destroyed helper.
        unregisterReceiver(networkReceiver);
        authHelper.onDestroy();
        super.onDestroy();
    }


}
