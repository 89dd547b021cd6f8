/*
 * Checks the package screens against the server state: the grade and textbook filter that finds
 * customized packages, the package list and detail with cart and buy, and the package web page
 * with its token, JavaScript bridge and content rules. idle drains the main looper. startedClass
 * waits for the next started screen and consumes it, so each call checks a new one.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;

import apistub.StubState;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.TokenStore;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Customized packages, the package detail and the package web page. */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedClass(android.app.Activity activity) {
        // Screens start only after server answers, so this waits; getNextStartedActivity removes
        // the intent, so a second call sees the following one.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gradeAndTextbookFindPackagesAndResetStartsOver() {
        CustomizedPackageActivity activity = Robolectric.buildActivity(CustomizedPackageActivity.class).setup().get();
        // Pager page 0 holds the grade grid and page 1 the textbook grid; both fill from the
        // server with two options each.
        GridView grades = activity.vpCustomized.getChildAt(0).findViewById(R.id.gv_condition);
        GridView textbooks = activity.vpCustomized.getChildAt(1).findViewById(R.id.gv_condition);
        StandIn.await(() -> grades.getCount() == 2 && textbooks.getCount() == 2);

        // Picks the second grade and the first textbook; position and id are passed equal.
        grades.performItemClick(null, 1, 1);
        textbooks.performItemClick(null, 0, 0);
        idle();
        // The chosen cells keep their selected colours after the grids lay their rows out again.
        assertTrue(grades.getChildAt(1).findViewById(R.id.tv_condition).isSelected());
        assertTrue(textbooks.getChildAt(0).findViewById(R.id.tv_condition).isSelected());
        // With both chosen, the search finds one package and shows its result container.
        activity.tvCustomized.performClick();
        idle();
        StandIn.await(() -> activity.lvCustomized.getCount() == 1);
        assertEquals(View.VISIBLE, activity.rlCustomizedContainer.getVisibility());
        // Reset brings the filter container back and leaves the search button disabled.
        activity.tvReset.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.llContainer.getVisibility());
        assertFalse(activity.tvCustomized.isEnabled());
    }

    @Test
    public void listOpensDetailWhichAddsToCartThenOpensItAndBuyOpensTheOrder() {
        StubState.User user = standIn.login("13800000001");
        CourseCenterActivity packages = Robolectric.buildActivity(CourseCenterActivity.class,
                new Intent().putExtra("subject", 8)).setup().get();
        RecyclerView list = packages.findViewById(R.id.rv_package_list);
        // Subject 8 gives two package rows under one leading row, so child 1 is the first package.
        StandIn.await(() -> list.getChildCount() == 1 + 2);
        list.getChildAt(1).performClick();
        PackageDetailActivity activity = Robolectric.buildActivity(PackageDetailActivity.class,
                shadowOf(packages).getNextStartedActivity()).setup().get();
        // The detail shows the package's three courses in the grid and their count in the title.
        StandIn.await(() -> activity.gvCourses.getCount() == 3);
        assertEquals("课程 : 3个", activity.tvCourse.getText().toString());
        // The long description image replaces its placeholder, whole (the host has no GPU limit);
        // Picasso hands a finished load over after a delay.
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return activity.mlvImgList.getCount() == 1 && activity.ivPreView.getVisibility() == View.GONE;
        });

        // The first tap adds package 301 to the user's cart on the server and switches the button
        // text; the second tap then opens the cart.
        activity.btnAddcart.performClick();
        idle();
        StandIn.await(() -> "前往购物车".equals(activity.btnAddcart.getText().toString()));
        assertEquals(Collections.singletonList("301"), user.cartPackages);
        activity.btnAddcart.performClick();
        idle();
        assertEquals(ShoppingCartActivity.class.getName(), startedClass(activity));
        // Buy creates an order on the server, here of amount 50, and opens order confirmation.
        activity.btnBuy.performClick();
        idle();
        assertEquals(ConfirmOrderActivity.class.getName(), startedClass(activity));
        assertEquals(50, standIn.server.state.orders.get(0).amount);
    }

    @Test
    public void boughtPackageHidesBuyAndCart() {
        // With 301 already owned, the buy and cart row hides once the detail has loaded.
        standIn.login("13800000001").ownedPackages.add("301");
        PackageDetailActivity activity = Robolectric.buildActivity(PackageDetailActivity.class,
                new Intent().putExtra("sid", "301")).setup().get();
        StandIn.await(() -> activity.layoutBtn.getVisibility() == View.GONE);
    }

    @Test
    public void webPageCarriesTokenAndItsCallsReachTheApp() {
        StubState.User user = standIn.login("13800000001");
        // A one-month VIP order of amount 30, with no courses or packages, for the bridge's pay
        // call.
        StubState.Order vip = standIn.server.state.createOrder(user, Collections.emptyList(), Collections.emptyList());
        vip.vipMonths = 1;
        vip.amount = 30;
        PackageWebActivity activity = Robolectric.buildActivity(PackageWebActivity.class,
                new Intent().putExtra("jump_url", "http://app-host.example/package")).setup().get();
        // The page address gets the stored token appended as "apptoken".
        assertEquals("http://app-host.example/package?apptoken=" + TokenStore.getTokenStore().getToken(),
                shadowOf(activity.webView).getLastLoadedUrl());
        // The page's bridge is registered on the WebView under the name "android".
        PackageWebActivity.JsBridge js = (PackageWebActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("android");

        // Each bridge call starts its screen: a course id opens video detail, and a package id
        // opens order confirmation.
        js.goToCourseDetail("101");
        assertEquals(VideoDetailActivity.class.getName(), startedClass(activity));
        js.goBuy("301");
        assertEquals(ConfirmOrderActivity.class.getName(), startedClass(activity));
        // Paying the VIP order through the bridge fails here with a toast, and the order stays
        // unpaid at "1".
        js.toPayOrder(String.valueOf(vip.id), 1);
        StandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        assertEquals("1", vip.status);
    }

    @Test
    public void foreignPageGetsNeitherBridgeNorProfile() {
        standIn.login("13800000001");
        WebView web = Robolectric.buildActivity(PackageWebActivity.class,
                new Intent().putExtra("jump_url", "https://www.example.com/package?id=301")).setup().get().webView;
        // Finishing a page on the foreign host adds no bridge and runs no JavaScript.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.example.com/package?id=301");
        assertNull(shadowOf(web).getJavascriptInterface("android"));
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        // Finishing a page on the app host injects the user info call.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://app-host.example/package");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:userInfo("));
    }

    @Test
    public void securePageTakesNoPlainHttpContent() {
        PackageWebActivity activity = Robolectric.buildActivity(PackageWebActivity.class,
                new Intent().putExtra("jump_url", "https://app-host.example/package")).setup().get();
        // For an https page, the WebView refuses all mixed plain-http content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
    }
}
