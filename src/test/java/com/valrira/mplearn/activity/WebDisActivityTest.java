/*
 * Checks how WebDisActivity handles the page named in its jump_url extra, with jump_type choosing
 * the top-bar action. Every test goes through open(), which logs in and builds the activity from
 * an explicit intent, then inspects the ShadowWebView. The tests check the token added to the
 * loaded URL, the android JavaScript interface present for some sites only, the mixed-content mode
 * of an https page, and play links caught in onPageStarted. The share and invite tests press the
 * top bar's right button and use APPShareActivityTest helpers and the stub server's coupons. The
 * invite test also decodes the invite card's QR bitmap with ZXing.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.TokenStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebDisActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Login comes first so a token exists when setup() loads the page. A null jumpType still puts
     * the extra, with a null value.
     */
    private WebDisActivity open(String url, String jumpType) {
        standIn.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDisActivity.class)
                .putExtra("jump_url", url).putExtra("jump_type", jumpType);
        return Robolectric.buildActivity(WebDisActivity.class, intent).setup().get();
    }

    @Test
    public void ownPageLoadsWithTokenAndItsVideoLinkOpensThePlayer() {
        WebDisActivity activity = open("http://m.learn.example/course/101", null);
        // The page URL must end with the same current token twice, as token and then apptoken,
        // joined by a doubled ampersand.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("?token=" + TokenStore.getTokenStore().getToken()
                + "&&apptoken=" + TokenStore.getTokenStore().getToken()));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is made the active network before the play link is fed in. The test expects the
        // player to start under that condition.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // This calls the WebViewClient directly, as if the page began navigating to a play URL.
        // The pl_id query value must reach VideoFullActivity as its extra.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "http://m.learn.example/play?pl_id=pl2001", null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("pl2001", player.getStringExtra("pl_id"));
    }

    @Test
    public void foreignPageGetsNoBridge() {
        // The same call on two sites gives opposite results: the example.com page gets no android
        // bridge, while the edu activity page does.
        assertNull(shadowOf(open("https://www.example.com/physics-tips", null).webView).getJavascriptInterface("android"));
        assertNotNull(shadowOf(open("http://mobile.edu.example/activity/winter", null).webView).getJavascriptInterface("android"));
    }

    @Test
    public void securePageTakesNoPlainHttpContent() {
        WebDisActivity activity = open("https://m.learn.example/course/101", null);
        // An https page must refuse all plain-http subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void packageShareEarnsOneCouponPerPackage() {
        // WeChat is made to look installed for text shares, so the WeChat row in the share dialog
        // goes through.
        APPShareActivityTest.installWeChat("text/plain");
        WebDisActivity activity = open("http://mobile.edu.example/activity/winter", "sid=301");
        assertTrue(activity.topbar.getTv_right().isShown());
        assertEquals("分享", activity.topbar.getTv_right().getText().toString());
        // The first share earns the coupon and shows the coupon dialog. The second share must
        // leave the count for package 301 at one.
        for (int share = 0; share < 2; share++) {
            // This is cleared every round, so the await below can only match a request sent by
            // this click.
            standIn.server.lastParams = null;
            activity.topbar.getTv_right().performClick();
            StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.layout_wechat) != null);
            APPShareActivityTest.click(ShadowDialog.getLatestDialog(), R.id.layout_wechat);
            // The test waits for the request with type "2" that the share sends, then idles so its
            // response is handled before coupons are counted.
            StandIn.await(() -> standIn.server.lastParams != null && "2".equals(standIn.server.lastParams.get("type")));
            shadowOf(Looper.getMainLooper()).idle();
            // Counting rather than checking for presence shows that a repeat share adds no second
            // coupon for user 1001.
            assertEquals(1, standIn.server.state.coupons.stream().filter(c -> c.uid.equals("1001") && c.packages.contains("301")).count());
            if (share == 0) {
                StandIn.await(() -> WebDisActivity.getCouponDialog(activity) != null);
                assertTrue(WebDisActivity.getCouponDialog(activity).isShowing());
                WebDisActivity.getCouponDialog(activity).dismiss();
            }
        }
        // After the second share, the coupon dialog that was dismissed in round one is still not
        // showing.
        assertFalse(WebDisActivity.getCouponDialog(activity).isShowing());
    }

    @Test
    public void inviteCardCarriesTheQrCode() throws Exception {
        // the invite page that Mine's 邀请好友 opens asks for the card through its bridge
        WebDisActivity invitePage = open("http://activity.example/inviteReceive/#/", null);
        ((WebDisActivity.JsBridge) shadowOf(invitePage.webView).getJavascriptInterface("android")).showAppShareDialog();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_user_qrcode) != null);
        // Dismissing the card stops the next await from matching this dialog.
        ShadowDialog.getLatestDialog().dismiss();

        WebDisActivity activity = open("http://mobile.edu.example/activity/invite", "invite");
        activity.topbar.getTv_right().performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_user_qrcode) != null);
        Dialog card = ShadowDialog.getLatestDialog();
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_user_qrcode)).getDrawable()).getBitmap();
        // The bitmap's pixels are copied out and binarised for ZXing. PURE_BARCODE tells the
        // reader the image holds only the code.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The decoded text must be the invite URL with the logged-in user's id as invite_code.
        assertEquals("http://mobile.edu.example/invite?invite_code=1001&user_device=465",
                new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());

        APPShareActivityTest.click(card, R.id.layout_wechat);
        // With WeChat not installed here, sharing the card shows the install toast and closes the
        // dialog.
        assertEquals("请先安装微信应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
