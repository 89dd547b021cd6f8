/*
 * Builds the personal-centre screen. The generated binding class fills the view fields,
 * setListener connects each row and icon to a screen launch, and initView fills the nickname,
 * account and avatar from the user object cached in preferences. Each time the fragment becomes
 * visible, loadPersonalInfo fetches the profile again, caches it under the same key, redraws the
 * header and reports the unread state to the host activity. initData fetches VIP status into
 * preferences. onActivityResult applies avatar and nickname changes returned by other screens and
 * records a local avatar path that later launches pass along.
 */
package com.valrira.mplearn.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.APPShareActivity;
import com.valrira.mplearn.activity.AdsActivity;
import com.valrira.mplearn.activity.FeedbackActivity;
import com.valrira.mplearn.activity.FindMoreActivity;
import com.valrira.mplearn.activity.MainActivity;
import com.valrira.mplearn.activity.MessageActivity;
import com.valrira.mplearn.activity.MyCouponNoDisActivity;
import com.valrira.mplearn.activity.MyCourseActivity;
import com.valrira.mplearn.activity.MyVipActivity;
import com.valrira.mplearn.activity.OrderActivity;
import com.valrira.mplearn.activity.QuestionBankSActivity;
import com.valrira.mplearn.activity.SettingActivity;
import com.valrira.mplearn.activity.ShoppingCartActivity;
import com.valrira.mplearn.activity.UserSettingActivity;
import com.valrira.mplearn.activity.VipOrderActivity;
import com.valrira.mplearn.activity.WalletActivity;
import com.valrira.mplearn.activity.WebDisActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.VipVerifyBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import base.BaseFragment;

import retrofit2.Call;

import t4.BaseFragmentCallback;

import app.image.ChannelUtils;

import w4.PreferenceUtil;

/**
 * The host must be a MainActivity, because the profile callback and the message result cast
 * context to it to reach its hooks.
 */
