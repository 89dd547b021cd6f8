/*
 * Tests MyCouponNoDisActivity in the two modes chosen by inWay: 0 lists the user's valid coupons,
 * and 1 lists those usable on the order given by orderId. coupon seeds a reduction coupon worth 5
 * for package 301 with a chosen expiry. firstRow waits for the expected count, then measures and
 * lays out the list so position 0 has a view holder. Tapping a valid coupon opens
 * UseCouponActivity for its ticket_id, and the expired coupon shows up only in
 * UselessCouponActivity.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apistub.StubState;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My coupons: the valid ones, what a coupon applies to, and the used or expired ones. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponNoDisActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private StubState.Coupon coupon(StubState.User user, String id, long expire) {
        StubState.Coupon coupon = new StubState.Coupon();
        coupon.id = id;
        coupon.uid = user.uid;
        coupon.kind = "reduction";
        coupon.name = "套餐券" + id;
        coupon.value = 5;
        coupon.packages.add("301");
        coupon.expire = expire;
        standIn.server.state.coupons.add(coupon);
        return coupon;
    }

    private RecyclerView.ViewHolder firstRow(RecyclerView list, int count) {
        StandIn.await(() -> list.getAdapter().getItemCount() == count);
        // measure(0, 0) passes UNSPECIFIED specs; the explicit 1080x1920 layout then gives the
        // list a size so its rows get created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void validCouponShowsWhatItAppliesToAndExpiredOneIsUseless() {
        StubState.User user = standIn.login("13800000001");
        // One hour ahead stays valid and 1000 ms ago is already expired, so the valid list has 1
        // row and the useless list holds coupon 2.
        coupon(user, "1", System.currentTimeMillis() + 3600_000);
        coupon(user, "2", System.currentTimeMillis() - 1000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponNoDisActivity.class).putExtra("inWay", 0);
        MyCouponNoDisActivity coupons = Robolectric.buildActivity(MyCouponNoDisActivity.class, intent).setup().get();
        firstRow(coupons.rvMycoupon, 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent applies = shadowOf(coupons).getNextStartedActivity();
        assertEquals("1", applies.getStringExtra("ticket_id"));
        UseCouponActivity use = Robolectric.buildActivity(UseCouponActivity.class, applies).setup().get();
        RecyclerView items = use.findViewById(R.id.rv_my_coupon);
        // UseCouponActivity must list the single package the coupon covers, 301.
        StandIn.await(() -> items.getAdapter().getItemCount() == 1);

        UselessCouponActivity useless = Robolectric.buildActivity(UselessCouponActivity.class).setup().get();
        RecyclerView.ViewHolder row = firstRow(useless.findViewById(R.id.rv_useless_coupon), 1);
        assertEquals("套餐券2", ((TextView) row.itemView.findViewById(R.id.tv_coupon_name)).getText().toString());
    }

    @Test
    public void orderCouponsAnsweredWithoutDataLeaveTheListEmpty() throws Exception {
        standIn.login("13800000001");
        // The getUsableCouponData route now answers with null; the list is expected to stay empty
        // once all calls have returned.
        standIn.server.route("getUsableCouponData", request -> null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponNoDisActivity.class)
                .putExtra("inWay", 1).putExtra("orderId", 7);
        MyCouponNoDisActivity coupons = Robolectric.buildActivity(MyCouponNoDisActivity.class, intent).setup().get();
        MessageActivityTest.awaitAnswers();
        assertEquals(0, coupons.rvMycoupon.getAdapter().getItemCount());
    }
}
