/*
 * Walks the recharge path from OnlineRechargeActivity through PayActivity to WalletActivity and
 * RechargeHistoryActivity. Each screen is built by Robolectric from the intent the previous screen
 * started. Amount checks come first: an empty or zero amount gives the select-or-enter toast and
 * starts nothing. After a stubbed Alipay success, the stub user's coins rise by the amount.
 * MainActivity is then started so it stores USER_DATA, which the wallet needs before it shows the
 * balance. Finally the history list must hold one row ending in the credited mark.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apistub.StubState;
import com.alipay.sdk.app.PayTask;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import w4.PreferenceUtil;

/** Online recharge (typed amount, zero refused) paid by Alipay, then the wallet's balance and record. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * This clears the status the recharge test sets, so it cannot leak into other tests.
     */
    @After
    public void tearDown() {
        PayTask.setResultStatus(null);
    }

    /**
     * Idling after the click runs any work the click posted to the main looper.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reopenedRechargeForgetsTheEarlierAmount() {
        standIn.login("13800000001");
        ((EditText) Robolectric.buildActivity(OnlineRechargeActivity.class).setup().get().findViewById(R.id.et_recharge)).setText("30");
        OnlineRechargeActivity again = Robolectric.buildActivity(OnlineRechargeActivity.class).setup().get();
        click(again.findViewById(R.id.btn_pay));
        assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());
        // A refused amount starts no PayActivity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void paidRechargeShowsInWalletAndRecord() throws Exception {
        StubState.User user = standIn.login("13800000001");
        OnlineRechargeActivity recharge = Robolectric.buildActivity(OnlineRechargeActivity.class).setup().get();
        EditText amount = recharge.findViewById(R.id.et_recharge);
        // Zero is refused the same way as an empty field, so only a positive amount gets through.
        amount.setText("0");
        click(recharge.findViewById(R.id.btn_pay));
        assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());
        amount.setText("30");
        click(recharge.findViewById(R.id.btn_pay));
        Intent started = shadowOf(recharge).getNextStartedActivity();
        // The typed amount travels as the int extra payMoney. Its default of 0 makes a missing
        // extra fail here.
        assertEquals(30, started.getIntExtra("payMoney", 0));

        PayTask.setResultStatus("9000");
        // PayActivity is built from the exact intent the recharge screen started, so it receives
        // payMoney as the app sent it.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        click(pay.findViewById(R.id.btn_pay));
        StandIn.await(pay::isFinishing);
        assertEquals(30, user.coins);

        // The wallet shows the user the main screen stored.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wallet is opened only once USER_DATA is stored; before that it has no user to show.
        StandIn.await(() -> PreferenceUtil.getObject(RuntimeEnvironment.getApplication(), "USER_DATA") != null);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        StandIn.await(() -> ((TextView) wallet.findViewById(R.id.tv_balance_value)).getText().toString().equals("30"));
        click(wallet.findViewById(R.id.tv_recharge_record));
        // The record screen is built from the intent the wallet started on the record click.
        RechargeHistoryActivity history = Robolectric.buildActivity(RechargeHistoryActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        ListView rows = history.findViewById(R.id.lv_recharge_history);
        StandIn.await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(true, rows.getAdapter().getItem(0).toString().endsWith("已到账"));
    }
}
