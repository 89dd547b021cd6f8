/*
 * Lets a user who signed in through a third-party account register a phone account and bind the
 * two. The arguments supply the openid, access token and account type, and the form collects the
 * phone, SMS code, password and invite code. Sending a code starts a countdown in
 * CountdownHandler, which posts itself once a second until the counter reaches zero and then
 * restores the button. Registration needs the agreement ticked and three validations passed. On
 * success the token is stored, the profile is fetched, the user id is saved and used as a push
 * alias, and MainActivity is started. Each failure path re-enables the button it disabled and
 * shows a toast.
 */
package com.valrira.mplearn.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.MainActivity;
import com.valrira.mplearn.activity.UseAgreementActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.RegisterBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.RefreshTokenData;
import com.valrira.mplearn.net.RetrofitClient;
import com.valrira.mplearn.net.TokenStore;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.lang.ref.WeakReference;

import base.BaseFragment;

import retrofit2.Call;

import app.image.Validator;

import w4.PreferenceUtil;

/**
 * 无账号绑定和注册界面的Fragment
 */

public class NoAccountBindFragment extends BaseFragment {

    /**
     * Starts true, so registration is allowed until the user unticks the agreement.
     */
    private boolean agreed = true;  //已经同意协议

    @BindView(R.id.et_phone)
    public EditText etPhone;

    @BindView(R.id.et_captcha)
    public EditText etCaptcha;

    @BindView(R.id.tv_send_captcha)
    public TextView tvSendCaptcha;

    @BindView(R.id.et_set_password)
    public EditText etSetPassword;

    @BindView(R.id.et_invite_code)
    public EditText etInviteCode;

    /**
     * Each tick decrements before the value is shown, so the first text is "(60)秒后重发". On reaching
     * 0 the button text is restored, and the counter is reset to 61 for the next send.
     */
    private int countdown = 61; //验证码发送倒数计时

    @BindView(R.id.icon_check)
    public View iconCheck;

    @BindView(R.id.tv_agree)
    public TextView tvAgree;

    @BindView(R.id.tv_cjktagreement)
    public TextView tvCjktagreement;

    @BindView(R.id.tv_register_bind)
    public TextView tvRegisterBind;

    private CountdownHandler captchaHandler;
    private WeakReference<NoAccountBindFragment> fragmentRef;
    private String openId;
    private String accessToken;

