/*
 * Tests the VIP purchase screens against the stub server state and a PayTask whose result status
 * each test sets. Every test starts logged in as the user from setUp and opens
 * VipOpenCenterActivity or VipOrderActivity. It clicks through the local helper, then polls with
 * StandIn.await for the toast or finish that ends the asynchronous pay flow. Only then does it
 * check the server's orders and the user's vipUntil. tearDown clears the status, so a paid status
 * never carries into a test that leaves it unset and expects a failed payment.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import apistub.StubState;
import com.alipay.sdk.app.PayTask;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Opening VIP by Alipay or WeChat, and paying a pending VIP order from the VIP order list. */
@RunWith(RobolectricTestRunner.class)
public class VipOpenCenterActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * This is the stub user returned by login. Tests read vipUntil on it to see whether a payment
     * granted VIP time.
     */
    private StubState.User user;

    @Before
    public void setUp() {
        user = standIn.login("13800000001");
    }

    @After
    public void tearDown() {
        PayTask.setResultStatus(null);
    }

    /**
     * Idling the main looper runs whatever the click posted, so assertions see its effects.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The null check covers the case where no toast has been shown yet. startsWith lets the
     * failure toast carry extra text after its prefix.
     */
    private static boolean toastStarts(String text) {
        return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text);
    }

    private VipOpenCenterActivity openCenter() {
        VipOpenCenterActivity activity = Robolectric.buildActivity(VipOpenCenterActivity.class).setup().get();
        return activity;
    }

    @Test
    public void cancelledAlipayLeavesOrderUnpaidAndNoVip() {
        VipOpenCenterActivity activity = openCenter();
        click(activity.findViewById(R.id.tv_open_vip));
        // The result arrives asynchronously, so the test polls for the failure toast instead of
        // asserting right after the click.
        StandIn.await(() -> toastStarts("支付失败"));
        assertEquals(1, standIn.server.state.orders.size());
        // With no paid status set, the order is still created but keeps status "1", and vipUntil
        // stays 0.
        assertEquals("1", standIn.server.state.orders.get(0).status);
        assertEquals(0, user.vipUntil);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidAlipayMarksOrderPaidAndExtendsVip() {
        // This is set before the click so the stubbed Alipay call returns it and the order moves
        // to status "2".
        PayTask.setResultStatus("9000");
        VipOpenCenterActivity activity = openCenter();
        click(activity.findViewById(R.id.tv_open_vip));
        StandIn.await(activity::isFinishing);
        assertEquals("2", standIn.server.state.orders.get(0).status);
        assertTrue(user.vipUntil > System.currentTimeMillis());
    }

    @Test
    public void wechatNotInstalledMakesNoOrder() {
        VipOpenCenterActivity activity = openCenter();
        // WeChat pay is selected first. With WeChat not installed, the open button stops at the
        // install toast before any order reaches the server.
        click(activity.findViewById(R.id.layout_wechatpay));
        click(activity.findViewById(R.id.tv_open_vip));
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.state.orders.isEmpty());
    }

    @Test
    public void pendingVipOrderIsPaidFromTheOrderList() {
        // The order is created directly in server state and filled in as a three-month VIP order,
        // so the order list has exactly one pending row.
        StubState.Order order = standIn.server.state.createOrder(user, Collections.<String>emptyList(), Collections.<String>emptyList());
        order.vipMonths = 3;
        order.amount = 68;
        order.payType = "alipay";
        PayTask.setResultStatus("9000");
        VipOrderActivity activity = Robolectric.buildActivity(VipOrderActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.rv_vip_order);
        // The adapter appears only after the list loads. Measure and layout give the RecyclerView
        // a layout pass, without which findViewHolderForAdapterPosition returns null.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_to_pay));
        StandIn.await(activity::isFinishing);
        // The test holds the same order object the server state keeps, so its status shows the
        // server-side change directly.
        assertEquals("2", order.status);
        assertTrue(user.vipUntil > System.currentTimeMillis());
    }
}
