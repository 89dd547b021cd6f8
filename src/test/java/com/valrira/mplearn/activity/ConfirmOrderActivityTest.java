/*
 * Confirms and pays an order for course 101 on ConfirmOrderActivity. setUp logs in, creates the
 * order in the server state and opens the screen with the order's id. It then waits until a price
 * is shown, so each test starts after the order has loaded. The first test submits the order
 * unchanged and expects status "1", a "支付未完成" toast and an open screen. The second adds an
 * exchange code, picks it through MyCouponActivity and feeds that pick back as an activity result.
 * It then expects a zero price, status "2" and a used code.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.support.v4.app.Fragment;

import apistub.StubState;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.fragment.MyCouponFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Confirming and paying an order from the coin balance, with or without a coupon. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    private StubState.User user;
    private StubState.Order order;
    private ConfirmOrderActivity activity;

    @Before
    public void setUp() {
        user = standIn.login("13800000001");
        // The order holds only course 101 and an empty second list; its total of 30 coins is what
        // the first test reads.
        order = standIn.server.state.createOrder(user, Collections.singletonList("101"), Collections.<String>emptyList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("id", String.valueOf(order.id));
        activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // Waiting until tvPrice has text keeps the tests from reading the price fields before the
        // order has loaded.
        StandIn.await(() -> activity.tvPrice.getText().length() > 0);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidAnswerLeavesOrderUnpaidAndSaysSo() {
        assertEquals("总价:30超级币", activity.tvPriceTotal.getText().toString());
        click(activity.tvSubmitOrder);
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("支付未完成"));
        // The order stays at status "1" and the screen stays open, so an unpaid answer changes
        // nothing on the server's order.
        assertEquals("1", order.status);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exchangeCodeForTheOrderPaysIt() {
        // This exchange code of kind "convert" covers course 101, belongs to this user and expires
        // an hour from now (3600_000 ms), so it applies to this order.
        StubState.Coupon code = new StubState.Coupon();
        code.id = "7";
        code.uid = user.uid;
        code.kind = "convert";
        code.name = "声现象兑换码";
        code.courses.add("101");
        code.expire = System.currentTimeMillis() + 3600_000;
        standIn.server.state.coupons.add(code);

        click(activity.topbar.getTv_right());
        // The coupon picker is started for a result, and its intent is kept so the result can be
        // paired with it later.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, pick.intent).setup().get();
        // The loop picks the fragment by its "type" argument rather than by its position in the
        // fragment list.
        coupons.vpMyCoupon.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        MyCouponFragment codes = null;
        for (Fragment fragment : coupons.getSupportFragmentManager().getFragments()) {
            if ("exchangeCoupon".equals(fragment.getArguments().getString("type"))) {
                codes = (MyCouponFragment) fragment;
            }
        }
        MyCouponFragment list = codes;
        StandIn.await(() -> list.rvMyCoupon.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list at 1080 by 1920 creates its row views; without this,
        // findViewHolderForAdapterPosition finds no holder.
        list.rvMyCoupon.measure(0, 0);
        list.rvMyCoupon.layout(0, 0, 1080, 1920);
        click(list.rvMyCoupon.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());

        // The picker's result intent is handed back to the order screen, as if the picker had
        // closed with RESULT_OK.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // The code covers the whole 30-coin price, leaving 0 to pay.
        assertEquals("实付:0超级币", activity.tvPrice.getText().toString());
        click(activity.tvSubmitOrder);
        StandIn.await(activity::isFinishing);
        // After paying, the screen finishes with result code 5013 and the server marks both the
        // order and the code.
        assertEquals(5013, shadowOf(activity).getResultCode());
        assertEquals("2", order.status);
        assertTrue(code.used);
    }
}