    private String thirdPartyType;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        // Inflated with no parent, so the layout root gets no layout params derived from
        // container.
        return layoutInflater.inflate(R.layout.fragment_noaccount, null);
    }

    @Override
    public void initData() {
        //取出参数
        Bundle bundle=  getArguments();
        // Without arguments all three values stay null. registerAndBind calls
        // thirdPartyType.equals, so registering needs a "type" argument.
        if(bundle != null) {
            openId = bundle.getString("openid");
            accessToken = bundle.getString("access_token");
            thirdPartyType = bundle.getString("type");
        }
    }

    @Override
    public void initListener() {
        //切换同意协议状态
        iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agreed describes the state before this click: when true, the icon and texts
                // switch to the unselected grey look, and the flag is flipped afterwards.
                if(agreed) {
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_not_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(context, R.color.font_999999));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(context, R.color.font_999999));
                }else{
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(context, R.color.font_33));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(context, R.color.font_33));
                }
                agreed = !agreed;
            }
        });
        tvCjktagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UseAgreementActivity.class);
                startActivity(intent);
            }
        });
        //点击发送验证码按钮
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is made unclickable before the request, so repeated taps cannot send
                // again. It is clickable again only after a failure or when the countdown ends.
                if(Validator.getInstance().checkPhone(etPhone.getText().toString(),context)) {
                    tvSendCaptcha.setText("发送中…");
                    tvSendCaptcha.setClickable(false);
                    sendCaptchaCode();
                }
            }
        });
        //注册并绑定
        tvRegisterBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order phone, password strength, SMS code, and && stops at
                // the first one that fails, so later fields are not validated.
                if(agreed){
                    Validator validator = Validator.getInstance();
                    if(validator.checkPhone(etPhone.getText().toString(),context) &&
                            validator.checkPasswordStrength(etSetPassword.getText().toString(),context) &&
                            validator.checkSmsCode(etCaptcha.getText().toString(),context)) {
                        tvRegisterBind.setText("注册绑定中");
                        // The button stays disabled and the loading dialog stays shown until a
                        // callback of registerAndBind or fetchUserInfoAndEnterMain restores them.
                        tvRegisterBind.setClickable(false);
                        showLoadingDialog("注册绑定中…");
                        registerAndBind();
                    }
                }else{
                    Toast.makeText(context,"请先同意《初中物理学习用户协议》",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initView(View v) {

        // The handler is created here, and onDestroy uses it, so initView must have run before the
        // fragment is destroyed.
        fragmentRef = new WeakReference<>(this);
        captchaHandler = new CountdownHandler(fragmentRef);
        tvCjktagreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //下划线
    }

    /*
     * 发送验证码请求
     */
    private void sendCaptchaCode() {
        RetrofitClient.getAPIService().postSMSCode(etPhone.getText().toString())
            .enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                    // A code of 0 means the SMS was sent. The first countdown tick arrives after
                    // 1000 ms, and the button stays unclickable until the countdown ends.
                    if (response.getCode() == 0) {
                        //发送成功,倒计时
                        captchaHandler.sendEmptyMessageDelayed(1, 1000);
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        tvSendCaptcha.setText("发送验证码");
                        tvSendCaptcha.setClickable(true);
                        Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    tvSendCaptcha.setText("发送验证码");
                    tvSendCaptcha.setClickable(true);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
        });
    }

    /**
     * 发送注册绑定请求
     */
    private void registerAndBind() {

        // Maps the third-party type to a provider code: weibo_app gives "4", qq_app gives "3" and
        // weixin_app gives "5". Any other type sends an empty string.
        String channel = AnalyticsConfig.getChannel(getContext());
        String provider="";
        if(thirdPartyType.equals("weibo_app")) {
            provider = "4";
        }else if(thirdPartyType.equals("qq_app")){
            provider = "3";
        }else if(thirdPartyType.equals("weixin_app")){
            provider = "5";
        }
        apiService.postReg(
                etPhone.getText().toString(),
                etSetPassword.getText().toString(),
                etCaptcha.getText().toString(),
                "android",
                provider,          //传标识
                etInviteCode.getText().toString(),
                accessToken,
                openId,
                thirdPartyType,
                channel,465).enqueue(new HttpCallback<BaseResponse<RegisterBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<RegisterBean>> call, BaseResponse<RegisterBean> response) {
                // The new token is written into the existing RefreshTokenData and stored back
                // before fetchUserInfoAndEnterMain runs.
                String token = response.getData().getToken();
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);

                fetchUserInfoAndEnterMain();    //请求个人信息，并进入主界面
            }

            @Override
            public void onError(int errorCode, String message) {
                tvRegisterBind.setText("注册并绑定");
                tvRegisterBind.setClickable(true);
                dismissLoadingDialog();
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    //开启主界面
    private void fetchUserInfoAndEnterMain() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {

                PersonalBean personalData = response.getData();
                // USER_ID is saved before the push alias is added, and both use the same uid.
                // Without data neither is set.
                if (personalData != null) {
                    PreferenceUtil.putString(getContext(),"USER_ID",personalData.getUid());

                    //绑定别名到友盟推送
                    PushAgent.getInstance(getContext()).addAlias(personalData.getUid(), "cjkt_id", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                        }
                    });
                }

                // These steps run even when the profile data is null, so MainActivity still opens
                // without a saved USER_ID.
                tvRegisterBind.setText("注册并绑定");
                tvRegisterBind.setClickable(true);
                dismissLoadingDialog();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);

            }

            @Override
            public void onError(int errorCode, String message) {
                tvRegisterBind.setText("注册并绑定");
                tvRegisterBind.setClickable(true);
                dismissLoadingDialog();
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            }
        });

    }



    @Override
    public void onDestroy() {
        // Clears any pending countdown message, so no tick runs after the fragment is destroyed.
        captchaHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 验证码倒计时handler
     */
    public static class CountdownHandler extends Handler {

        private final NoAccountBindFragment fragment;

        public CountdownHandler(WeakReference<NoAccountBindFragment> fragmentRef) {
            fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Only a message with what equal to 1 is handled; any other value is ignored.
            if (fragment != null) {
                switch (msg.what) {
                    case 1:
                        fragment.countdown--;
                        fragment.tvSendCaptcha.setText("(" + fragment.countdown + ")秒后重发");
                        if (fragment.countdown > 0) {
                            // Posts the next tick while time remains, so one send produces 60
                            // ticks a second apart.
                            sendEmptyMessageDelayed(1, 1000);
                        } else {
                            //倒计时结束
                            fragment.tvSendCaptcha.setText("发送验证码");
                            fragment.tvSendCaptcha.setClickable(true);
                            fragment.countdown = 61;
                        }
                        break;
                }
            }
        }
    }
}
