/*
 * Checks the shopping cart against the server state the StandIn rule exposes. One test seeds two
 * courses and a package, deletes one item and checks out. It expects an order for the remaining
 * items at 80, followed by ConfirmOrderActivity with that order's id. The other test expects an
 * empty cart to show a toast and create no order.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import apistub.StubState;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void removeThenCheckOutOrdersTheRestAtTheSumOfTheirPrices() {
        StubState.User user = standIn.login("13800000001");
        // The cart is filled before the activity opens, so its first load lists all three items.
        user.cartCourses.add("101");
        user.cartCourses.add("102");
        user.cartPackages.add("301");
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        StandIn.await(() -> activity.findViewById(R.id.tv_delete) != null);

        // The delete tap is expected to drop course 101, leaving 102 and package 301, whose prices
        // sum to the 80 total awaited next.
        activity.findViewById(R.id.tv_delete).performClick();
        StandIn.await(() -> "合计：80 学币".equals(((android.widget.TextView) activity.findViewById(R.id.tv_total)).getText().toString()));
        // The result intent reports the reduced count, 2, even before checkout.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("shopCarNum", 0));
        activity.findViewById(R.id.tv_settle).performClick();
        StandIn.await(() -> !standIn.server.state.orders.isEmpty());
        StubState.Order order = standIn.server.state.orders.get(0);
        assertEquals(80, order.amount);
        assertEquals("[102][301]", order.courses.toString() + order.packages);
        // The next screen starts after the order exists, so its start is awaited separately.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), next.getStringExtra("id"));
    }

    @Test
    public void emptyCartIsNotCheckedOut() {
        standIn.login("13800000001");
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        StandIn.await(() -> activity.findViewById(R.id.tv_empty).getVisibility() == android.view.View.VISIBLE);

        activity.findViewById(R.id.tv_settle).performClick();
        // Idling lets the toast posted by the tap show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("购物车是空的", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.state.orders.isEmpty());
    }
}
