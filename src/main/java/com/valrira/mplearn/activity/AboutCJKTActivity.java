/*
 * Builds an about screen whose rows each open a different contact or document channel: a policy
 * page chosen by network state, a usage agreement, a bottom phone dialog, an email compose intent
 * and a group-join deep link. The click handlers set in setClickListeners are the entry points for
 * everything else. Calling is gated by a CALL_PHONE permission flow: the dialog's call button goes
 * through CallPhonePermission, and the annotated methods below are the outcomes that flow resolves
 * to. Email and group joining fall back to copying contact details to the clipboard when no
 * suitable app is available.
 */
package com.valrira.mplearn.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.valrira.mplearn.view.PersonalItemView;

import android.support.annotation.NonNull;

import permission.CallPhonePermission;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import app.image.ChannelUtils;
import app.image.NetworkUtil;
import app.image.ViewUtil;
import app.image.WebUrlUtils;

/**
 * The RuntimePermissions annotation pairs with the NeedsPermission, OnShowRationale,
 * OnPermissionDenied and OnNeverAskAgain methods below, and all four name CALL_PHONE, so they form
 * one request flow.
 */
@RuntimePermissions
public class AboutCJKTActivity extends BaseActivity {

    /**
     * Each BindView field is filled by AboutCJKTActivity_ViewBinding from the view with the
     * matching id and set back to null on unbind, so these are only usable between those two
     * points.
     */
    @BindView(R.id.image_logo)
    public ImageView imageLogo;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @BindView(R.id.piv_agreement)
    public PersonalItemView pivAgreement; //使用协议
    
    @BindView(R.id.piv_phone)
    public PersonalItemView pivPhone;
    @BindView(R.id.piv_email)
    public PersonalItemView pivEmail;
    @BindView(R.id.piv_QQqun)
    public PersonalItemView pivQQqun;
    @BindView(R.id.tv_website)
    public TextView tvWebsite;

    @BindView(R.id.piv_useraggrement)
    public PersonalItemView pivUseraggrement; //隐私保护政策

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutcjkt;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setClickListeners() {
        //跳转到用户隐私保护政策，无网络时加载本地页面
        pivUseraggrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the policy comes from a bundled asset page through
                // LoadAssetHtmlActivity, which also gets a title; the online branch passes only
                // the URL to WebDisActivity, inside a Bundle, under the same jump_url key.
                if (NetworkUtil.getNetworkType(context)==NetworkUtil.NONE) {
                    Intent intent = new Intent(context, LoadAssetHtmlActivity.class);
                    intent.putExtra("jump_url", "file:///android_asset/junior-high-school-physics-learning.html");
                    intent.putExtra("title", "隐私保护政策");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url", "https://www.edu.example/policy/junior-high-school-physics-learning.html");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        
       //跳转到使用协议
        pivAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UseAgreementActivity.class);
                startActivity(intent);
            }
        });


        //弹出电话拨打对话框
        pivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_about_phone, null, false);
                // The dialog is built once and cached in phoneDialog, so the call and cancel
                // listeners are wired only on the first tap; the cancel listener reads the field
                // when clicked, by which time the assignment below has run.
                if (phoneDialog == null) {
                    TextView tvCall = (TextView) dialogContentView.findViewById(R.id.tv_call);
                    TextView tvCancel = (TextView) dialogContentView.findViewById(R.id.tv_cancel);

                    tvCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes through the permission helper instead of calling callPhone
                            // directly, so the CALL_PHONE request flow decides whether the call is
                            // placed.
                            CallPhonePermission.request(AboutCJKTActivity.this);
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            phoneDialog.dismiss();
                        }
                    });
                    // The value returned by show() is what gets cached, so the builder's show must
                    // hand back the dialog it displayed.
                    phoneDialog = new MyDailogBuilder(context).setView(dialogContentView, true).setWidthScale(1f).setGravity(Gravity.BOTTOM).create().show();
                } else {
                    phoneDialog.show();
                }
            }
        });

        //发送邮件
        pivEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        //加入QQ群
        pivQQqun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQqGroup();
            }
        });
    }

    @Override
    public void initViews() {
        //将tvVersion文本内容改为：应用名+版本号
        tvVersion.setText(getString(R.string.app_name)+ WebUrlUtils.getVersionName(context));
        // Takes the text the layout gave tvWebsite and highlights the site address inside it in
        // theme_blue.
        tvWebsite.setText(ViewUtil.highlightText(tvWebsite.getText().toString(), "www.edu.example", getResources().getColor(R.color.theme_blue), 1f));
    }

    /**
     * ACTION_CALL dials at once without a confirmation screen, which is why this method sits
     * behind the CALL_PHONE permission.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {
        //获取拨打的电话号码,要求事先定义在strings.xml文件
        String phone = context.getResources().getString(R.string.cjkt_phone);
        Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intentPhone);
    }

    /**
     * If either of the two checked app packages is installed, a deep link is built by appending
     * the cjkt_qq_qun_key string to a fixed URL-encoded prefix; otherwise the plain number from
     * cjkt_qq_qun is copied. The key and the number are separate resources and must refer to the
     * same group.
     */
    public void joinQqGroup() {
        //判断手机是否安装qq
        if(ChannelUtils.isAppInstalled(context,"com.tencent.mobileqq") || ChannelUtils.isAppInstalled(context,"com.tencent.tim") ){
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" +
                    context.getResources().getString(R.string.cjkt_qq_qun_key)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else {
            //获取QQ群号,要求事先定义在strings.xml文件
            String content = context.getResources().getString(R.string.cjkt_qq_qun);
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            Toast.makeText(context, "QQ应用未安装，QQ群号已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached when CALL_PHONE has been refused permanently; because the system will not prompt
     * again, the button opens this app's details page in system settings through a package: URI
     * built from getPackageName, then dismisses the dialog.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    public void onCallPhoneNeverAskAgain() {
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setContent("拨号权限被拒绝，请前往设置页面手动为晨光学园开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        Uri uri = Uri.parse("package:"+context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * A plain refusal only shows a toast, and the request can be made again from the call button.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void onCallPhoneDenied() {
        Toast.makeText(context, "拨打电话权限被拒绝了~", Toast.LENGTH_SHORT).show();
    }

    /**
     * No rationale is shown; proceed() continues the request immediately.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void onCallPhoneRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Sends ACTION_SEND with the cjkt_email address as the only recipient plus a preset subject
     * and body; if no activity accepts it, startActivity throws ActivityNotFoundException and the
     * address goes to the clipboard instead.
     */
    public void sendEmail() {
        //获取发送邮件的邮箱地址,要求事先定义在strings.xml文件
        String to = getResources().getString(R.string.cjkt_email);
        Intent email=new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        //设置收件人的信箱
        String [] emailArray=new String[]{to};
        email.putExtra(Intent.EXTRA_EMAIL,emailArray);
		//设置邮件的主题
        email.putExtra(Intent.EXTRA_SUBJECT,"你的问题的主题");
        //邮件的内容
        email.putExtra(Intent.EXTRA_TEXT,"输入你的问题详细描述");
        try {
            email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(email);
        } catch (ActivityNotFoundException ex) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", to));
            Toast.makeText(context, "邮箱应用未安装,邮箱地址已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Null until the phone row is first tapped, then reused for the rest of the activity's life.
     */
    private AlertDialog phoneDialog;

    /**
     * The super call keeps the framework's own handling, and the helper call hands the result to
     * the CALL_PHONE flow that drives the annotated methods above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CallPhonePermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
