/*
 * Hosts a web page in a WebView and lets pages from the app's own host drive purchases through a
 * JavaScript bridge registered as "android". initViews loads the incoming jump_url, adding the
 * login token for app-host URLs. PackageWebViewClient re-adds or removes the bridge on each
 * navigation and pushes the saved user profile into app-host pages once they finish. Bridge calls
 * go through static forwarders into private methods that submit orders or fetch WeChat or Alipay
 * payment data from apiService. WeChat requests are handed to the WXAPI created in initListeners,
 * while Alipay runs on a worker thread and reports back through payHandler, which picks where to
 * go after success.
 */
package com.valrira.mplearn.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.AliPayInfoBean;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.SubmitOrderBean;
import com.valrira.mplearn.bean.WxPayInfoBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.TokenStore;
import com.valrira.mplearn.view.TopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import config.PayConfig;

import r4.BaseJsBridge;

import retrofit2.Call;

import com.google.gson.Gson;

import app.image.ChannelUtils;
import app.image.NetworkUtil;
import app.image.PayResult;
import app.image.ViewUtil;
import app.image.ToastUtils;
import app.image.WebUrlUtils;

import w4.PreferenceUtil;

public class PackageWebActivity extends BaseActivity {

    /**
     * Filled from R.id.wv by PackageWebActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.wv)
    public WebView webView;

    @BindView(R.id.tb)
    public TopBar topbar;

    /**
     * Message.what value that marks an Alipay result posted from the worker thread in runAliPay;
     * payHandler ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Starts as the jump_url extra and is rewritten in initViews with the token before it is
     * loaded.
     */
    private String jumpUrl;
    private String packageId;
    /**
     * Set only in initListeners, so getWxApi returns null for toPayOrder and requestWxPayInfo
     * until that has run.
     */
    private IWXAPI wxApi;
    /**
     * Read by payHandler to choose the screen after a successful Alipay payment. This class only
     * reads it, so it stays a single space, which matches none of the named branches there.
     */
    private String payFrom = " ";

