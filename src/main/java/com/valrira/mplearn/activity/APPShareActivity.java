/*
 * Shows an invite-and-share screen: on start it fetches the user's invite data from the server,
 * then fills in the invite code, the invited-user list and count, the background image and colour,
 * and the share title and text. The share and SMS buttons do nothing but toast until that fetch
 * sets inviteCode. The share button opens a bottom dialog whose options hand the title, text and
 * invite URL to ShareUtils; SMS builds a message and opens a messaging app, except on large
 * screens. A loading dialog shown before each share is closed by any Boolean event from the bus or
 * by onPause.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.AppShareBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.MyListView;
import com.valrira.mplearn.view.TopBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import adapter.ShareUserAdapter;

import retrofit2.Call;

import app.image.ScreenUtil;
import app.image.ShareUtils;
import app.image.SharedPrefs;

import y4.Event;
import y4.EventBus;
import y4.EventListener;

public class APPShareActivity extends BaseActivity implements EventListener<Boolean> {
    /**
     * Start of the invite URL passed to every share option; the invite code and a fixed
     * user_device query parameter are appended after it.
     */
    private static final String INVITE_URL_PREFIX = "http://mobile.share.example/invite?invite_code=";

    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.image_bg)
    public ImageView imageBg;
    @BindView(R.id.tv_codetext)
    public TextView tvCodetext;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.btn_sms)
    public Button btnSms;
    @BindView(R.id.btn_share)
    public Button btnShare;
    @BindView(R.id.tv_invite_num)
    public TextView tvInviteNum;
    @BindView(R.id.layout_invite_title)
    public RelativeLayout layoutInviteTitle;
    @BindView(R.id.mlv_user)
    public MyListView mlvUser;
    @BindView(R.id.layout_content)
    public RelativeLayout layoutContent;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    private AlertDialog shareDialog;
    /**
     * Default share text and title; both are overwritten by the server's values when
     * requestShareData succeeds.
     */
    private String shareDesc = "我在七年级数学成绩进步神速，高效的学习方式，你值得拥有";
    private String shareTitle = "七年级数学100元现金欢乐送";
    /**
     * Set from the server response and passed to ShareUtils alongside the invite URL; null until
     * the fetch succeeds.
     */
    private String inviteLink;
    /**
     * Null until requestShareData succeeds; both button handlers check it first, so a failed or
     * pending fetch leaves sharing unavailable.
     */
    private String inviteCode;
    private AlertDialog detailDialog;
    private RelativeLayout.LayoutParams bgParams;
    /**
     * Invited users shown in mlvUser; filled from the server response, after which the adapter is
     * notified.
     */
    private List<AppShareBean.UserInfoBean> userList;
    private ShareUserAdapter userAdapter;

    public APPShareActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appshare;
    }

    @Override
    public void bindListeners() {
        //分享
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inviteCode == null) {
                    Toast.makeText(APPShareActivity.this,"邀请码获取失败，请稍后重试",Toast.LENGTH_SHORT).show();
                } else {
                    showShareDialog();
                }
            }
        });
        //短信分享
        btnSms.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (inviteCode == null) {
                    Toast.makeText(APPShareActivity.this,"邀请码获取失败，请稍后重试",Toast.LENGTH_SHORT).show();
                } else if (!isTablet()){
                    String wholeBody ="使用邀请码“"+inviteCode+"”首次购买课程可直接获得100超级币。兴趣产生时，教育自然开始，立即下载应用程序http://mobile.share.example/index/app_share/" + inviteCode;
                    // No recipient is given, so the messaging app opens with only the body filled
                    // in.
                    sendSmsIntent(null, wholeBody);
                }else {
                    Toast.makeText(APPShareActivity.this,"检测到您的设备为平板设备，暂不支持短信分享，请使用其他类型分享",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        // Flag kept in shared preferences for as long as this screen exists; onDestroy removes it.
        SharedPrefs.put(this,"APP_SHARE_KEY",1);
        // The loading dialog stays up until the success or error callback of requestShareData
        // dismisses it.
        showDialog("努力加载中…");
        requestShareData();


    }

    @Override
    public void initViews() {
        // Registered for Boolean events only; onDestroy unregisters, and each event just dismisses
        // the loading dialog.
        EventBus.getDefault().register(this,Boolean.class);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        //图片高度为屏幕宽度的0.56
        bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth*0.56));
        imageBg.setLayoutParams(bgParams);

        userList = new ArrayList<>();
        userAdapter = new ShareUserAdapter(this,userList);
        mlvUser.setAdapter(userAdapter);

        //[详情]可点击
        SpannableString tvDetail = new SpannableString("详情");
        // The span covers the whole word, so tapping any part of it opens the detail dialog.
        tvDetail.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showDetailDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drawn in the theme colour with the underline that ClickableSpan draws by default
                // turned off.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(APPShareActivity.this.context,R.color.theme_color));
                ds.setUnderlineText(false);
            }
        },0,tvDetail.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // Appended, so the link follows whatever description text the layout already holds.
        tvDesc.append(tvDetail);
    }

    /**
     * 判断是否为平板设备
     */
    private boolean isTablet() {
        // Masks the size bits of screenLayout; large and extra-large screens count as tablets,
        // small and normal ones do not.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 发送短信
     * @param telephone
     * @param body
     */
    private void sendSmsIntent(String telephone, String body) {
        Intent intent;
        try {
            // Opens a messaging app through a view intent on the smsto: scheme, with the number
            // and body as extras.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("smsto:"));
            // On releases below Android M the intent type is set to the SMS directory MIME type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                intent.setType("vnd.android-dir/mms-sms");
            }
            intent.putExtra("address", telephone);
            intent.putExtra("sms_body", body);
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app able to handle the intent, ends in a toast instead of a
            // crash.
            e.printStackTrace();
            Toast.makeText(this,"未找到可发送短信的应用",Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to UMShareAPI as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void showDetailDialog() {
        // A new dialog is built on each tap; its layout is put on the window only after show(), so
        // the button lookup has to come after that.
        detailDialog = new AlertDialog.Builder(this, R.style.dialog_common).create();
        Window alertWindow = detailDialog.getWindow();
        detailDialog.show();
        alertWindow.setContentView(R.layout.alertdialog_share_detail);
        Button btnOK = (Button) alertWindow.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.dismiss();
            }
        });
    }

    private void showShareDialog() {
        // A new dialog is built on each tap, and its layout is set after show(), like the detail
        // dialog.
        shareDialog = new AlertDialog.Builder(this, R.style.dialog_common).create();
        Window alertWindow = shareDialog.getWindow();
        shareDialog.show();
        alertWindow.setContentView(R.layout.alertdialog_share);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = alertWindow.getAttributes();
        // Stretched to the full display width and pinned to the bottom, so the options appear as a
        // sheet along the bottom edge.
        lp.width = display.getWidth();
        alertWindow.setAttributes(lp);
        alertWindow.setGravity(Gravity.BOTTOM);
        LinearLayout layout_wechat = (LinearLayout) alertWindow.findViewById(R.id.layout_wechat);
        LinearLayout layout_wechat_moments = (LinearLayout) alertWindow.findViewById(R.id.layout_moment);
        LinearLayout layout_qq = (LinearLayout) alertWindow.findViewById(R.id.layout_qq);
        LinearLayout layout_qzone = (LinearLayout) alertWindow.findViewById(R.id.layout_qonze);
        LinearLayout layout_weibo = (LinearLayout) alertWindow.findViewById(R.id.layout_weibo);
        //微信好友分享
        layout_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option shows the loading dialog, passes the title with the invite code, the
                // text, the invite URL and inviteLink to ShareUtils, then closes the sheet; the
                // loading dialog is left for onEvent or onPause to dismiss.
                showDialog("正在加载...");
                ShareUtils.shareWebWeixin(APPShareActivity.this, shareTitle+",使用邀请码："+inviteCode+"即可获赠", shareDesc, INVITE_URL_PREFIX +inviteCode+"&user_device=465", inviteLink, 1,5);
                shareDialog.dismiss();
            }
        });
        //微信朋友圈分享
        layout_wechat_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                // Same call as the WeChat friend option except that the second-to-last argument is
                // 0 here instead of 1.
                ShareUtils.shareWebWeixin(APPShareActivity.this, shareTitle+",使用邀请码："+inviteCode+"即可获赠", shareDesc, INVITE_URL_PREFIX +inviteCode+"&user_device=465", inviteLink, 0,5);
                shareDialog.dismiss();
            }
        });
        //QQ好友分享
        layout_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                ShareUtils.shareWebQQ(APPShareActivity.this, shareTitle+",使用邀请码："+inviteCode+"即可获赠", shareDesc, INVITE_URL_PREFIX +inviteCode+"&user_device=465", inviteLink, 1,5);
                shareDialog.dismiss();
            }
        });
        //QQ空间分享
        layout_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                // Same call as the QQ friend option except that the second-to-last argument is 0
                // here instead of 1.
                ShareUtils.shareWebQQ(APPShareActivity.this, shareTitle+",使用邀请码："+inviteCode+"即可获赠", shareDesc, INVITE_URL_PREFIX +inviteCode+"&user_device=465", inviteLink, 0,5);
                shareDialog.dismiss();
            }
        });
        //微博分享
        layout_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                // shareWebWeibo takes no 0/1 argument, only the trailing 5 that the other options
                // pass as well.
                ShareUtils.shareWebWeibo(APPShareActivity.this, shareTitle+",使用邀请码："+inviteCode+"即可获赠", shareDesc, INVITE_URL_PREFIX +inviteCode+"&user_device=465", inviteLink,5);
                shareDialog.dismiss();
            }
        });

    }


    private void requestShareData() {
        // On success one AppShareBean fills the whole screen; on error the loading dialog is only
        // dismissed and the server message shown, leaving inviteCode null.
        apiService.getAppShareCode().enqueue(new HttpCallback<BaseResponse<AppShareBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AppShareBean>> call, BaseResponse<AppShareBean> response) {
                AppShareBean shareBean = response.getData();
                List<AppShareBean.UserInfoBean> shareUserList = shareBean.getList();
                // An empty or missing user list leaves the list and the count untouched; otherwise
                // the users are added and the count, e.g. 3, is appended in a fixed colour
                // followed by 人.
                if (shareUserList != null && shareUserList.size() != 0) {
                    userList.addAll(shareUserList);
                    userAdapter.notifyDataSetChanged();
                    SpannableString numString = new SpannableString(String.valueOf(shareUserList.size()));
                    numString.setSpan(new ForegroundColorSpan(0xFFFE6728),0,numString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvInviteNum.append(numString);
                    tvInviteNum.append("人");
                }
                inviteLink = shareBean.getLink();
                //设置分享背景
                String bgURL = shareBean.getImg();
                imageLoader.loadImage(bgURL,imageBg);
                String inviteId = shareBean.getInviteid();
                shareTitle = shareBean.getShare_title();
                shareDesc = shareBean.getShare_desc();
                // Setting inviteCode here is what turns on the share and SMS buttons; it holds the
                // same value as inviteId shown in tvCode.
                inviteCode = shareBean.getInviteid();
                //设置内容背景
                layoutContent.setBackgroundColor(Color.rgb(shareBean.getR(),shareBean.getG(),shareBean.getB()));
                tvCode.setText(inviteId);
                imageBg.setFocusable(true);
                dismissLoading();
            }

            @Override
            public void onError(int err_code, String msg) {
                dismissLoading();
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        // Dismisses any loading dialog left over from a share that opened another app, and ends
        // analytics page tracking for this screen.
        dismissLoading();
        MobclickAgent.onPageEnd("APPShareScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Pairs with the onPageEnd call in onPause, so each visible stretch of this screen is
        // tracked once.
        MobclickAgent.onPageStart("APPShareScreen");
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Leaves the bus and clears the preference flag set in initListeners.
        SharedPrefs.remove(this,"APP_SHARE_KEY");
    }

    @Override
    public void onEvent(Event<Boolean> event) {
        // The Boolean value is ignored; any event just hides the loading dialog.
        dismissLoading();
    }
}
