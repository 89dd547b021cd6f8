/*
 * Exercises the order list screen against one order that setUp creates for a logged-in user before
 * each test. open starts the screen on a tab, tab switches the pager and waits for the matching
 * fragment's list, button lays the list out and takes a button from its first row, and click and
 * confirm tap and then drain the main looper. Each test moves the order's status on the shared
 * server state, through a button or directly. It then checks the list counts, the dialogs, the
 * screens started and the status the server holds.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import apistub.ApiStubServer;
import apistub.StubState;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.fragment.OrderFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** My orders: the tabs and each order action as the list's buttons run them. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    /** The status each tab lists. */
    private static final int[] TAB_STATUS = {0, 1, 2, 4, 3};

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * The one order every test starts from; tests read and set its status string directly.
     */
    private StubState.Order order;

    @Before
    public void setUp() {
        StubState.User user = standIn.login("13800000001");
        // The order holds course 101 and no packages, and starts out unpaid, status "1".
        order = standIn.server.state.createOrder(user, Collections.singletonList("101"), Collections.<String>emptyList());
    }

    private OrderActivity open(int tab) {
        // "type" is the tab index the screen opens on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", tab);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    /** Shows the tab and waits until it lists this many orders. */
    private OrderFragment tab(OrderActivity activity, int tab, int count) {
        ((ViewPager) activity.findViewById(R.id.vp_my_order)).setCurrentItem(tab, false);
        // Idling lets the pager create the fragment for the new page before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are matched by the status in their "type" argument through TAB_STATUS, not by
        // position; tab 3, for example, is the fragment whose type is 4.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("type") == TAB_STATUS[tab]) {
                OrderFragment orders = (OrderFragment) fragment;
                // The list loads from the server after the tab shows, so this waits; a count of 0
                // waits for an emptied list.
                StandIn.await(() -> orders.rvFragmentOrder.getAdapter().getItemCount() == count);
                return orders;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private View button(OrderFragment orders, int id) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind its rows;
        // without it there is no view holder at position 0.
        orders.rvFragmentOrder.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        orders.rvFragmentOrder.layout(0, 0, 1080, 1920);
        return orders.rvFragmentOrder.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps the positive button of the newest dialog and drains the looper so its action runs;
        // the dialog is returned so its message can be checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void unpaidOrderIsCancelledThenBoughtAgain() {
        OrderActivity activity = open(1);
        // Cancel asks for confirmation; once confirmed, the server marks the order "4", the status
        // tab 3 lists.
        click(button(tab(activity, 1, 1), R.id.btn_cancel_order));
        confirm();
        StandIn.await(() -> order.status.equals("4"));

        // Buying again from the cancelled tab puts the order back to "1" and opens order
        // confirmation with the order id as the "id" string extra.
        click(button(tab(activity, 3, 1), R.id.btn_newlybuy));
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("1", order.status);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), started.getStringExtra("id"));
    }

    @Test
    public void deleteAsksToDeleteThenRemovesCancelledOrderFromEveryTab() {
        order.status = "4";
        OrderActivity activity = open(0);
        tab(activity, 0, 1);
        // Tab 0's view is gone once the cancelled tab shows; the delete reloads it all the same.
        click(button(tab(activity, 3, 1), R.id.btn_delete_order));
        AlertDialog dialog = confirm();
        assertEquals("确认删除此订单?", shadowOf(dialog).getMessage().toString());
        // Waits for the server to drop the order before checking that both tabs now show none.
        StandIn.await(() -> standIn.server.state.orders.isEmpty());
        tab(activity, 3, 0);
        tab(activity, 0, 0);
    }

    @Test
    public void paidOrderLeavesTheUnpaidTab() {
        OrderActivity activity = open(1);
        click(button(tab(activity, 1, 1), R.id.btn_pay));
        // Pay starts another screen for a result; the test marks the order paid on the server
        // itself and sends back result 5013, after which the unpaid tab reloads empty.
        IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5005, result.requestCode);
        standIn.server.state.markPaid(order);
        shadowOf(activity).receiveResult(result.intent, 5013, null);
        tab(activity, 1, 0);
    }

    @Test
    public void refundWithinThreeDaysShowsProgressAndCanBeCancelled() {
        standIn.server.state.markPaid(order);
        OrderActivity activity = open(2);
        // The refund button opens the refund request with code 5004; submitting a reason finishes
        // that screen with 5015, and the server moves the order to "3".
        click(button(tab(activity, 2, 1), R.id.btn_refund));
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5004, request.requestCode);
        RequestRefundActivity refund = Robolectric.buildActivity(RequestRefundActivity.class, request.intent).setup().get();
        ((EditText) refund.findViewById(R.id.et_reason)).setText("买错了");
        click(refund.findViewById(R.id.btn_submit));
        StandIn.await(refund::isFinishing);
        assertEquals(5015, shadowOf(refund).getResultCode());
        assertEquals("3", order.status);

        // Passing 5015 back makes the list reload, and the order shows in tab 4, the status-3
        // list.
        shadowOf(activity).receiveResult(request.intent, 5015, null);
        OrderFragment refunded = tab(activity, 4, 1);
        click(button(refunded, R.id.btn_refundway));
        Intent progress = shadowOf(activity).getNextStartedActivity();
        RefundWayActivity way = Robolectric.buildActivity(RefundWayActivity.class, progress).setup().get();
        // The refund status text fills in only after the server answers, so the wait is for any
        // text before comparing.
        StandIn.await(() -> ((TextView) way.findViewById(R.id.tv_refund_status)).getText().length() > 0);
        assertEquals("退款处理中", ((TextView) way.findViewById(R.id.tv_refund_status)).getText().toString());

        // Cancelling the refund returns the order to "2", the status tab 2 lists.
        click(button(refunded, R.id.btn_cancel_refund));
        StandIn.await(() -> order.status.equals("2"));
    }

    @Test
    public void refundRefusedAfterThreeDays() {
        standIn.server.state.markPaid(order);
        // Moving the pay time back four days takes the order past the three-day window, so the
        // refund is refused with a toast, no screen starts and the status stays "2".
        order.payTime -= 4L * 24 * 3600 * 1000;
        OrderActivity activity = open(2);
        click(button(tab(activity, 2, 1), R.id.btn_refund));
        assertEquals("该订单已过退款期限：三个工作日，无法退款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("2", order.status);
    }

    @Test
    public void orderOfAnotherStatusIsListedWithoutButtons() {
        order.status = "5";
        OrderActivity activity = open(0);
        // Status "5" is in no entry of TAB_STATUS, yet tab 0 still lists the order; its row hides
        // the buttons, checked here on pay.
        assertEquals(View.GONE, button(tab(activity, 0, 1), R.id.btn_pay).getVisibility());
    }

    @Test
    public void loadMoreAfterAFailedOneAsksForTheSamePage() {
        OrderActivity activity = open(0);
        OrderFragment orders = tab(activity, 0, 1);
        // From here on, every getOrder call fails with a 500 error.
        standIn.server.route("getOrder", request -> {
            throw new ApiStubServer.ApiError(500, "网络异常");
        });
        // Two failed load-more calls in a row, each waited out through the loading dialog closing.
        for (int i = 0; i < 2; i++) {
            // The loading dialog closes when the answer has been handled.
            orders.showLoadingDialog("正在加载中...");
            orders.onLoadMore();
            StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // The last call still asks for page 2, so a failed load does not move the page on; page 1
        // came with the tab.
        assertEquals("2", standIn.server.lastParams.get("page"));
    }
}
