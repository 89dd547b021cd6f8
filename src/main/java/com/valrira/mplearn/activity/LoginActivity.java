/*
 * Signs the user in with phone and password, with phone and SMS code, or with a QQ or WeChat
 * authorization that is passed on to the server. Every successful path ends in enterMain, which
 * stores the session through saveLogin and replaces this screen with MainActivity. The smsLogin
 * flag picks which input panel is visible and which fields login() reads, so showLoginType must
 * run whenever the flag changes. The login button and both third-party icons go through agreed(),
 * so no request is sent until the agreement box is ticked. Third-party results arrive through
 * onActivityResult, which must pass them to UMShareAPI before thirdLogin's listener can fire.
 */
package com.valrira.mplearn.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.LoginResponseData;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.APIService;
import com.valrira.mplearn.net.RefreshTokenData;
import com.valrira.mplearn.net.TokenStore;
import com.valrira.mplearn.view.IconTextView;

import java.util.Map;

import app.image.AppConfig;
import app.image.NetworkUtil;
import app.image.Validator;
import config.PayConfig;
import retrofit2.Call;
import w4.PreferenceUtil;

/**
 * 账号登录：密码登录与验证码登录两种方式，QQ/微信登录（未绑定的账号转去绑定）。
 */
public class LoginActivity extends BaseActivity {
    /**
     * ButterKnife assigns these fields from activity_login, and its binding needs them to be
     * non-private.
     */
    @BindView(R.id.et_url_change)
    public EditText etUrlChange;
    @BindView(R.id.tv_url_change)
    public TextView tvUrlChange;
    @BindView(R.id.tv_change_login_type)
    public TextView tvChangeLoginType;
    /**
     * etPhone belongs to the password panel and etSecondPhone to the SMS panel. Both are prefilled
     * with the same account, but each mode reads only its own field.
     */
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.itv_delete)
    public IconTextView itvDelete;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.ll_password_login)
    public LinearLayout llPasswordLogin;
    @BindView(R.id.et_second_phone)
    public EditText etSecondPhone;
    @BindView(R.id.itv_second_delete)
    public IconTextView itvSecondDelete;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.tv_send_captcha)
    public TextView tvSendCaptcha;
    @BindView(R.id.tv_user_agreement)
    public TextView tvUserAgreement;
    @BindView(R.id.fl_login)
    public FrameLayout flLogin;
    @BindView(R.id.layout_login)
    public LinearLayout layoutLogin;
    @BindView(R.id.ll_verify_login)
    public LinearLayout llVerifyLogin;
    @BindView(R.id.tv_forget_password)
    public TextView tvForgetPassword;
    @BindView(R.id.tv_policy)
    public TextView tvPolicy;
    @BindView(R.id.cb_user_agreement)
    public CheckBox cbAgreement;
    @BindView(R.id.img_qq)
    public ImageView imgQQ;
    @BindView(R.id.img_wechat)
    public ImageView imgWechat;
    @BindView(R.id.tv_login_type)
    public TextView tvLoginType;

    /**
     * False, the default, means password mode. Only the tvChangeLoginType click changes it.
     */
    private boolean smsLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        // The server-switch label and URL field appear only when AppConfig.isDebug() is true, and
        // are GONE otherwise.
        int debug = AppConfig.isDebug() ? View.VISIBLE : View.GONE;
        tvUrlChange.setVisibility(debug);
        etUrlChange.setVisibility(debug);
        tvUrlChange.setText(AppConfig.isTestServer() ? "测试服" : "正式服");
        // An "account" extra in the intent wins. Without one, the stored "account" is used unless
        // it equals "0". Otherwise both phone fields stay empty.
        String account = getIntent().getStringExtra("account");
        if (TextUtils.isEmpty(account) && !PreferenceUtil.getString(context, "account").equals("0")) {
            account = PreferenceUtil.getString(context, "account");
        }
        etPhone.setText(account);
        etSecondPhone.setText(account);
        // Restores the value that the checkbox listener saves under the same key on every change.
        cbAgreement.setChecked(PreferenceUtil.getBoolean(context, "IS_AGREE_USERAGREEMRNT"));
        // Applies the starting password mode to the panels and the two mode labels.
        showLoginType();
    }

    /**
     * tvLoginType names the current mode, and tvChangeLoginType names the mode a tap will switch
     * to.
     */
    private void showLoginType() {
        llPasswordLogin.setVisibility(smsLogin ? View.GONE : View.VISIBLE);
        llVerifyLogin.setVisibility(smsLogin ? View.VISIBLE : View.GONE);
        tvLoginType.setText(smsLogin ? "验证码登录" : "密码登录");
        tvChangeLoginType.setText(smsLogin ? "密码登录" : "验证码登录");
    }

    @Override
    public void setClickListeners() {
        tvUrlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the test-server flag and relabels the button. If the URL field
                // has text, PayConfig.baseUrl is replaced with it; an empty field leaves baseUrl
                // as it was.
                AppConfig.setTestServer(!AppConfig.isTestServer());
                tvUrlChange.setText(AppConfig.isTestServer() ? "测试服" : "正式服");
                if (!TextUtils.isEmpty(etUrlChange.getText())) {
                    PayConfig.baseUrl = etUrlChange.getText().toString();
                }
            }
        });
        tvChangeLoginType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode and redraws. Text typed in either panel is kept across switches.
                smsLogin = !smsLogin;
                showLoginType();
            }
        });
        itvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
            }
        });
        itvSecondDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSecondPhone.setText("");
            }
        });
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendCaptcha runs only when checkPhone accepts the SMS panel's number. Disabling
                // the button is left to sendCaptcha.
                if (Validator.getInstance().checkPhone(etSecondPhone.getText().toString(), context)) {
                    sendCaptcha(apiService, tvSendCaptcha, etSecondPhone.getText().toString());
                }
            }
        });
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.putBoolean(context, "IS_AGREE_USERAGREEMRNT", isChecked);
            }
        });
        flLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No login request is built unless agreed() returns true.
                if (agreed()) {
                    login();
                }
            }
        });
        // QQ and WeChat share thirdLogin, which checks the agreement itself before starting
        // authorization.
        imgQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLogin(SHARE_MEDIA.QQ);
            }
        });
        imgWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLogin(SHARE_MEDIA.WEIXIN);
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PassWordSetting.class));
            }
        });
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, UseAgreementActivity.class));
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // With no network, opens the bundled asset copy of the policy and passes an
                // explicit title. Otherwise opens the web page in WebDisActivity without a title
                // extra.
                if (NetworkUtil.getNetworkType(context) == NetworkUtil.NONE) {
                    intent = new Intent(context, LoadAssetHtmlActivity.class);
                    intent.putExtra("jump_url", "file:///android_asset/junior-high-school-physics-learning.html");
                    intent.putExtra("title", "隐私保护政策");
                } else {
                    intent = new Intent(context, WebDisActivity.class);
                    intent.putExtra("jump_url", "https://www.learning.example/policy/junior-high-school-physics-learning.html");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a reminder toast when the box is unticked and returns the box's current state.
     */
    private boolean agreed() {
        if (!cbAgreement.isChecked()) {
            Toast.makeText(context, "请先勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
        }
        return cbAgreement.isChecked();
    }

    /**
     * Each mode reads its own phone field, runs its checks, and builds its own Call. Every failed
     * check returns before showDialog, so a rejected input never leaves a loading dialog open.
     * phone is final because the callback captures it and hands it to enterMain.
     */
    private void login() {
        Validator validator = Validator.getInstance();
        final String phone;
        Call<BaseResponse<LoginResponseData>> call;
        if (smsLogin) {
            phone = etSecondPhone.getText().toString();
            // The || stops early, so the code format is checked only after the phone number
            // passes.
            if (!validator.checkPhone(phone, context) || !validator.checkSmsCode(etCaptcha.getText().toString(), context)) {
                return;
            }
            call = apiService.postSmsLogin(phone, etCaptcha.getText().toString());
        } else {
            phone = etPhone.getText().toString();
            if (!validator.checkPhone(phone, context)) {
                return;
            }
            // Locally the password is only required to be non-empty; whether it is correct is
            // decided by postLogin's response.
            if (TextUtils.isEmpty(etPassword.getText())) {
                Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            call = apiService.postLogin(phone, etPassword.getText().toString());
        }
        // Both callbacks dismiss this dialog, whichever way the request ends.
        showDialog("登录中...");
        call.enqueue(new HttpCallback<BaseResponse<LoginResponseData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseData>> call, BaseResponse<LoginResponseData> response) {
                dismissLoading();
                // The typed phone is saved as "account" by saveLogin, which is what the next
                // initViews prefills.
                enterMain(phone, response.getData());
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Umeng's getPlatformInfo opens the platform's authorization. onComplete forwards the "uid"
     * and "accessToken" entries of the result map to postThirdLogin; onStart does nothing.
     */
    private void thirdLogin(SHARE_MEDIA platform) {
        if (!agreed()) {
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // QQ maps to "qq_app", and any other platform, WeChat here, maps to "weixin_app".
                postThirdLogin(platform == SHARE_MEDIA.QQ ? "qq_app" : "weixin_app", data.get("uid"), data.get("accessToken"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * No phone is typed on this path, so a success re-saves whatever "account" is already stored.
     * On error code 50004, the three credentials go to BindAccountActivity under openid, type and
     * access_token. This screen is not finished, so it stays in the back stack.
     */
    private void postThirdLogin(final String type, final String openId, final String accessToken) {
        showDialog("登录中...");
        apiService.postThirdLogin(openId, type, accessToken).enqueue(new HttpCallback<BaseResponse<LoginResponseData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseData>> call, BaseResponse<LoginResponseData> response) {
                dismissLoading();
                enterMain(PreferenceUtil.getString(context, "account"), response.getData());
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                if (code == 50004) {
                    // 第三方账号未绑定，去绑定
                    Intent intent = new Intent(context, BindAccountActivity.class);
                    intent.putExtra("openid", openId);
                    intent.putExtra("type", type);
                    intent.putExtra("access_token", accessToken);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The login is saved before MainActivity starts. finish() takes this screen off the back stack
     * so Back does not return to login.
     */
    private void enterMain(String account, LoginResponseData data) {
        saveLogin(context, account, data);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("newUser", data.isNewUser());
        startActivity(intent);
        finish();
    }

    /**
     * Keeps a login as OneClickLoginActivity does: the account, USER_ID, the token (the csrf
     * value stays) and the push alias, with a toast of the credits the login earned.
     */
    public static void saveLogin(Context context, String account, LoginResponseData data) {
        // Overwrites the stored account, even with the previously stored value on the third-party
        // path.
        PreferenceUtil.putString(context, "account", account);
        PreferenceUtil.putString(context, "USER_ID", data.getUser_id());
        RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
        refreshTokenData.setToken(data.getToken());
        TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
        // Registers the user id as a push alias of type "cjkt_id". The callback ignores the
        // outcome, so a failed registration is silent.
        PushAgent.getInstance(context).addAlias(data.getUser_id(), "cjkt_id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });
        // Example: getCridits() returning 5 shows "登录成功,+5积分"; zero or a negative value shows only
        // "登录成功".
        Toast.makeText(context, data.getCridits() > 0 ? "登录成功,+" + data.getCridits() + "积分" : "登录成功",
                Toast.LENGTH_SHORT).show();
    }

    /** Asks the server to text a code to the phone; the button then counts down 60 s. */
    public static void sendCaptcha(APIService apiService, final TextView button, String phone) {
        // The button is made unclickable before the request, so repeated taps cannot send a second
        // code while one is pending. onError makes it clickable again.
        button.setText("发送中…");
        button.setClickable(false);
        apiService.postSMSCode(phone).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(button.getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                // Starts a countdown from 60, which keeps the button disabled until it ends.
                countdown(button, 60);
            }

            @Override
            public void onError(int code, String msg) {
                button.setText("发送验证码");
                button.setClickable(true);
                Toast.makeText(button.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Re-posts itself every 1000 ms, lowering seconds by one each time. From 60 the button shows
     * "(60)秒后重发" down to "(1)秒后重发", and at 0 the label and clickability are restored, about 60 s
     * after sending.
     */
    private static void countdown(final TextView button, final int seconds) {
        if (seconds == 0) {
            button.setText("发送验证码");
            button.setClickable(true);
            return;
        }
        button.setText("(" + seconds + ")秒后重发");
        button.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown(button, seconds - 1);
            }
        }, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UMShareAPI must receive the result for the authorization listener in thirdLogin to be
        // called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
