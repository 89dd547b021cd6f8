/*
 * Drives a membership purchase screen: it shows the cached user's avatar and nickname, loads
 * membership packages from the server into a two-column grid, and falls back to four fixed
 * packages when the response is empty or fails. The user picks a package and a payment channel.
 * The buy button creates an order, then fetches payment parameters for that channel and hands them
 * to the WeChat or Alipay SDK. packageList, adapter, selectedPackageId and payType are shared
 * between the setup methods, the click listeners and the network callbacks. packageList and
 * adapter must exist before the package request returns.
 */
package com.valrira.mplearn.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b5.ScreenHelper;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvVipPackageAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.AliPayInfoBean;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.VipOrderBean;
import com.valrira.mplearn.bean.VipPackageBean;
import com.valrira.mplearn.bean.WxPayInfoBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.IconTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.image.DensityUtil;
import app.image.PayResult;
import app.image.ToastUtils;

import c5.SpaceItemDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.PayConfig;

import retrofit2.Call;

import listener.OnItemClickListener;

import w4.PreferenceUtil;

public class VipOpenCenterActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tv_vip_days)
    public TextView tvVipDays;
    @BindView(R.id.rl_vip_info)
    public RelativeLayout rlVipInfo;
    @BindView(R.id.ll_privilege)
    public LinearLayout llPrivilege;
    @BindView(R.id.ll_freeclasee)
    public LinearLayout llFreeclasee;
    @BindView(R.id.ll_video_statics)
    public LinearLayout llVideoStatics;
    @BindView(R.id.ll_practice_statics)
    public LinearLayout llPracticeStatics;
    @BindView(R.id.rv_vip_package)
    public RecyclerView rvVipPackage;
    @BindView(R.id.icon_wechatpay)
    public IconTextView iconWechatpay;
    @BindView(R.id.icon_wechatpay_check)
    public IconTextView iconWechatpayCheck;
    @BindView(R.id.layout_wechatpay)
    public RelativeLayout layoutWechatpay;
    @BindView(R.id.icon_alipay)
    public IconTextView iconAlipay;
    @BindView(R.id.icon_alipay_check)
    public IconTextView iconAlipayCheck;
    @BindView(R.id.layout_alipay)
    public RelativeLayout layoutAlipay;
    @BindView(R.id.tv_open_vip)
    public TextView tvOpenVip;

    /**
     * Backing list handed to the adapter. It is filled in place by the package request or
     * addDefaultPackages, and the item click listener indexes it by grid position.
     */
    private List<VipPackageBean> packageList;
    private RvVipPackageAdapter adapter;
    private boolean isVip;
    /**
     * Id of the chosen package sent to createOrder. It is set to the first package's id whenever
     * the list is filled, and updated on each grid tap.
     */
    private int selectedPackageId;
    private IWXAPI wxApi;
    /**
     * Holds either "alipay" or "wxpay"; it is sent as the order's pay type and decides which
     * pay-info request follows the order.
     */
    private String payType;
    /**
     * Tag on the message that carries the Alipay result to payHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public int getLayoutId() {
        // Sets the status bar colour as a side effect before the layout id is returned.
        ScreenHelper.setStatusBarColor(this, Color.WHITE);
        return R.layout.activity_vipopencenter;
    }

    @Override
    public void initListeners() {
        // Both callbacks dismiss the loading dialog, so every outcome of the request closes it.
        showDialog("正在加载中...");
        // Reads packageList and adapter, so initViews must already have created them.
        apiService.getVipPackageInfo(465).enqueue(new HttpCallback<BaseResponse<Map<String, VipPackageBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<Map<String, VipPackageBean>>> call, BaseResponse<Map<String, VipPackageBean>> response) {
                Map<String, VipPackageBean> data = response.getData();
                if (data != null && data.size() > 0) {
                    // Packages are added in the map's value iteration order, so the package shown
                    // first and selected by default is whichever one the map yields first.
                    for (VipPackageBean bean : data.values()) {
                        packageList.add(bean);
                    }
                    selectedPackageId = packageList.get(0).getId();
                    // The button label shows the price of the preselected package; for example, a
                    // price of 68 gives "￥68 开通会员".
                    tvOpenVip.setText("￥" + packageList.get(0).getPrice() + " 开通会员");
                    adapter.setData(packageList);
                } else {
                    // A null or empty data map is handled the same way as a failed request.
                    addDefaultPackages();
                }
                dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                addDefaultPackages();
                dismissLoading();
            }
        });
    }

    /**
     * 添加默认会员套餐
     */
    private void addDefaultPackages() {
        //添加默认套餐
        VipPackageBean one = new VipPackageBean();
        // Adds four fixed packages with ids 1 to 4, covering 1, 3, 6 and 12 months. Each has an
        // original price (orig) and a lower selling price, for example 59 against 25 for one
        // month.
        one.setId(1);
        one.setMonth(1);
        one.setTitle("1个月会员");
        one.setOrig(59);
        one.setPrice(25);
        packageList.add(one);

        VipPackageBean three = new VipPackageBean();
        three.setId(2);
        three.setMonth(3);
        three.setTitle("3个月会员");
        three.setOrig(199);
        three.setPrice(68);
        packageList.add(three);

        VipPackageBean six = new VipPackageBean();
        six.setId(3);
        six.setMonth(6);
        six.setTitle("6个月会员");
        six.setOrig(299);
        six.setPrice(118);
        packageList.add(six);

        VipPackageBean twelve = new VipPackageBean();
        twelve.setId(4);
        twelve.setMonth(12);
        twelve.setTitle("1年会员");
        twelve.setOrig(599);
        twelve.setPrice(208);
        packageList.add(twelve);

        // Like the server path, this preselects the first package, here id 1 at price 25, so the
        // button reads "￥25 开通会员".
        adapter.setData(packageList);
        tvOpenVip.setText("￥" + packageList.get(0).getPrice() + " 开通会员");
        selectedPackageId = packageList.get(0).getId();
    }

    @Override
    public void initViews() {
        // A stored member flag hides the days label; non-members see it.
        isVip = PreferenceUtil.getBoolean(context, "IS_VIP_KEY");
        if (isVip) {
            tvVipDays.setVisibility(View.GONE);
        } else {
            tvVipDays.setVisibility(View.VISIBLE);
        }
        // If no user object is cached, the avatar and nickname are left unset.
        PersonalBean bean = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA");
        if (bean != null) {
            imageLoader.loadImage(bean.getAvatar(), ivAvatar);
            tvNick.setText(bean.getNick());
        }

        // The list and adapter are created here, before any package data arrives. The adapter is
        // handed the same list instance that the callbacks later fill.
        packageList = new ArrayList<>();
        adapter = new RvVipPackageAdapter(context, packageList);
        rvVipPackage.setLayoutManager(new GridLayoutManager(context, 2));
        rvVipPackage.setAdapter(adapter);
        // Both spacing arguments are 12dp converted to pixels.
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 12f));
        rvVipPackage.addItemDecoration(decoration);
        rvVipPackage.setNestedScrollingEnabled(false);
        // Alipay is the default channel until the WeChat row is tapped.
        payType = "alipay";
        // The WeChat API is created and registered with the configured app id once here; the buy
        // click and requestWxPayInfo both use this instance.
        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.WX_APP_ID, true);
        wxApi.registerApp(PayConfig.WX_APP_ID);
    }

    @Override
    public void setClickListeners() {
        rvVipPackage.addOnItemTouchListener(new OnItemClickListener(rvVipPackage) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The adapter position indexes packageList directly, so the grid must show the
                // list in the same order.
                selectedPackageId = packageList.get(viewHolder.getAdapterPosition()).getId();
                tvOpenVip.setText("￥" + packageList.get(viewHolder.getAdapterPosition()).getPrice() + " 开通会员");
                // The adapter is given the position for its own selection state, while the id used
                // for ordering is kept in selectedPackageId.
                adapter.setSelectedPosition(viewHolder.getAdapterPosition());
            }
        });

        layoutWechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each payment row sets payType and recolours both check icons, so only the chosen
                // one shows the check colour.
                payType = "wxpay";
                iconWechatpayCheck.setTextColor(ContextCompat.getColor(context, R.color.check_color));
                iconAlipayCheck.setTextColor(ContextCompat.getColor(context, R.color.bg_e6e6e6));
            }
        });

        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "alipay";
                iconAlipayCheck.setTextColor(ContextCompat.getColor(context, R.color.check_color));
                iconWechatpayCheck.setTextColor(ContextCompat.getColor(context, R.color.bg_e6e6e6));
            }
        });

        tvOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shown here stays up through order creation. It is closed only on an
                // error or in the pay-info callbacks.
                showDialog("正在加载中...");
                if (payType.equals("wxpay")) {
                    // WeChat payment is refused before any order is created when the WeChat app is
                    // not installed.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
                        dismissLoading();
                        return;
                    }
                }
                // Creates the order for the chosen package; the order id it returns drives the
                // second request.
                apiService.createOrder(465, payType, selectedPackageId).enqueue(new HttpCallback<BaseResponse<VipOrderBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<VipOrderBean>> call, BaseResponse<VipOrderBean> response) {
                        VipOrderBean data = response.getData();

                        // payType is read when the response arrives, and the dialog is left open
                        // for the pay-info request to close.
                        if (payType.equals("wxpay")) {
                            //微信
                            requestWxPayInfo(data.getOrderid());
                        } else if (payType.equals("alipay")) {
                            //支付宝
                            requestAliPayInfo(data.getOrderid());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Fetches signed WeChat payment parameters for the order and passes them to the WeChat app as
     * a PayReq.
     */
    private void requestWxPayInfo(int orderId) {
        apiService.getVipWxPayInfo(orderId, "uvip", "wxpay", "app", "APP", 465)
                .enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                        dismissLoading();
                        WxPayInfoBean data = response.getData();
                        PayReq req = new PayReq();
                        req.appId = data.getAppid();
                        req.partnerId = data.getPartnerid();
                        req.prepayId = data.getPrepayid();
                        req.packageValue = data.getPackagevalue();
                        req.nonceStr = data.getNoncestr();
                        // The numeric timestamp is turned into a string because the request field
                        // is a string.
                        req.timeStamp = data.getTimestamp() + "";
                        req.sign = data.getSign();
                        req.transaction = "buyCourse";
                        // The activity finishes right after handing the request to WeChat, so this
                        // screen does not handle the payment outcome.
                        wxApi.sendReq(req);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the Alipay order fields and signature for the order, then builds and launches the
     * payment.
     */
    private void requestAliPayInfo(int orderId) {
        apiService.getVipAliPayInfo(orderId, "uvip", "alipay", "app")
                .enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                        // The dialog is closed before the Alipay step starts.
                        dismissLoading();
                        AliPayInfoBean data = response.getData();
                        payWithAliPay(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 使用支付宝支付
     */
    private void payWithAliPay(AliPayInfoBean aliPayInfo) {
        String partner = aliPayInfo.getPartner();
        String out_trade_no = aliPayInfo.getOut_trade_no();
        String seller_id = aliPayInfo.getSeller_id();
        String subject = aliPayInfo.getSubject();
        String body = aliPayInfo.getBody();
        String total_fee = aliPayInfo.getTotal_fee();
        String notify_url = aliPayInfo.getNotify_url();
        String sign = aliPayInfo.getSign();

        // Builds a key="value" string with each value wrapped in double quotes; for example,
        // partner P and seller S give partner="P"&seller_id="S". The fixed service, payment_type
        // and _input_charset pairs are appended last, and the signature is passed separately.
        String orderInfo = "partner=" + "\"" + partner + "\"";
        orderInfo += "&seller_id=" + "\"" + seller_id + "\"";
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + total_fee + "\"";
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        payByAliPaySdk(orderInfo, sign);
    }

    /**
     * Appends the URL-encoded signature and the sign_type to the order string, then runs the
     * Alipay pay call on a new thread.
     */
    public void payByAliPaySdk(final String signedInfo, String sign) {
        try {
            //使用sdk支付
            //对sign进行urlencode编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding throws, sign keeps its raw value and is appended unencoded.
            e.printStackTrace();
        }
        // URL encoding turns characters such as + and = in the signature into %2B and %3D, so a
        // sign "ab+c=" is appended as sign="ab%2Bc%3D".
        final String aliPayInfo = signedInfo + "&sign=" + "\"" + sign + "\"" + "&" + "sign_type=\"RSA\"";

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipOpenCenterActivity.this);
                // pay returns the SDK's result string only when the payment flow ends, which is
                // why it runs on this worker thread.
                String result = alipay.pay(aliPayInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending through payHandler moves the result to the handler's thread, where the
                // Toasts are shown and finish is called.
                payHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 支付宝Handler
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages are acted on; any other message is ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The raw result string from the SDK is wrapped to read its status code and
                    // info text.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultInfo();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(VipOpenCenterActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only the success status closes the screen; the pending ("8000") and
                        // failure branches leave it open.
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(VipOpenCenterActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(VipOpenCenterActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

}
