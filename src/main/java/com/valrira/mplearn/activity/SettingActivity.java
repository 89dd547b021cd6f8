/*
 * Settings screen showing the user's avatar, nickname, phone and app version, two switches kept in
 * preferences, the cache size with a clear action, and links to other screens. The profile is
 * fetched from apiService in initListeners, again on every onRestart and after a login, and fills
 * the views only when the response carries data. Turning the push switch on registers with Umeng
 * push and adds an alias built from the stored USER_ID; turning it off deletes that alias. Logging
 * out clears the refresh token, returns result 1, opens LoginActivity and finishes.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.TokenStore;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.PersonalItemView;
import com.valrira.mplearn.view.SwitchButton;
import com.valrira.mplearn.view.TopBar;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import retrofit2.Call;

import t4.BaseFragmentCallback;

import app.image.WebUrlUtils;

import w4.CacheUtil;
import w4.PreferenceUtil;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements BaseFragmentCallback {
    @BindView(R.id.tb)                  public TopBar tb;
    @BindView(R.id.icon_user_set)       public IconTextView iconUserSet;
    @BindView(R.id.tv_nick)             public TextView tvNick;
    @BindView(R.id.tv_phonenum)         public TextView tvPhonenum;
    @BindView(R.id.iv_avatar)           public ImageView ivAvatar;
    @BindView(R.id.rl_user)             public RelativeLayout rlUser;
    @BindView(R.id.sv)                  public ScrollView sv;
    @BindView(R.id.rl_net)              public RelativeLayout rlNet;
    @BindView(R.id.sb_net_set)          public SwitchButton sbNetSet;
    @BindView(R.id.rl_push)             public RelativeLayout rlPush;
    @BindView(R.id.sb_push)             public SwitchButton sbPush;
    @BindView(R.id.piv_account_safe)    public PersonalItemView pivAccountSafe;
    @BindView(R.id.piv_dir_store)       public PersonalItemView pivDirStore;
    @BindView(R.id.piv_clear_cache)     public PersonalItemView pivClearCache;
    @BindView(R.id.piv_check_updata)    public PersonalItemView pivCheckUpdata;
    @BindView(R.id.piv_evaluate)        public PersonalItemView pivEvaluate;
    @BindView(R.id.piv_about)           public PersonalItemView pivAbout;
    @BindView(R.id.cv_logout)           public CardView cvLogout;
    @BindView(R.id.tv_unlogin)          public TextView tvUnlogin;

    /**
     * Null until the first profile fetch returns data; the account-safety click then passes a null
     * phone number.
     */
    private PersonalBean personal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_systemsetting;
    }

    @Override
    public void initViews() {
        boolean isSwitchOpen = PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH");
        sbNetSet.setChecked(isSwitchOpen);
        boolean isPushOpen = PreferenceUtil.getBoolean(context, "PUSH_SWITCH");
        sbPush.setChecked(isPushOpen);
        // If reading the cache size throws, the exception is caught so the screen still opens, and
        // the label keeps its layout text.
        try {
            pivClearCache.setTvDescribe(CacheUtil.getCacheSize(context) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListeners() {
        // This switch only stores its flag; nothing in this class reads CARD_NET_SWITCH back
        // except initViews.
        sbNetSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.putBoolean(context, "CARD_NET_SWITCH", isChecked);
            }
        });
        // The new state is saved first and then applied to push at once.
        sbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.putBoolean(context, "PUSH_SWITCH", isChecked);
                togglePush(isChecked);
            }
        });
    }

    @Override
    public void initListeners() {
        // Loads data rather than adding listeners; onRestart calls it again so the profile is
        // reloaded.
        fetchPersonal();
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the profile when the user comes back, for example from UserSettingActivity, so
        // changes made there show up.
        initListeners();
    }

    /**
     * tb, rl_net and rl_push are not in this list, so taps on them are not handled here.
     */
    @OnClick({R.id.cv_logout, R.id.piv_about, R.id.piv_account_safe, R.id.piv_check_updata, R.id.piv_clear_cache, R.id.piv_dir_store, R.id.piv_evaluate,R.id.rl_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_logout:
                logout();
                break;
            case R.id.piv_about:
                startActivity(new Intent(context, AboutCJKTActivity.class));
                break;
            case R.id.piv_account_safe:
                Intent intent = new Intent(context, AccountSafeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum", personal == null ? null : personal.getPhone());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.piv_check_updata:
                checkUpdate();
                break;
            case R.id.piv_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.piv_dir_store:
                startActivity(new Intent(context, SetDownloadPathActivity.class));
                break;
            case R.id.piv_evaluate:
                // 跳转到应用市场的评论页面
                try {
                    // Builds a market link for this app's own package; when no app can open it,
                    // startActivity throws and the catch shows a toast instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                    gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(gotoMarket);
                } catch (Exception e) {
                    Toast.makeText(context, "未检测到应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_user:
                startActivity(new Intent(context, UserSettingActivity.class));
                break;
        }
    }

    @Override
    public void onLoginChanged(boolean isLogin) {
        // Only a login triggers a reload; a logout change leaves the views as they are.
        if (isLogin){
            fetchPersonal();
        }
    }

    /**
     * Empty, so tapping the check-update item does nothing.
     */
    private void checkUpdate() {

    }

    /**
     * 开启或关闭推送功能
     *
     * @param isOpen 是否开启？
     */
    private void togglePush(boolean isOpen) {
        // The user id is read once and captured by the callbacks, so the alias uses the id stored
        // at the moment the switch is flipped.
        final String userId = PreferenceUtil.getString(context, "USER_ID");
        // This instance is used only in the else branch to delete the alias.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        if(isOpen){
            // 注册推送
            final PushAgent  mPush = PushAgent.getInstance(this);
            // The alias is added only after registration succeeds; its type "cjkt_id" must match
            // the one passed to deleteAlias below.
            mPush.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    // 注册成功会返回 deviceToken deviceToken是推送消息的唯一标志
                    PushAgent.getInstance(context).addAlias(userId, "cjkt_id", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                        }
                    });
                }

                @Override
                public void onFailure(String code, String message) {
                }
            });

            // The click handler is installed again each time the switch is turned on.
            mPush.setNotificationClickHandler(new UmengNotificationClickHandler() {
                @Override
                public void dealWithCustomAction(Context context, UMessage uMessage) {
                    Toast.makeText(context, uMessage.custom, Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleMessage(Context context, UMessage uMessage) {
                    super.handleMessage(context, uMessage);
                    //此处可以根据需求对点击行为进行处理
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String activityId = uMessage.activity;
                    // Any activity string containing "http" anywhere is treated as a web address
                    // and opened in WebDisActivity.
                    if (activityId.contains("http")){
                        intent.setClass(getApplication(), WebDisActivity.class);
                        bundle.putString("jump_url", activityId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        int pageNameStart = activityId.lastIndexOf("/");
                        int pageNameEnd = activityId.lastIndexOf("?");
                        int courseIdStart = activityId.lastIndexOf("=");
                        String pageName = null;
                        String courseId = null;

                        // A page name is taken only when both "/" and "?" occur; otherwise it
                        // stays null and MainActivity opens.
                        if (pageNameStart != -1 && pageNameEnd != -1) {
                            pageName = activityId.substring(pageNameStart + 1, pageNameEnd);
                        }

                        if (courseIdStart != -1) {
                            // Everything after the last "=" is used, so "?a=1&cid=7" yields "7".
                            courseId = activityId.substring(courseIdStart + 1, activityId.length());
                        }
                        if (pageName != null && pageName.equals("course")) {
                            intent.setClass(getApplication(), VideoDetailActivity.class);
                            bundle.putString("cid", courseId);
                        } else {
                            // MainActivity receives an empty bundle.
                            intent.setClass(getApplication(), MainActivity.class);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void launchApp(Context context, UMessage uMessage) {
                    super.launchApp(context, uMessage);
                }
            });
        } else {
            /**
             * 移除别名
             * @param alias 别名
             * @param aliasType 别名类型
             * */
            mPushAgent.deleteAlias(userId, "cjkt_id", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
        }
    }

    private void fetchPersonal() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                // personal is replaced even when the data is null; the views then keep their
                // previous values.
                personal = response.getData();
                if (personal != null) {
                    updateUserInfoViews();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    private void logout() {
        //清除token
        TokenStore.getTokenStore().setRefreshTokenData(null);
        // Result code 1 goes back to whichever screen started this one for a result.
        setResult(1);
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    private void showClearCacheDialog() {
        new MyDailogBuilder(context, R.style.dialog_center)
                .setTitle("清除缓存")
                .setContent("确认清除所有缓存？")
                .setDefaultStyle()
                .setPositiveButton("确定", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // After clearing, the size is read again so the label shows what remains.
                        CacheUtil.clearCache(context);
                        dialog.dismiss();
                        try {
                            pivClearCache.setTvDescribe(CacheUtil.getCacheSize(context) + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).create().show();
    }

    private void updateUserInfoViews() {
        // A non-empty AvatarLocal extra from the launching intent wins over the server avatar and
        // is loaded without cache; the intent does not change, so every reload uses the same local
        // image.
        String avatarLocal = getIntent().getStringExtra("AvatarLocal");
        if (avatarLocal != null && avatarLocal.length()!=0) {
            imageLoader.loadCircleNoCache(avatarLocal, ivAvatar);
        } else {
            imageLoader.loadCircle(personal.getAvatar(), ivAvatar);
        }
        tvNick.setText(personal.getNick());
        tvPhonenum.setText("手机：" + personal.getPhone());
        // The version name gets a "V" prefix, so "1.2.0" shows as "V1.2.0"; it is set only after a
        // profile fetch succeeds.
        pivCheckUpdata.setTvDescribe("V" + WebUrlUtils.getVersionName(this));
    }
}
