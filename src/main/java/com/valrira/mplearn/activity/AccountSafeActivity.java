/*
 * Shows whether the account has a phone number bound, reading the number from the launching
 * intent, and offers to bind or change it and to change the password. initViews derives bindStatus
 * from the number, and the bind button later forwards that status to PhoneSettingActivity, so the
 * button depends on initViews having run first.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.view.IconTextView;

import app.image.Validator;

public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.tv_bind)
    public TextView tvBind;
    @BindView(R.id.tv_phonenum)
    public TextView tvPhonenum;
    @BindView(R.id.btn_bind)
    public Button btnBind;
    @BindView(R.id.layout_phone)
    public RelativeLayout layoutPhone;
    @BindView(R.id.icon_changepasw_set)
    public IconTextView iconChangepaswSet;
    @BindView(R.id.layout_changepasw)
    public RelativeLayout layoutChangepasw;

    private String phoneNumber;//手机号码
    /**
     * 1 when phoneNum passed validation, 0 otherwise; forwarded as the string "1" or "0" under the
     * type key.
     */
    private int bindStatus;//账号绑定状态

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setClickListeners() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSafeActivity.this, PhoneSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type",bindStatus+"");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        layoutChangepasw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSafeActivity.this, PassWordSetting.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews() {

        //从传入的bindBundle中获取phoneNum,然后设置text,如果不是有效号码则显示为未绑定
        Bundle bindBundle = getIntent().getExtras();
        phoneNumber = bindBundle.getString("phoneNum");
        if (phoneNumber != null && Validator.getInstance().isPhone(phoneNumber)) {
            tvBind.setText("已绑定");
            //将获取到的手机号码加 * 进显示
            String hideNumber = phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvPhonenum.setText(hideNumber);
            btnBind.setText("更换号码");
            bindStatus = 1;
        } else {
            tvBind.setText("未绑定");
            btnBind.setText("绑定手机");
            bindStatus = 0;
        }
    }
}
