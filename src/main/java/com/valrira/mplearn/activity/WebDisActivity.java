/*
 * Hosts a web page inside a WebView and connects the page to native sharing, ordering and payment
 * through a JavaScript interface named "android". initViews reads the launch extras, sets up the
 * WebView, appends the session token to the start URL when it is on the app's own host, and adds
 * the bridge only for allowed hosts. PageWebViewClient re-checks the host on every navigation and
 * sends video pages to a native player after a network check. Bridge calls start WeChat or Alipay
 * payments; the Alipay result comes back through payHandler, which either finishes with a result
 * code or tells the page via paymentComplete. A Boolean event after sharing can claim a coupon,
 * but only when initListeners has stored APP_SHARE_KEY as 2.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.AliPayInfoBean;
import com.valrira.mplearn.bean.GetReductionCouponBean;
import com.valrira.mplearn.bean.PackageDetailBean;
import com.valrira.mplearn.bean.SubmitOrderBean;
import com.valrira.mplearn.bean.WxPayInfoBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.TokenStore;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.TopBar;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import config.PayConfig;

import r4.JsBridge;

import retrofit2.Call;

import app.image.ChannelUtils;
import app.image.NetworkUtil;
import app.image.PayResult;
import app.image.ShareUtils;
import app.image.SharedPrefs;
import app.image.ToastUtils;
import app.image.WebUrlUtils;

import w4.PreferenceUtil;

import y4.Event;
import y4.EventBus;
import y4.EventListener;

public class WebDisActivity extends ShareActivity implements EventListener<Boolean> {


    /**
     * Request code for the settings screen opened from the mobile-data prompt; onActivityResult
     * matches it and runs the network check again.
     */
    private static final int REQUEST_CODE_SETTING = 38;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * The "jump_type" extra; null hides the top bar's right button, and a value containing "sid"
     * marks a package page whose share can earn a coupon.
     */
    private String jumpType;
    /**
     * When true, onPageFinished leaves the top bar title alone; onReceivedTitle in the chrome
     * client still sets it either way.
     */
    private boolean jumpToView = false;
    private String packageId;
    @BindView(R.id.wv)
    public WebView webView;
    @BindView(R.id.tb)
    public TopBar topbar;
    @BindView(R.id.iv_guide_share)
    public ImageView ivGuideShare;
    private JsBridge jsBridge;
    /**
     * Start URL from the "jump_url" extra; initViews may append token parameters before loading
     * it.
     */
    private String jumpUrl;
    private static final int REQUEST_CODE_DEFAULT = 1;
    /**
     * Starts as a single space, so unless it is changed elsewhere the Alipay success path matches
     * none of the named sources and ends in the page's paymentComplete callback.
     */
    private String payFrom = " ";
    /**
     * Created and registered the first time startPayment chooses WeChat; requestWxPay reads it
     * through getWxApi, so that request has to come after startPayment.
     */
    private IWXAPI wxApi;

    /**
     * Gets Alipay results from the worker thread in signAndPay, so the UI work below runs on the
     * thread that created the activity (the main thread).
     */
    private android.os.Handler payHandler = new android.os.Handler() {
        public void handleMessage(Message msg) {

            // Only what == 1 is handled, and signAndPay is the only sender. Case 1 has no break
            // and falls into default, which just breaks.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);


                    String resultMessage = payResult.getResultInfo();
                    String resultCode = payResult.getResultStatus();

                    // Only "9000" takes the success path; "8000" shows a pending-confirmation
                    // toast; any other status shows a failure toast with the result info appended.
                    if (TextUtils.equals(resultCode, "9000")) {
                        MobclickAgent.onEvent(WebDisActivity.this, "buy_success");
                        // Analytics are logged before the branch: the pay-success value is the
                        // stored "finalPayNum", or whatever PreferenceUtil gives when nothing is
                        // stored.
                        if (getPayFrom(WebDisActivity.this) != null) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("chooseWay", "alipay");
                            MobclickAgent.onEvent(context, "order_pay", map);

                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("chooseStatus", "alipay");

                            MobclickAgent.onEventValue(context, "pay_success", map1, PreferenceUtil.getInt(context, "finalPayNum"));


                            // The source string picks how the screen closes. "web" returns result
                            // 30, "onDemand" returns 5013, "goOndemandList" opens the on-demand
                            // list and returns 5013, and any other value keeps the page open.
                            if (getPayFrom(WebDisActivity.this).equals("web")) {
                                Toast.makeText(WebDisActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(WebDisActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent();
                                setResult(30, intent);
                                finish();

                            } else if (getPayFrom(WebDisActivity.this).equals("onDemand")) {
                                // This branch returns with no Intent and shows no toast; the
                                // caller only sees result 5013.
                                setResult(5013);
                                finish();
                            } else if (getPayFrom(WebDisActivity.this).equals("goOndemandList")) {
                                Toast.makeText(WebDisActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(WebDisActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(WebDisActivity.this, MyOndemandListActivity.class);
                                startActivity(intent);
                                setResult(5013);
                                finish();
                            } else {
                                Toast.makeText(WebDisActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                                // evaluateJavascript exists from KitKat on; older systems run the
                                // same call by loading a javascript: URL.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    webView.evaluateJavascript("javascript:paymentComplete('1')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            String result = "value: " + value;
                                        }
                                    });
                                } else {
                                    webView.loadUrl("javascript:paymentComplete('1')");
                                }
                            }
                        }
                    } else if (TextUtils.equals(resultCode, "8000")) {
                        Toast.makeText(WebDisActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WebDisActivity.this, "支付失败" + resultMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                // Also reached by falling through from case 1.
                default:
                    break;
            }
        }
    };
    /**
     * Built on the first showServiceDialog call and reused after that, so its WeChat id is read
     * only once.
     */
    private AlertDialog serviceDialog;
    private Bundle mainBundle;
    private String fromType;
    private String nextActivity;
    private Intent videoIntent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_dis;
    }

    @Override
    public void initListeners() {
        if (jumpType != null) {
            if (jumpType.contains("sid")) { //如果跳到课程套餐详情, 则需要领取分享优惠券
                SharedPrefs.put(this, "APP_SHARE_KEY", 2);
            } else {
                SharedPrefs.put(this, "APP_SHARE_KEY", 1); //如果不是跳转到课包,则返回未分享状态为1的优惠

            }

        }
    }

    /**
     * Static accessors and callers like this one give the anonymous listeners and the inner client
     * a way to reach private members through an explicit activity reference.
     */
    public static String getPayFrom(WebDisActivity webDisActivity) {
        return webDisActivity.payFrom;
    }

    public static void callExitPage(WebDisActivity webDisActivity) {
        webDisActivity.exitPage();
    }

    /**
     * Compares the host in lower case using Locale.ROOT, so the device language cannot change the
     * result. Matches the site's domain itself or any subdomain of it; a null host, for example
     * from a URL with no authority, returns false.
     */
    private static boolean isOwnHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("learn.example") || h.endsWith(".learn.example");
    }

    // 原生接口只给自家站点的页面：含套餐页和邀请好友页
    private static boolean isBridgeHost(String host) {
        // Widens isOwnHost with the host of the inherited PACKAGE_DETAIL_URL and one fixed
        // activity host. The inherited URL must parse to a non-null host, or the equals call
        // throws.
        return isOwnHost(host) || Uri.parse(PACKAGE_DETAIL_URL).getHost().equals(host) || "activity.example".equals(host);
    }


    /**
     * One instance is installed in initViews. It decides which pages keep the bridge, closes the
     * loading dialog, and takes over video pages.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // dismissLoading sits in the try below, so if it throws, the exception is swallowed
            // and the tooltip script call is skipped too.
            if (!isJumpToView(WebDisActivity.this)) {
                topbar.setTitle(view.getTitle());
            }
            try {
                dismissLoading();
                view.loadUrl("javascript:tooltip_bar_close()");
            } catch (Exception e) {
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (TextUtils.isEmpty(scheme)) {
                return true;
            }
            if (scheme.equals("cjkt")) {
                return true;
            }
            if (scheme.equals("http") || scheme.equals("https")) {

            }
            if (isOwnHost(host)) {
                view.addJavascriptInterface(jsBridge, "android");
                return false;
            }
            if (WebUrlUtils.shouldBlockExternalUrl(context)) {
                return true;
            } else {
                if (!isBridgeHost(host)) {
                    view.removeJavascriptInterface("android");
                } else {
                    view.addJavascriptInterface(jsBridge, "android");
                }
                return false;
            }
        }


        // ssl证书错误时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load instead of going on past a certificate error; the page
            // gets no error screen from this code.
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (isOwnHost(Uri.parse(url).getHost()) && url.contains("pl_id=")) {   //拦截视频地址,改用原生页面播放
                // The web view is hidden first so the page does not show while the network check
                // decides whether to play, prompt or finish.
                webView.setVisibility(View.GONE);
                String plid = url.split("pl_id=")[1].split("&")[0];
                videoIntent = new Intent(context, VideoFullActivity.class);
                // At page start the view still holds the previous page's title, so that is the
                // title passed to the player.
                String title = view.getTitle();
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", plid);
                bundle.putString("title", title);
                bundle.putBoolean("canShare", false);
                videoIntent.putExtras(bundle);
                callCheckNetworkAndPlay(WebDisActivity.this);
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    private void requestWxPay(String orderId) {
        // Integer.parseInt throws NumberFormatException on a non-numeric id, and that exception
        // reaches the caller before any request is sent.
        int order_id = Integer.parseInt(orderId);
        String buyPage = "uvip";
        String os = "app";
        int vesion_code = 465;
        apiService.getVipWxPayInfo(order_id, buyPage, "wxpay", os, "APP", vesion_code).enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                // The loading dialog closes before the data is checked, so a null payload just
                // ends with no request sent.
                dismissLoading();

                WxPayInfoBean payInfo = response.getData();
                if (payInfo != null) {
                    final PayReq request = new PayReq();

                    request.appId = payInfo.getAppid();
                    request.partnerId = payInfo.getPartnerid();
                    request.prepayId = payInfo.getPrepayid();
                    request.packageValue = payInfo.getPackagevalue();
                    request.nonceStr = payInfo.getNoncestr();
                    // PayReq wants the timestamp as a string, so the numeric value from the server
                    // is concatenated with an empty string.
                    request.timeStamp = payInfo.getTimestamp() + "";
                    request.sign = payInfo.getSign();


                    // Uses the wxApi that startPayment created and registered; getWxApi returns
                    // null until that has happened.
                    getWxApi(WebDisActivity.this).sendReq(request);

                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the dialog on the first call and reuses it afterwards; num is not read. The WeChat id
     * is the built-in default unless the stored "wx_id" differs from "0", in which case the stored
     * value is used.
     */
    public void showServiceDialog(int num) {
        if (serviceDialog == null) {
            View v = LayoutInflater.from(context).inflate(R.layout.service_dialog_layout, null, false);
            ImageView btnClose = (ImageView) v.findViewById(R.id.iv_close);
            TextView tvCopy = (TextView) v.findViewById(R.id.tv_wechat);
            TextView tvToWechat = (TextView) v.findViewById(R.id.tv_to_wechat);
            String wxId = "example_service_wx";
            // PreferenceUtil.getString must not return null here, or the equals call throws.
            if (!PreferenceUtil.getString(context, "wx_id").equals("0")) {
                wxId = PreferenceUtil.getString(context, "wx_id");
            }
            tvCopy.setText("微信号 " + wxId + " 已复制");
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs after the assignment below, so serviceDialog is set by the
                    // time it is clicked.
                    serviceDialog.dismiss();
                }
            });
            final String finalWxId = wxId;
            tvToWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取系统剪贴板
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                    ClipData clipData = ClipData.newPlainText("Label", finalWxId);
                    // 把剪贴数据集设置（复制）到剪贴板
                    clipboard.setPrimaryClip(clipData);
                    // After the id is copied, the tap is logged and WeChat's launcher is opened in
                    // a new task; if WeChat is missing, a toast is shown instead. The dialog
                    // closes in both cases.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("chooseWay", "weixin");
                    MobclickAgent.onEvent(context, "asistente_detail", map);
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
                    serviceDialog.dismiss();

                }
            });

            // MyDailogBuilder's show() returns the AlertDialog that is kept here for reuse. It
            // cannot be cancelled from outside, so the close icon and the WeChat button are the
            // only ways to dismiss it.
            serviceDialog = new MyDailogBuilder(context).setView(v, true).setWidthScale(0.65F).setCancelable(false).create().show();
        } else {
            serviceDialog.show();
        }
    }

    public static AlertDialog getServiceDialog(WebDisActivity webDisActivity) {
        return webDisActivity.serviceDialog;
    }

    public static IWXAPI getWxApi(WebDisActivity webDisActivity) {
        return webDisActivity.wxApi;
    }

    // 启动微信小程序
    public void launchMiniProgram(int campId) {
        // Each call creates a new IWXAPI for the pay app id and sends the request without
        // registering it. campId goes into the mini program page path as camp_id.
        MobclickAgent.onEvent(context, "applets_entry");
        String wxapi_id = PayConfig.WX_APP_ID;
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxapi_id);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 小程序原始ID
        req.path = "page/trainingcamp/trainingcamp?camp_id=" + campId;      //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;

        api.sendReq(req);

    }


    //复制微信号
    public void copyWechatId(String wechatId) {
        //获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("Label", wechatId);

        //把剪贴数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        // The toast shows before the WeChat check, so it appears even when WeChat is not
        // installed.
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

    // 对web隐藏分享按键
    public void hideTopbarRight() {
        // Bridge methods run off the main thread, so the view change is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                topbar.getTv_right().setVisibility(View.GONE);
            }
        });
    }


    /**
     * The page supplies the unsigned order string and the signature. The signature is URL-encoded,
     * then appended as &sign="…" followed by &sign_type="RSA", and the payment runs on a new
     * thread because PayTask.pay blocks until the user is done.
     */
    public void signAndPay(String unSignedPayload, String sign) {
        //对签名做URL编码
        try {
            // UTF-8 is required on every Java platform, so the catch is never reached in practice;
            // if it were, the sign would be left unencoded.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //完整的符合支付宝参数规范的订单信息
        final String payInfo = unSignedPayload + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(WebDisActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // what = 1 is the only case payHandler handles; the raw result string travels in
                // obj and is parsed there by PayResult.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;


                getPayHandler(WebDisActivity.this).sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Gives the sign_type pair that signAndPay puts at the end of the payload.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public void showShareButton() {  //显示分享按钮
        // Called from the bridge thread, so it switches to the UI thread. The button becomes a
        // share icon whose click runs the page's share() function, replacing the listener set in
        // initTopBarListeners.
        runOnUiThread(new Runnable() {
            public void run() {
                topbar.getTv_right().setText(R.string.icon_share);
                topbar.getTv_right().setVisibility(View.VISIBLE);
                topbar.setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.loadUrl("javascript:share()");
                    }
                });
            }
        });

    }

    /**
     * Builds a new dialog on each call, pinned to the bottom of the screen at full width. Each
     * platform row passes the same title, description, URL and logo to ShareUtils; the integer
     * arguments are passed through unchanged.
     */
    public void showShareDialog(final String title, final String url, String description, final String logoUrl) {  //调起分享dialog
        final Dialog shareDialog;
        shareDialog = new Dialog(WebDisActivity.this, R.style.dialog_common);
        View view = LayoutInflater.from(WebDisActivity.this).inflate(R.layout.alertdialog_share, null);
        //分享控件声明
        LinearLayout shareWechatLayout, shareFriendLayout, shareQQLayout, shareQoneLayout, shareWeiboLayout;
        shareWechatLayout = (LinearLayout) view.findViewById(R.id.layout_wechat);
        shareFriendLayout = (LinearLayout) view.findViewById(R.id.layout_moment);
        shareQQLayout = (LinearLayout) view.findViewById(R.id.layout_qq);
        shareQoneLayout = (LinearLayout) view.findViewById(R.id.layout_qonze);
        shareWeiboLayout = (LinearLayout) view.findViewById(R.id.layout_weibo);
        shareDialog.setContentView(view);
        //获得dialog的window窗口
        Window window = shareDialog.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // y = -20 with BOTTOM gravity moves the window away from the bottom edge by that many
        // pixels.
        lp.x = 0;
        lp.y = -20;
        //设置窗口宽度为充满全屏
        lp.width = getResources().getDisplayMetrics().widthPixels;
        //设置窗口高度为包裹内容
        view.measure(0, 0);
        // measure(0, 0) measures with UNSPECIFIED specs, so the height is the content's natural
        // height.
        lp.height = view.getMeasuredHeight();

        //将属性设置给窗口
        window.setAttributes(lp);
        shareDialog.show(); //显示对话框
        shareWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareWebWeixin(WebDisActivity.this, title, description, url, logoUrl, 1, 5);
                //微信
            }
        });
        shareFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareWebWeixin(WebDisActivity.this, title, description, url, logoUrl, 0, 5);
                //微信朋友圈
            }
        });
        shareQQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareWebQQ(WebDisActivity.this, title, description, url, logoUrl, 1, 5);
                //QQ好友
            }
        });
        shareQoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareWebQQ(WebDisActivity.this, title, description, url, logoUrl, 0, 5);
                //QQ空间
            }
        });
        shareWeiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareWebWeibo(WebDisActivity.this, title, description, url, logoUrl, 5);
                //微博
            }
        });


    }

    @Override
    public void initTopBarListeners() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    callExitPage(WebDisActivity.this);
                }
            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right button is hidden in initViews when jumpType is null, so this click
                // only happens with a non-null value. For a package page the id is taken after the
                // first four characters, e.g. "sid=123" gives "123", its details are loaded for
                // sharing, and the guide arrow is hidden.
                if (getJumpType(WebDisActivity.this).contains("sid")) {
                    setPackageId(WebDisActivity.this, getJumpType(WebDisActivity.this).substring(4));//截取套餐id
                    callLoadPackageDetail(WebDisActivity.this, getPackageId(WebDisActivity.this));
                    ivGuideShare.setVisibility(View.GONE);
                } else {
                    showAppShareDialog(context);
                }
            }
        });
    }

    public static String getJumpType(WebDisActivity webDisActivity) {
        return webDisActivity.jumpType;
    }

    public static String getPackageId(WebDisActivity webDisActivity) {
        return webDisActivity.packageId;
    }

    public static void callLoadPackageDetail(WebDisActivity webDisActivity, String packageId) {
        webDisActivity.loadPackageDetail(packageId);

    }

    /**
     * On success, shows a share dialog built from the package's title and image. The response data
     * must not be null, or reading its fields throws.
     */
    private void loadPackageDetail(final String packageId) {
        apiService.getPackageDetailInfo(packageId).enqueue(new HttpCallback<BaseResponse<PackageDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PackageDetailBean>> call, BaseResponse<PackageDetailBean> response) {
                PackageDetailBean packageDetailBean = response.getData();
                String title = packageDetailBean.getTitle();
                String img = packageDetailBean.getImg();
                showShareDialog(title, packageId, img);
                dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //判断当前网络---WiFi下直接播放，流量下已允许则直接播放，否则提示
    public static void callCheckNetworkAndPlay(WebDisActivity webDisActivity) {
        webDisActivity.checkNetworkAndPlay();
    }

    /**
     * No network shows a toast and finishes; Wi-Fi plays at once; mobile data plays at once only
     * when CARD_NET_SWITCH is on. Otherwise a prompt either finishes or opens settings, and
     * onActivityResult re-runs this check when the user comes back.
     */
    private void checkNetworkAndPlay() {
        int networkType = NetworkUtil.getNetworkType(context);
        boolean playOnCard = PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH");

        if (networkType == NetworkUtil.NONE) {
            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
            finish();
        } else if (networkType == NetworkUtil.WIFI) { //WiFi网络,则直接播放
            // videoIntent is set in onPageStarted right before this check, so it is not null here.
            startActivity(videoIntent);
            finish();
        } else if (playOnCard) {
            startActivity(videoIntent);
            Toast.makeText(context, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            new MyDailogBuilder(context).setTitle("提示")
                    .setContent("当前无wifi，是否允许用流量播放")
                    .setNegativeButton("取消", new MyDailogBuilder.CancelListener() {
                        @Override
                        public void onCancel(AlertDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("前往设置", new MyDailogBuilder.ConfirmListener() {
                        @Override
                        public void onConfirm(AlertDialog dialog) {
                            Intent intent = new Intent(context, SettingActivity.class);
                            // The prompt closes but the activity stays; when settings returns,
                            // onActivityResult calls this method again with the new switch value.
                            startActivityForResult(intent, REQUEST_CODE_SETTING);
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    public static void callShowCouponDialog(WebDisActivity webDisActivity, String value, String period, String condition) {
        webDisActivity.showCouponDialog(value, period, condition);
    }

    private AlertDialog couponDialog;

    /**
     * Builds the dialog with the given texts only when couponDialog is still null and reuses it
     * afterwards. For example value "10", period "7" and condition "99" give "¥ 10", "7天有效期" and
     * "订单满¥ 99可用".
     */
    private void showCouponDialog(String value, String period, String condition) {
        if (couponDialog == null) {
            View couponDialogView = LayoutInflater.from(context).inflate(R.layout.layout_reduction_coupon_dialog, null, false);
            ImageView ivCancel = couponDialogView.findViewById(R.id.iv_reduction_coupon_dialog_cancel); //取消按钮
            TextView tvValue = couponDialogView.findViewById(R.id.tv_reduction_coupon_dialog_value); //优惠券面值
            TextView tvPeriod = couponDialogView.findViewById(R.id.tv_coupon_dialog_peroid); //优惠券有效期
            TextView tvCondition = couponDialogView.findViewById(R.id.tv_coupon_dialog_condition); //优惠券使用条件
            IconTextView iTvEnter = couponDialogView.findViewById(R.id.itv_reduction_coupon_dialog_enter); //立即使用
            tvValue.setText("¥ " + value);
            tvPeriod.setText(period + "天有效期");
            tvCondition.setText("订单满¥ " + condition + "可用");
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    couponDialog.dismiss();
                }
            });
            // Opens the coupon screen and closes the dialog; this activity stays open under the
            // new screen.
            iTvEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent couponIntent = new Intent(context, UseCouponActivity.class);
                    startActivity(couponIntent);
                    couponDialog.dismiss();
                }
            });
            couponDialog = new MyDailogBuilder(context).setView(couponDialogView, true).setWidthScale(1F).setCancelable(false).create().show();
        } else {
            couponDialog.show();
        }
    }

    public static AlertDialog getCouponDialog(WebDisActivity webDisActivity) {
        return webDisActivity.couponDialog;
    }


    public static Intent getVideoIntent(WebDisActivity webDisActivity) {
        return webDisActivity.videoIntent;
    }

    public static boolean isJumpToView(WebDisActivity webDisActivity) {
        return webDisActivity.jumpToView;
    }

    public static Handler getPayHandler(WebDisActivity webDisActivity) {
        return webDisActivity.payHandler;
    }

    public static Intent setVideoIntent(WebDisActivity webDisActivity, Intent intent) {
        webDisActivity.videoIntent = intent;
        return intent;
    }

    public static String setPackageId(WebDisActivity webDisActivity, String packageId) {
        webDisActivity.packageId = packageId;
        return packageId;
    }

    //发起支付，0为微信支付，其他为支付宝支付
    public void startPayment(String discountId, int wordNum) {
        if (wordNum == 0) {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context, PayConfig.WX_APP_ID);
                wxApi.registerApp(PayConfig.WX_APP_ID);
            }
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
                dismissLoading();
                return;
            }
            requestWxPay(discountId);
        } else {
            requestAliPay(discountId);
        }
    }

    private void requestAliPay(String discountId) {
        // Integer.parseInt throws on a non-numeric id before any request is sent. The response
        // data goes straight to the payload builder, so it must not be null.
        apiService.getVipAliPayInfo(Integer.parseInt(discountId), "uvip", "alipay", "app").enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                dismissLoading();
                final AliPayInfoBean payInfo = response.getData();
                callAliPayPayload(WebDisActivity.this, payInfo);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //打开订单详情
    public void openConfirmOrder(String orderId) {
        // Only the literal string "undefined" is skipped, which is what a page gets when it passes
        // an undefined id as text; other values open the order screen.
        if (!orderId.equals("undefined")) {
            Intent intent = new Intent(context, ConfirmOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", orderId);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_DEFAULT);
        }

    }

    @Override
    public void initViews() {
        // The loading dialog opened here is closed in onPageFinished, or in onEvent when a share
        // event arrives.
        showDialog("正在加载...");
        // Registers for Boolean events; onDestroy unregisters, so each registration has a matching
        // removal.
        EventBus.getDefault().register(this, Boolean.class);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                jumpUrl = bundle.getString("jump_url", "");
                title = bundle.getString("title", "");
                description = bundle.getString("description", "");
                imageUrl = bundle.getString("image_url", "");
                // A missing jump_type stays null here; other string extras default to empty text,
                // and nextActivity defaults to "LoginActivity".
                jumpType = bundle.getString("jump_type", null);
                jumpToView = bundle.getBoolean("jump_to_view", false);
                fromType = bundle.getString("fromType");
                nextActivity = bundle.getString("nextActivity", "LoginActivity");
                mainBundle = bundle.getBundle("bundleForMain");
                if (jumpType == null) {
                    topbar.getTv_right().setVisibility(View.GONE);
                } else {
                    topbar.getTv_right().setVisibility(View.VISIBLE);
                }
            }
        }
        // The bridge must exist before the client and the checks below, because both add it by
        // reference.
        jsBridge = new JsBridge(context, webView);
        WebSettings settings = webView.getSettings();

//添加客户端支持
        String userAgent = settings.getUserAgentString();
        // The suffix is appended with no separator, so it is joined directly to the end of the
        // default user agent.
        settings.setUserAgentString(userAgent + "cjkt");
        webView.setWebViewClient(new PageWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The first page does not go through shouldOverrideUrlLoading, so its bridge access is
        // decided here from the start URL's host.
        if (isBridgeHost(Uri.parse(jumpUrl).getHost())) {
            webView.addJavascriptInterface(jsBridge, "android");
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topbar.setTitle(title);
            }
        });

        webView.getSettings().setDomStorageEnabled(true);
        // 缓存大小取8M
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // 设置缓存文件路径
        String path = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(path);
        // 允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        // 允许使用缓存
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP sub-resources on HTTPS pages from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置缓存模式，优先使用缓存，没有缓存则从网络获取
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Only own-host URLs get the token. The same token is sent as token and apptoken, and the
        // separator depends on whether a query exists: "…/p" becomes "…/p?token=T&&apptoken=T",
        // while "…/p?a=1" becomes "…/p?a=1&&token=T&&apptoken=T".
        if (isOwnHost(Uri.parse(jumpUrl).getHost())) {
            if (jumpUrl.contains("?")) {
                jumpUrl += "&&token=" + TokenStore.getTokenStore().getToken() + "&&apptoken=" + TokenStore.getTokenStore().getToken();
            } else {
                jumpUrl += "?token=" + TokenStore.getTokenStore().getToken() + "&&apptoken=" + TokenStore.getTokenStore().getToken();
            }
        }
        webView.loadUrl(jumpUrl);

    }

    /**
     * Creates an order for the goods id with the other two fields empty, then opens the confirm
     * screen with the new order id. Data must not be null on success.
     */
    public void submitOrder(String goodsId) {
        apiService.postSubmitOrder("", goodsId, "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {

                String orderId = String.valueOf(response.getData().getId());

                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_DEFAULT);


            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void callAliPayPayload(WebDisActivity webDisActivity, AliPayInfoBean payInfo) {
        webDisActivity.buildAliPayPayload(payInfo);
    }

    /**
     * Builds the quoted key="value" pairs in a fixed order, e.g.
     * partner="P"&seller_id="S"&…&_input_charset="utf-8". The service, payment type and charset
     * values are fixed. signAndPay then appends the sign and sign type.
     */
    private void buildAliPayPayload(AliPayInfoBean payInfo) {
        String orderInfo = "partner=" + "\"" + payInfo.getPartner() + "\"";
        orderInfo += "&seller_id=" + "\"" + payInfo.getSeller_id() + "\"";
        orderInfo += "&out_trade_no=" + "\"" + payInfo.getOut_trade_no() + "\"";
        orderInfo += "&subject=" + "\"" + payInfo.getSubject() + "\"";
        orderInfo += "&body=" + "\"" + payInfo.getBody() + "\"";
        orderInfo += "&total_fee=" + "\"" + payInfo.getTotal_fee() + "\"";
        orderInfo += "&notify_url=" + "\"" + payInfo.getNotify_url() + "\"";
        orderInfo += "&service=" + "\"" + "mobile.securitypay.pay" + "\"";
        orderInfo += "&payment_type=" + "\"" + "1" + "\"";
        orderInfo += "&_input_charset=" + "\"" + "utf-8" + "\"";
        signAndPay(orderInfo, payInfo.getSign());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results come through activity results, so they are passed to the share SDK before
        // this activity handles its own codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Result code 30 means a purchase finished in a screen started from here, and the bridge
        // passes that on to the page.
        if (resultCode == 30) {
            jsBridge.buySuccess();
        }
        if (requestCode == REQUEST_CODE_SETTING) {
            checkNetworkAndPlay();
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitPage();
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering stops late share events from reaching a destroyed activity. Removing the
        // key lets the next page start from initListeners' fresh value.
        EventBus.getDefault().unregister(this);
        SharedPrefs.remove(this, "APP_SHARE_KEY");
        super.onDestroy();
    }

    //分享后领取优惠券
    @Override
    public void onEvent(Event<Boolean> event) {
        // Every event closes the loading dialog. Only a true event on a package page (key 2)
        // claims a coupon; the key defaults to 1 when it is missing.
        dismissLoading();
        boolean shared = event.value;
        if (shared && SharedPrefs.get(this, "APP_SHARE_KEY", 1).equals(2)) {
            //领取优惠券
            fetchReductionCoupon();
        }
    }

    private void fetchReductionCoupon() {
        // Requests coupon type "2" for the current packageId. A response with no ticket shows
        // nothing; the response data itself must not be null.
        apiService.getReductionCoupon("2", packageId).enqueue(new HttpCallback<BaseResponse<GetReductionCouponBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<GetReductionCouponBean>> call, BaseResponse<GetReductionCouponBean> response) {
                GetReductionCouponBean coupon = response.getData();
                if (coupon.getTicket() != null) {
                    callShowCouponDialog(WebDisActivity.this, coupon.getTicket().getValue(), coupon.getTicket().getExpire_day(), coupon.getTicket().getFilter()); //弹出优惠dialog
                }

            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 退出页面，来自引导广告时跳转到下一个页面
     */
    private void exitPage() {
        // Only launches that came from the guide ad go to another screen. MainActivity gets the
        // saved bundleForMain extras; any other name is turned into a class under this app's
        // activity package by reflection.
        if (fromType != null && fromType.equals("guideAds")) {
            if (nextActivity.equals("MainActivity")) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtras(mainBundle);
                startActivity(intent);
                finish();
            } else {
                // If the named class does not exist, the stack trace is printed and finish is
                // never called, so the page stays open.
                Class cls = null;
                try {
                    cls = Class.forName(getPackageName() + ".activity." + nextActivity);
                    Intent intent = new Intent(context, cls);

                    startActivity(intent);
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * The page's bridge ("android"): each call of the page runs WebDis's method of the same name
     * on the main thread; buySuccess() tells the page a purchase finished.
     */
    public class JsBridge extends r4.JsBridge {
        /**
         * Created once in initViews and added as "android" only for allowed hosts.
         */
        public JsBridge(Context context, WebView webView) {
            super(context, webView);
        }

        @JavascriptInterface
        public void showShareButton() {
            // No posting is needed: the activity method already moves its work onto the UI thread.
            WebDisActivity.this.showShareButton();
        }

        @JavascriptInterface
        public void hideTopbarRight() {
            WebDisActivity.this.hideTopbarRight();
        }

        @JavascriptInterface
        public void showShareDialog(final String title, final String url, final String description, final String logoUrl) {
            // Dialogs must be built on the main thread, so the call is posted there instead of
            // running on the bridge thread.
            runOnMainThread(new Runnable() {
                public void run() {
                    WebDisActivity.this.showShareDialog(title, url, description, logoUrl);
                }
            });
        }

        @JavascriptInterface
        public void showAppShareDialog() {
            runOnMainThread(new Runnable() {
                public void run() {
                    WebDisActivity.this.showAppShareDialog(WebDisActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void startPayment(final String discountId, final int wordNum) {
            // Posting to the main thread keeps the wxApi setup, toasts and loading-dialog calls in
            // startPayment on the UI thread.
            runOnMainThread(new Runnable() {
                public void run() {
                    WebDisActivity.this.startPayment(discountId, wordNum);
                }
            });
        }

        @JavascriptInterface
        public void signAndPay(String unSignedPayload, String sign) {
            // Not posted: signAndPay only builds a string and starts its own worker thread, and
            // its result comes back through payHandler.
            WebDisActivity.this.signAndPay(unSignedPayload, sign);
        }

        @JavascriptInterface
        public void openConfirmOrder(final String orderId) {
            runOnMainThread(new Runnable() {
                public void run() {
                    WebDisActivity.this.openConfirmOrder(orderId);
                }
            });
        }

        @JavascriptInterface
        public void submitOrder(final String goodsId) {
            runOnMainThread(new Runnable() {
                public void run() {
                    WebDisActivity.this.submitOrder(goodsId);
                }
            });
        }

        @JavascriptInterface
        public void launchMiniProgram(final int campId) {
            runOnMainThread(new Runnable() {
                public void run() {
                    WebDisActivity.this.launchMiniProgram(campId);
                }
            });
        }

        @JavascriptInterface
        public void copyWechatId(final String wechatId) {
            runOnMainThread(new Runnable() {
                public void run() {
                    WebDisActivity.this.copyWechatId(wechatId);
                }
            });
        }

        @JavascriptInterface
        public void showServiceDialog(final int num) {
            runOnMainThread(new Runnable() {
                public void run() {
                    WebDisActivity.this.showServiceDialog(num);
                }
            });
        }
    }
}
