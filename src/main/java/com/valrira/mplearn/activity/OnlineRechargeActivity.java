/*
 * Recharge screen: the user picks a preset amount from a three-column grid or types one into the
 * input box. The chosen amount is kept in selectedMoney, shown in the total and coin labels, and
 * passed to PayActivity as the "payMoney" extra when the pay button is tapped. The grid's
 * selection callback and the box's text watcher both write selectedMoney, and each clears the
 * other's choice. Picking a preset empties the box, and typing resets the grid position to -1.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import c5.GridSpacingItemDecoration;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvRechargeMoneyAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.view.TopBar;

import app.image.ViewUtil;

public class OnlineRechargeActivity extends BaseActivity implements RvRechargeMoneyAdapter.RechargeMoneyListener {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.tv)
    public TextView tv;
    @BindView(R.id.tv_totalmoney)
    public TextView tvTotalmoney;
    @BindView(R.id.tv_supermoney)
    public TextView tvSupermoney;
    @BindView(R.id.paybar)
    public RelativeLayout paybar;
    @BindView(R.id.iv_online_recharge)
    public ImageView ivOnlineRecharge;
    @BindView(R.id.tv_introduction)
    public TextView tvIntroduction;
    @BindView(R.id.rv_recharge_money)
    public RecyclerView rvRechargeMoney;
    @BindView(R.id.et_recharge)
    public EditText etRecharge;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    private RvRechargeMoneyAdapter moneyAdapter;
    /**
     * Preset amounts. onMoneySelected uses the grid's model value as an index here, so model 0
     * gives 100 and model 8 gives 6000.
     */
    private static final int[] rechargeOptions = new int[]{100, 300, 500, 1000, 2000, 3000, 4000, 5000, 6000};
    /**
     * The amount chosen on this screen; zero until a preset is picked or an amount is typed.
     */
    private int selectedMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_onlinerecharge;
    }

    @Override
    public void initView() {
        rvRechargeMoney.setLayoutManager(new GridLayoutManager(context, 3));
        moneyAdapter = new RvRechargeMoneyAdapter(context);
        moneyAdapter.setOnMoneySelectedListener(this);
        rvRechargeMoney.setAdapter(moneyAdapter);
        rvRechargeMoney.addItemDecoration(new GridSpacingItemDecoration(context));
        // The text watcher also passes -1, so the grid starts with no chosen position while
        // selectedMoney is still zero.
        moneyAdapter.setSelectedPosition(-1);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive amount opens the payment screen with the amount as the int extra
                // "payMoney". A zero amount shows a prompt to choose or enter one instead.
                if (getSelectedMoney() > 0) {
                    Intent intent = new Intent(OnlineRechargeActivity.this, PayActivity.class);
                    intent.putExtra("payMoney", getSelectedMoney());
                    startActivity(intent);
                } else if (getSelectedMoney() == 0) {
                    Toast.makeText(context, "请选择或输入金额", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //充值输入框输入监听
        etRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the box drops the grid choice, so the typed value is the one in
                // effect.
                moneyAdapter.setSelectedPosition(-1);
                //输入框有内容，则更新总金额和超级币
                if (!ViewUtil.isEmpty(etRecharge.getText().toString())) {
                    // The typed text is parsed as a whole number and copied into both labels. For
                    // example, typing 250 sets selectedMoney to 250 and shows 250 in the total and
                    // in the coin label.
                    setSelectedMoney(Integer.parseInt(String.valueOf(etRecharge.getText())));
                    tvTotalmoney.setText(etRecharge.getText() + "元");
                    tvSupermoney.setText(String.format("(%s超级币)", etRecharge.getText()));
                } else {
                    // An empty box puts the amount back to zero, so the pay button shows the
                    // prompt again.
                    setSelectedMoney(0);
                    tvTotalmoney.setText("");
                    tvSupermoney.setText("");
                }

            }
        });
    }

    @Override
    public void onMoneySelected(int position, int model) {
        // Clearing the box fires the text watcher, which zeroes selectedMoney and blanks the
        // labels. The preset is assigned only after that, so the watcher cannot overwrite it.
        etRecharge.setText(null);
        selectedMoney = rechargeOptions[model];
        // Both labels show the same number. For example, model 2 gives 500 in the total and 500 in
        // the coin label.
        tvTotalmoney.setText(getSelectedMoney() + "元");
        tvSupermoney.setText(String.format("(%s超级币)", getSelectedMoney()));
    }

    public int getSelectedMoney() {
        return selectedMoney;
    }

    /**
     * Returns the value just stored, because a Java assignment expression evaluates to the
     * assigned value.
     */
    public int setSelectedMoney(int selectedMoney) {
        return this.selectedMoney = selectedMoney;
    }
}
