/*
 * Shows the user's coin balance with their avatar and phone number, and links to the recharge
 * history, online recharge and coin-help screens. initViews reads the cached user saved under
 * "USER_DATA" and fills the avatar and phone number. initListeners fetches the balance
 * asynchronously. initData attaches the click handlers. The help link opens a dialog built anew on
 * each tap.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b5.ScreenHelper;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.RechargeBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.IconTextView;

import retrofit2.Call;

import w4.PreferenceUtil;

/**
 * 充值金币页面
 */

public class WalletActivity extends BaseActivity {

    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.tv_balance_value)
    public TextView tvBalanceValue;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_phonenum)
    public TextView tvPhonenum;
    @BindView(R.id.ll_recharge_help)
    public LinearLayout llRechargeHelp;
    @BindView(R.id.iv_online_recharge)
    public ImageView ivOnlineRecharge;
    @BindView(R.id.tv_recharge_record)
    public TextView tvRechargeRecord;

    /**
     * Read from preferences in initViews; its avatar and phone are used directly, so a stored user
     * object must exist.
     */
    private PersonalBean user;
    /**
     * Reassigned on every help tap; the OK button dismisses whichever dialog this field holds at
     * that moment.
     */
    private android.app.AlertDialog explainDialog;

    @Override
    public int getLayoutId() {
        ScreenHelper.setStatusBarColor(this, 0);
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initListeners() {
        // The balance comes from the server; a coin value of 120 is shown as "120". On error the
        // callback does nothing, so the balance text keeps its layout value.
        Call<BaseResponse<RechargeBean>> call = apiService.getRechargeInfo();
        call.enqueue(new HttpCallback<BaseResponse<RechargeBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<RechargeBean>> call, BaseResponse<RechargeBean> response) {
                RechargeBean rechargeBean=response.getData();
                tvBalanceValue.setText(String.valueOf(rechargeBean.getCoins()));
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void initViews() {
        // The stored object is cast to PersonalBean, and getAvatar and getPhone are then called on
        // it without a null check.
        user = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA");
        imageLoader.loadImage(user.getAvatar(),ivAvatar);
        tvPhonenum.setText(user.getPhone());
    }

    @Override
    public void initData() {
        // The help row, back icon, recharge-record text and online-recharge image each get a click
        // handler here.
        llRechargeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerExplainDialog();
            }
        });
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes only this screen.
                finish();
            }
        });
        tvRechargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both navigation handlers start a new screen without finishing this one, so
                // pressing back returns to the wallet.
                Intent intent = new Intent(context,RechargeHistoryActivity.class);
                startActivity(intent);
            }
        });
        ivOnlineRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,OnlineRechargeActivity.class);
                startActivity(intent);
            }
        });
    }

    // 触发说明框
    private void triggerExplainDialog() {
        // show() is called before window.setContentView so that the custom layout replaces the
        // content AlertDialog installs when first shown; setting it earlier would be overwritten.
        explainDialog = new AlertDialog.Builder(context, R.style.dialog_center).create();
        Window window = explainDialog.getWindow();
        explainDialog.show();
        window.setContentView(R.layout.alertdialog_explain_coin);
        // The OK button is looked up inside the custom layout, so it can only be found after
        // setContentView.
        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                explainDialog.dismiss();
            }
        });
    }
}