    /**
     * Created once in initViews and shared with the web view client, which adds this same instance
     * back on app-host navigations.
     */
    private JsBridge jsBridge;

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_web_dis;
    }

    @Override
    public void initTopBar() {
        // The back arrow follows the same rule as onBackPressed: it steps back in the web history
        // first and closes the screen only when there is no history left.
        topbar.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        //微信支付
        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.WX_APP_ID, true);
        // Registers the app id with the WeChat SDK so that later sendReq calls from
        // requestWxPayInfo go out under this id.
        wxApi.registerApp(PayConfig.WX_APP_ID);
    }

    @Override
    public void initViews() {
        // The dialog is closed in onPageFinished, so it stays up until the first page has finished
        // loading.
        showDialog("正在加载...");

        Intent intent = getIntent();
        // Both extras stay null when the intent carries no bundle; the empty-string defaults of
        // getString apply only to a missing key.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                jumpUrl = bundle.getString("jump_url", "");
                packageId = bundle.getString("packageId", "");
            }
        }

        jsBridge = new JsBridge(context, webView);
        String ua = webView.getSettings().getUserAgentString();
        // Appends the string returned by ViewUtil.randomString(500) to the default user agent for
        // every request from this WebView.
        webView.getSettings().setUserAgentString(ua + ViewUtil.randomString(500));

        webView.setWebViewClient(new PackageWebViewClient());

        //可支持JS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The bridge is registered before loadUrl so an app-host start page can reach it on its
        // first load. Other start pages get no bridge until the client adds it on a later app-host
        // navigation.
        if (isAppHost(Uri.parse(jumpUrl).getHost())) {
            webView.addJavascriptInterface(jsBridge, "android");
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Keeps the top bar title in step with the document title of each page that loads.
                topbar.setTitle(title);
            }
        });
        // 设置可以使用localStorage
        webView.getSettings().setDomStorageEnabled(true);
        //应用可以有缓存
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // The application cache lives in the app's cache directory, with a limit of 8 * 1024 *
        // 1024 = 8,388,608 bytes.
        String appCacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAppCacheEnabled(true);

        //5.0以上不允许https页面加载非安全的http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //无网络时只使用缓存
        if (NetworkUtil.getNetworkType(context) != NetworkUtil.NONE) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // With no network the WebView uses only cached copies, so a page that was never cached
            // cannot load offline.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        boolean appHost = isAppHost(Uri.parse(jumpUrl).getHost());
        if (appHost && jumpUrl.contains("?")) {
            jumpUrl += "&&apptoken=" + TokenStore.getTokenStore().getToken();
        } else if (appHost && jumpUrl.contains("midAutumnActivity")) {
            jumpUrl += "?token=" + TokenStore.getTokenStore().getToken() + "&&user_device=465";
        } else if (appHost) {
            jumpUrl += "?apptoken=" + TokenStore.getTokenStore().getToken();
        }

        webView.loadUrl(jumpUrl);

    }

    private static boolean isAppHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(java.util.Locale.ROOT);
        return h.equals("app-host.example") || h.endsWith(".app-host.example");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public class JsBridge extends BaseJsBridge {

        public JsBridge(Context context, WebView webView) {
            super(context, webView);
        }


        @JavascriptInterface
        public void testShowUserInfo(String userInfo) {
            logUserInfoFromJs(PackageWebActivity.this, userInfo);
        }

        /**
         * code 为 0 时微信支付，否则支付宝支付
         */
        @JavascriptInterface
        public void toPayOrder(String id, int code) {
            // Any code other than 0 takes the Alipay path. Without WeChat installed, the loading
            // dialog is dismissed and nothing is requested.
            if (code == 0) {
                // 微信支付
                if (!getWxApi(PackageWebActivity.this).isWXAppInstalled()) {
                    ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
                    PackageWebActivity.this.dismissLoading();
                    return;
                }
                // The id is parsed as an int in requestWxPayInfo, so a non-numeric id throws
                // NumberFormatException before any request is sent.
                startWxPayRequest(PackageWebActivity.this, id);
            } else {
                //支付宝支付
                startAliPayRequest(PackageWebActivity.this, id);
            }
        }


        /**
         * The page's id is passed on unchecked as the cid extra that VideoDetailActivity receives.
         */
        @JavascriptInterface
        public void goToCourseDetail(String id) {
            //去课程的详情页
            Intent intent = new Intent(context, VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cid", id);
            intent.putExtras(bundle);
            PackageWebActivity.this.startActivity(intent);
        }


        @JavascriptInterface
        public void goBuy(String packageId) {
            submitOrderFromJs(PackageWebActivity.this, packageId);
        }

        @JavascriptInterface
        public void toWechatService(String wechat_id) {
            openWeChatFromJs(PackageWebActivity.this, wechat_id);
        }

        /**
         * This has the same name as the payment method but one parameter. The bridge matches calls
         * by argument count, so a page calling toPayOrder with a single argument reaches this
         * logging variant and starts no payment.
         */
        @JavascriptInterface
        public void toPayOrder(String userInfo) {
            logUserInfoFromJs(PackageWebActivity.this, userInfo);
        }

    }

    /**
     * These static forwarders give the bridge, the web view client and the network callbacks one
     * route into the activity's private methods and fields.
     */
    public static void submitOrderFromJs(PackageWebActivity packageWebActivity, String packageId) {
        packageWebActivity.submitOrder(packageId);
    }

    public static void openWeChatFromJs(PackageWebActivity packageWebActivity, String wechatId) {
        packageWebActivity.copyWeChatIdAndOpen(wechatId);
    }

    public static void logUserInfoFromJs(PackageWebActivity packageWebActivity, String userInfo) {
        packageWebActivity.logUserInfo(userInfo);
    }

    public static void startWxPayRequest(PackageWebActivity packageWebActivity, String id) {
        packageWebActivity.requestWxPayInfo(id);
    }

    public static void startAliPayRequest(PackageWebActivity packageWebActivity, String id) {
        packageWebActivity.requestAliPayInfo(id);
    }

    public static void startAliPayPayment(PackageWebActivity packageWebActivity, AliPayInfoBean aliPayInfoBean) {
        packageWebActivity.buildAliPayOrder(aliPayInfoBean);
    }

    public static String getPayFrom(PackageWebActivity packageWebActivity) {
        return packageWebActivity.payFrom;
    }

    public static IWXAPI getWxApi(PackageWebActivity packageWebActivity) {
        return packageWebActivity.wxApi;
    }

    public static Handler getPayHandler(PackageWebActivity packageWebActivity) {
        return packageWebActivity.payHandler;
    }


    /**
     * Sends an empty courseId and orderFrom, so only packageId identifies what is ordered. On
     * success the returned order id, such as 1024, goes to ConfirmOrderActivity as the string
     * "1024" under the "id" extra. On error the server message is shown as a toast.
     */
    private void submitOrder(String packageId) {
        String courseId = "";
        String orderFrom = "";

        apiService.postSubmitOrder(courseId, packageId, orderFrom).enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call,
                                  BaseResponse<SubmitOrderBean> response) {
                String orderId = String.valueOf(response.getData().getId());

                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * The literal text "undefined" is treated as no id and opens nothing. Any other id opens
     * another PackageWebActivity with that id under the "id" extra.
     */
    private void openPackageDetail(String packageId) {
        if (packageId.equals("undefined")) {
            return;
        }

        Intent intent = new Intent(context, PackageWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", packageId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Both callbacks dismiss the loading dialog first, so it closes whether or not payment data
     * comes back. packageId must parse as an int: "12" is sent as 12, along with the fixed uvip,
     * alipay and app values.
     */
    private void requestAliPayInfo(String packageId) {
        String lesson_id = "uvip";
        String payment = "alipay";

        apiService.getVipAliPayInfo(Integer.parseInt(packageId), lesson_id, payment, "app").enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                dismissLoading();
                AliPayInfoBean aliPayInfoBean = response.getData();

                startAliPayPayment(PackageWebActivity.this, aliPayInfoBean);
            }
        });
    }

    /**
     * Mirrors requestAliPayInfo with the WeChat parameters. Each PayReq field is copied from the
     * server data, and the numeric timestamp is turned into text, so 12345 becomes "12345". When
     * the data is null only the dialog is dismissed and nothing reaches WeChat. The outcome of
     * sendReq is not handled in this class.
     */
    private void requestWxPayInfo(String packageId) {
        String lesson_id = "uvip";
        String payment = "wxpay";
        String appType = "APP";
        int user_device = 465;

        apiService.getVipWxPayInfo(Integer.parseInt(packageId), lesson_id, payment, "app", appType, user_device).enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                dismissLoading();
                WxPayInfoBean wxPayInfoBean = response.getData();
                if (wxPayInfoBean != null) {
                    PayReq request = new PayReq();
                    request.appId = wxPayInfoBean.getAppid();
                    request.partnerId = wxPayInfoBean.getPartnerid();
                    request.prepayId = wxPayInfoBean.getPrepayid();
                    request.packageValue = wxPayInfoBean.getPackagevalue();
                    request.nonceStr = wxPayInfoBean.getNoncestr();
                    request.timeStamp = wxPayInfoBean.getTimestamp() + "";
                    request.sign = wxPayInfoBean.getSign();

                    getWxApi(PackageWebActivity.this).sendReq(request);
                }
            }
        });
    }

    /**
     * Keeps the bridge bound to app-host pages only, refuses pages whose certificate fails, and
     * feeds user data to app-host pages once they have loaded.
     */
    public class PackageWebViewClient extends WebViewClient {

        //页面加载结束时调用
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //用户资料只给自家站点的页面
            if (isAppHost(Uri.parse(url).getHost())) {
                // The profile stored under USER_DATA is turned into JSON by Gson, then quoted by
                // JSONObject.quote so inner quotes are escaped and it reaches userInfo as one
                // JavaScript string literal. For example, {"a":"b"} becomes "{\"a\":\"b\"}".
                // Before KitKat evaluateJavascript does not exist, so the same call goes through a
                // javascript: URL.
                PersonalBean personalBean = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA");

                String userInfo = new Gson().toJson(personalBean);
                // 转义后作为 JS 字符串参数传入
                String userInfoArg = JSONObject.quote(userInfo);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:userInfo(" + userInfoArg + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                } else {
                    webView.loadUrl("javascript:userInfo(" + userInfoArg + ")");
                }
            }

            // Runs for every finished page, app host or not: the loading dialog from initViews is
            // closed and the page's tooltip_bar_close function is called. Any exception is printed
            // and ignored.
            try {
                //关闭加载框和浮动条
                dismissLoading();
                view.loadUrl("javascript:tooltip_bar_close()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //页面开始加载时调用
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Cancelling on every certificate error means a page with an invalid certificate does not
         * load at all; no path here lets it proceed.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书无效时不继续加载
            handler.cancel();
        }

        /**
         * Returning true stops the navigation, while false lets the WebView load it. URLs with no
         * scheme and cjkt links are swallowed. App-host URLs get the bridge added before they
         * load. Other URLs are stopped when WebUrlUtils.shouldBlockExternalUrl says so, and
         * otherwise load with the bridge removed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (TextUtils.isEmpty(scheme)) {
                return true;
            } else if (scheme.equals("cjkt")) {
                return true;
            }
            if (isAppHost(host)) {
                view.addJavascriptInterface(jsBridge, "android");
                return false;
            } else if (WebUrlUtils.shouldBlockExternalUrl(context)) {
                return true;
            }
            view.removeJavascriptInterface("android");
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The WebView calls this overload on newer platform versions; it turns the request's
            // Uri into a string so both paths share one set of rules.
            return shouldOverrideUrlLoading(view, String.valueOf(request.getUrl()));
        }
    }

    /**
     * Builds the order as key="value" pairs joined by &, such as partner="P"&seller_id="S"&...,
     * from the server values, then adds the fixed service, payment_type and charset pairs. The
     * server-provided sign is kept apart and added by runAliPay.
     */
    private void buildAliPayOrder(AliPayInfoBean aliPayInfoBean) {
        String orderInfo = "partner=" + "\"" + aliPayInfoBean.getPartner() + "\"";

        orderInfo += "&seller_id=" + "\"" + aliPayInfoBean.getSeller_id() + "\"";

        orderInfo += "&out_trade_no=" + "\"" + aliPayInfoBean.getOut_trade_no() + "\"";

        orderInfo += "&subject=" + "\"" + aliPayInfoBean.getSubject() + "\"";

        orderInfo += "&body=" + "\"" + aliPayInfoBean.getBody() + "\"";

        orderInfo += "&total_fee=" + "\"" + aliPayInfoBean.getTotal_fee() + "\"";

        orderInfo += "&notify_url=" + "\"" + aliPayInfoBean.getNotify_url() + "\"";

        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        orderInfo += "&_input_charset=\"utf-8\"";

        //签名
        String sign = aliPayInfoBean.getSign();
        runAliPay(orderInfo, sign);
    }

    /**
     * The sign is URL-encoded as UTF-8 and appended after the order fields, followed by the sign
     * type, so the final string ends with &sign="..."&sign_type="RSA". Every Java platform
     * supports UTF-8, so the catch block is not reached in practice.
     */
    public void runAliPay(String payInfo, String sign) {
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String orderInfo = payInfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType();

        // PayTask.pay returns its result string only when the payment flow ends, so it runs on a
        // new thread. The result is posted to payHandler as a Message tagged SDK_PAY_FLAG and
        // handled on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PackageWebActivity.this);
                // 调用支付接口，获取支付结果
                final String resultString = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultString;
                getPayHandler(PackageWebActivity.this).sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * get the sign type we use.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * The id is copied and the toast shown before WeChat is checked, so the copy happens even when
     * WeChat is missing. When WeChat is installed, its launcher activity is started in a new task
     * with MAIN and LAUNCHER, the same way a home-screen launch would start it.
     */
    private void copyWeChatIdAndOpen(String wechat_id) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", wechat_id);
        cm.setPrimaryClip(mClipData);

        Toast.makeText(context, "微信号已复制！", Toast.LENGTH_SHORT).show();

        if (ChannelUtils.isWeChatInstalled(context)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } else {
            Toast.makeText(context, "未检测到微信，请先安装微信~", Toast.LENGTH_SHORT).show();
        }
    }

    private void logUserInfo(String userInfo) {
        String str = "userInfo: " + userInfo;
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being constructed, so
     * it is tied to the main thread's looper and handleMessage runs there. PayResult parses the
     * string that PayTask returned.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultInfo();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" takes the success path, and "8000" only shows a pending
                    // message. Any other status shows the failure text with the result info
                    // appended.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MobclickAgent.onEvent(PackageWebActivity.this, "buy_success");

                        // After success, payFrom picks the exit. "web" returns result code 30,
                        // "onDemand" returns 5013, and "goOndemandList" opens
                        // MyOndemandListActivity and returns 5013. Any other value opens
                        // MyCourseActivity. The value logged with pay_success is the int stored
                        // under finalPayNum.
                        if (getPayFrom(PackageWebActivity.this) != null) {

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("chooseWay", "alipay");
                            MobclickAgent.onEvent(context, "order_pay", event);

                            HashMap<String, String> successEvent = new HashMap<String, String>();
                            successEvent.put("chooseStatus", "alipay");

                            MobclickAgent.onEventValue(context, "pay_success", successEvent, PreferenceUtil.getInt(context, "finalPayNum"));


                            if (getPayFrom(PackageWebActivity.this).equals("web")) {
                                Toast.makeText(PackageWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(PackageWebActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();

                                setResult(30, new Intent());
                                finish();
                            } else if (getPayFrom(PackageWebActivity.this).equals("onDemand")) {
                                //点播列表
                                setResult(5013);
                                finish();
                            } else if (getPayFrom(PackageWebActivity.this).equals("goOndemandList")) {
                                Toast.makeText(PackageWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(PackageWebActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                                Intent listIntent = new Intent(PackageWebActivity.this, MyOndemandListActivity.class);
                                PackageWebActivity.this.startActivity(listIntent);
                                setResult(5013);
                                finish();
                            } else {
                                Toast.makeText(PackageWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(PackageWebActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(PackageWebActivity.this, MyCourseActivity.class);
                                PackageWebActivity.this.startActivity(intent);
                                finish();
                            }

                        } else {
                            // With payFrom null, MyCourseActivity is opened with TabFragment set
                            // to 1.
                            Toast.makeText(PackageWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            Toast.makeText(PackageWebActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PackageWebActivity.this, MyCourseActivity.class);
                            intent.putExtra("TabFragment", 1);
                            PackageWebActivity.this.startActivity(intent);
                            finish();

                        }

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PackageWebActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PackageWebActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