public class MineFragment extends BaseFragment implements BaseFragmentCallback {
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_user_nick)
    public TextView tvUserNick;
    @BindView(R.id.tv_account)
    public TextView tvAccount;
    @BindView(R.id.iv_invite)
    public ImageView ivInvite;
    @BindView(R.id.iv_findmore)
    public ImageView ivFindmore;
    @BindView(R.id.iv_my_wallet)
    public ImageView ivMyWallet;
    @BindView(R.id.rl_my_wallet)
    public RelativeLayout rlMyWallet;
    @BindView(R.id.iv_my_order)
    public ImageView ivMyOrder;
    @BindView(R.id.rl_my_order)
    public RelativeLayout rlMyOrder;
    @BindView(R.id.iv_shopping_cart)
    public ImageView ivShoppingCart;
    @BindView(R.id.rl_shopping_cart)
    public RelativeLayout rlShoppingCart;
    @BindView(R.id.iv_custom_service)
    public ImageView ivCustomService;
    @BindView(R.id.rl_custom_service)
    public RelativeLayout rlCustomService;
    @BindView(R.id.rl_setting)
    public RelativeLayout rlSetting;
    @BindView(R.id.rl_question_bank)
    public RelativeLayout rlQuestionBank;
    @BindView(R.id.rl_my_course)
    public RelativeLayout rlMyCourse;
    @BindView(R.id.rl_vip_order)
    public RelativeLayout rlVipOrder;
    @BindView(R.id.rl_my_vip)
    public RelativeLayout rlMyVip;
    @BindView(R.id.rl_my_coupon)
    public RelativeLayout rlMyCoupon;
    @BindView(R.id.rl_message)
    public RelativeLayout rlMessage;
    @BindView(R.id.rl_feedback)
    public RelativeLayout rlFeedback;
    @BindView(R.id.rl_ads)
    public RelativeLayout rlAds;
    @BindView(R.id.rl_invite_friends)
    public RelativeLayout rlInviteFriends;

    /**
     * serviceDialog is created on the first customer-service click and is then reused for the rest
     * of the fragment's life.
     */
    private AlertDialog serviceDialog,secondDialog;
    /**
     * Avatar path returned by a settings screen; it is forwarded as the AvatarLocal extra only
     * while avatarChanged is true.
     */
    private String avatarPath;
    /**
     * Takes the changedAvatar extra returned with result codes 5018 and 5020, and stays false
     * until one of them arrives.
     */
    private boolean avatarChanged=false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and inflate
        // returns the fragment's own root view.
        return inflater.inflate(R.layout.fragment_mine,container,false);
    }

    @Override
    public void setListener() {
        rlMessage.setOnClickListener(new View.OnClickListener() {   // 消息中心
            @Override
            public void onClick(View v) {
                // MessageActivity answers 1 when the personal centre's red dot may go.
                startActivityForResult(new Intent(context, MessageActivity.class), 4200);
            }
        });
        rlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FeedbackActivity.class));
            }
        });
        rlAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AdsActivity.class));
            }
        });
        rlInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, APPShareActivity.class));
            }
        });
        rlMyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCouponNoDisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("inWay", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rlVipOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipOrderActivity.class);
                startActivity(intent);
            }
        });
        rlMyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MyVipActivity.class);
                startActivity(intent);
            }
        });
        rlMyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCourseActivity.class);
                startActivity(intent);
            }
        });
        rlQuestionBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is recorded before the launch, and the question-bank screen
                // is always opened with subject 4.
                MobclickAgent.onEvent(context,"personal_testbank");  // 个人中心——题库
                Intent intent = new Intent(context, QuestionBankSActivity.class);
                intent.putExtra("subject",4);
                startActivity(intent);
            }
        });
        ivInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebDisActivity.class);
                Bundle bundle = new Bundle();
                // The invite page opens inside the in-app web screen through the jump_url extra,
                // not in an external browser.
                bundle.putString("jump_url", "http://activity.example/inviteReceive/#/");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ivFindmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the one channel string named here, the feature only shows a toast. Every
                // other channel records the event and opens the discovery screen.
                if (ChannelUtils.getChannel(context).equals("HuaWeiStore")) {
                    Toast.makeText(context, "此功能暂未开放，敬请期待！",Toast.LENGTH_SHORT).show();
                } else {
                    MobclickAgent.onEvent(context,"find_app");
                    Intent intent = new Intent(context, FindMoreActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlMyWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WalletActivity.class);
                startActivity(intent);
            }
        });
        rlMyOrder.setOnClickListener(new View.OnClickListener() {   // 待支付订单
            @Override
            public void onClick(View v) {
                // The order screen receives type 0 in a Bundle, the list this row's label marks as
                // pending payment.
                MobclickAgent.onEvent(context, "personal_waitpay");
                Intent intent = new Intent(context, OrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rlShoppingCart.setOnClickListener(new View.OnClickListener() {   // 购物车
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_shoppingcart");
                Intent intent = new Intent(context, ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
        rlCustomService.setOnClickListener(new View.OnClickListener() {   // 在线客服
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "asistente");
                // The dialog is built only on the first click and re-shown afterwards. The ID text
                // and the listeners captured here therefore stay fixed even if the stored ID
                // changes later.
                if (serviceDialog == null) {
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.service_dialog_layout,null,false);
                    ImageView ivClose = dialogView.findViewById(R.id.iv_close);
                    TextView tvWechat = dialogView.findViewById(R.id.tv_wechat);
                    TextView tvToWechat = dialogView.findViewById(R.id.tv_to_wechat);

                    String wx_id;
                    // A stored value of "0" counts as having no ID, and a built-in fallback number
                    // is shown and copied instead.
                    if (!PreferenceUtil.getString(context, "wx_id").equals("0")) {
                        wx_id = PreferenceUtil.getString(context, "wx_id");
                    } else {
                        wx_id = "10000000000";
                    }
                    tvWechat.setText("微信号 "+ wx_id +" 已复制");

                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close and jump listeners read the serviceDialog field. It is
                            // assigned below, before the dialog is shown, so it is set before any
                            // click can arrive.
                            serviceDialog.dismiss();
                        }
                    });
                    // A final local copy, so the anonymous listener below can capture the chosen
                    // ID.
                    final String copiedId = wx_id;
                    tvToWechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ID is copied to the clipboard before the install check, so it is
                            // copied even when the messaging app is missing. The dialog is
                            // dismissed in both branches.
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData textCd = ClipData.newPlainText("Label",copiedId);
                            cm.setPrimaryClip(textCd);
                            HashMap<String,String> eventValue = new HashMap<String, String>();
                            eventValue.put("chooseWay", "weixin");
                            MobclickAgent.onEvent(context, "asistente_detail", eventValue);
                            if (ChannelUtils.isWeChatInstalled(context)) {
                                Intent intent = new Intent();
                                // Opens the messaging app's launcher activity by explicit
                                // component. NEW_TASK starts it in its own task rather than on
                                // this app's back stack.
                                ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            } else {
                                Toast.makeText(context,"未检测到微信，请先安装微信~",Toast.LENGTH_SHORT).show();
                            }
                            serviceDialog.dismiss();
                        }
                    });

                    // The builder is told the dialog is not cancelable, so the close icon and the
                    // jump button are the only ways this code dismisses it.
                    serviceDialog = new MyDailogBuilder(context)
                            .setView(dialogView,true)
                            .setWidthScale(0.65f)
                            .setCancelable(false)
                            .setDefaultStyle()
                            .show();

                } else {
                    serviceDialog.show();
                }
            }
        });
        rlSetting.setOnClickListener(new View.OnClickListener() {  // 跳转到设置页并传值
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingActivity.class);
                // The local avatar path goes along only after a result has set avatarChanged. The
                // cached user object is sent on every launch.
                if (avatarChanged) {
                    intent.putExtra("AvatarLocal", avatarPath);
                }
                PersonalBean personalBean = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA");
                intent.putExtra("UserData", personalBean);
                // The request code is not checked for its results; only the result code
                // decides what is applied.
                startActivityForResult(intent,4100);
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {  // 头像点击
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_avatar");
                Intent intent = new Intent(context, UserSettingActivity.class);
                // Same avatar rule as the settings row. The reply is handled in onActivityResult
                // by its result code.
                if (avatarChanged) {
                    intent.putExtra("AvatarLocal", avatarPath);
                }
                startActivityForResult(intent,5011);
            }
        });

    }

    @Override
    public void initData() {
        loadVipInfo();
    }

    @Override
    public void initView(View v) {
        // Fills the header from the last cached profile before loadPersonalInfo answers. With no
        // cached profile, the nickname and avatar keep their layout defaults.
        PersonalBean personalBean = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA"); // 获取储存的用户信息
            if (personalBean != null) {
                // A null nickname, or the literal string "null", falls back to a fixed prefix plus
                // the uid. For example, uid 42 shows the prefix followed by 42.
                if (personalBean.getNick()==null || personalBean.getNick().equals("null")){
                    tvUserNick.setText("超级学员"+personalBean.getUid());
                } else {
                    tvUserNick.setText(personalBean.getNick());
                }
                imageLoader.loadCircleAndSave(personalBean.getAvatar(),ivAvatar, -1);
            }
        // The account line comes from its own preference key, not from the cached profile. A later
        // successful loadPersonalInfo replaces it with the profile's phone.
        String account = PreferenceUtil.getString(context, "account");
        tvAccount.setText("账号："+account);
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        // Reloads on every change to visible, so the header and unread state refresh each time the
        // fragment is shown.
        if (isVisibleToUser) {
            loadPersonalInfo();
        }
    }

    private void loadPersonalInfo() {
        // Errors are ignored, so the header keeps whatever initView or the last success drew.
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean personalBean = response.getData();
                // A response without data changes nothing: there is no cache write and no UI
                // update.
                if (personalBean == null) {
                    return;
                }
                //存入本地,唯一的键
                PreferenceUtil.putObject(context, "USER_DATA", personalBean);  // 储存用户信息

                // Same nickname fallback as initView, applied to the fresh profile.
                if (personalBean.getNick()==null || personalBean.getNick().equals("null")) {
                    tvUserNick.setText("超级学员"+personalBean.getUid());
                } else {
                    tvUserNick.setText(personalBean.getNick());
                }
                // Here the account line shows the profile's phone, overriding the preference value
                // that initView displayed.
                tvAccount.setText("账号："+personalBean.getPhone());
                imageLoader.loadCircleAndSave(personalBean.getAvatar(),ivAvatar,-1);

                // A non-zero unread count calls onDataRefreshHook on the host. Zero calls
                // onTabSwitchHook, the same hook used when the message screen returns result code
                // 1.
                if (personalBean.getUnread() != 0) {
                    ((MainActivity)context).onDataRefreshHook();   // 有未读消息
                } else {
                    ((MainActivity)context).onTabSwitchHook();  // 无未读消息
                }

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 5018, 5019 and 5020 are matched without checking the request code, so the
        // same code means the same update whichever screen sent it. A null intent, missing extras
        // or any other code leaves the header unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 消除个人中心小圆点
        if (requestCode == 4200 && resultCode == 1) {
            ((MainActivity) context).onTabSwitchHook();
        }
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // 5018 updates only the avatar, 5019 only the nickname, and 5020 both. The avatar
                // goes through the no-cache loader.
                if (resultCode == 5018) {
                    avatarPath = bundle.getString("avatar");
                    imageLoader.loadCircleNoCache(avatarPath, ivAvatar);
                    // avatarChanged takes the returned flag. If the flag is false, later launches
                    // stop forwarding avatarPath even though it was just updated.
                    avatarChanged = bundle.getBoolean("changedAvatar");
                } else if(resultCode == 5019) {
                    tvUserNick.setText(bundle.getString("nick"));
                } else if (resultCode == 5020) {
                    avatarPath = bundle.getString("avatar");
                    imageLoader.loadCircleNoCache(avatarPath, ivAvatar);
                    tvUserNick.setText(bundle.getString("nick"));
                    avatarChanged = bundle.getBoolean("changedAvatar");
                }
            }
        }

    }

    @Override
    public void onPause() {
        // onPause and onResume start and end page timing under the same page name, so the two
        // strings must stay identical.
        MobclickAgent.onPageEnd("我的");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("我的");
        super.onResume();
    }

    private void loadVipInfo() {
        // Requests VIP status with a fixed id argument. On success it stores the active flag, the
        // ever-purchased flag and the day count under three preference keys. Errors or missing
        // data leave the earlier values in place.
        apiService.vipVerifyInfo(465).enqueue(new HttpCallback<BaseResponse<VipVerifyBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VipVerifyBean>> call, BaseResponse<VipVerifyBean> response) {
                VipVerifyBean vipVerifyBean = response.getData();
                if (vipVerifyBean != null) {
                    PreferenceUtil.putBoolean(context, "IS_VIP_KEY", vipVerifyBean.isIs_vip());
                    PreferenceUtil.putBoolean(context, "IS_VIP_EVER_KEY", vipVerifyBean.isPurchased());
                    PreferenceUtil.putInt(context, "VIP_DAYS_KEY", vipVerifyBean.getDays());

                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

}
