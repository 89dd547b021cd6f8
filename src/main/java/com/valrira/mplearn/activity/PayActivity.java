/*
 * Runs payment in three steps. postRechargeOrder creates an order for payMoney with the chosen
 * payType, that order's id fetches the WeChat or Alipay pay parameters, and those are handed to
 * the payment app. A single loading dialog covers the first two requests and is dismissed by
 * whichever callback ends the chain. The WeChat outcome is not handled in this class, because the
 * screen finishes right after sending the request. Alipay's blocking PayTask runs on a worker
 * thread, and its result is posted back to the main thread for onAliPayResult.
 */
package com.valrira.mplearn.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.AliPayInfoBean;
import com.valrira.mplearn.bean.VipOrderBean;
import com.valrira.mplearn.bean.WxPayInfoBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.image.PayResult;
import config.PayConfig;
import retrofit2.Call;

/**
 * Buys "payMoney" yuan of coins by WeChat or Alipay, as the VIP screen pays: a recharge order,
 * its pay info, the payment app; the server learns of a payment from the payment service.
 */
public class PayActivity extends BaseActivity {
    /**
     * Comes from the "payMoney" extra, default 0, and is shown 1:1 as both yuan and coins. For
     * example, 30 shows "30元 (30超级币)".
     */
    private int payMoney;
    /**
     * Holds "alipay" or "wxpay". The value is sent with the order and also picks which pay-info
     * request follows.
     */
    private String payType = "alipay";
    private IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initViews() {
        payMoney = getIntent().getIntExtra("payMoney", 0);
        ((TextView) findViewById(R.id.tv_pay_money)).setText(String.format("%d元 (%d超级币)", payMoney, payMoney));
        // The WeChat API is created and registered once per screen, before pay() uses
        // isWXAppInstalled and sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.WX_APP_ID, true);
        wxApi.registerApp(PayConfig.WX_APP_ID);
        final TextView wechat = findViewById(R.id.tv_wechatpay);
        final TextView alipay = findViewById(R.id.tv_alipay);
        // Alipay is preselected to match payType's default. Both handlers update the selection and
        // payType together.
        alipay.setSelected(true);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "wxpay";
                wechat.setSelected(true);
                alipay.setSelected(false);
            }
        });
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "alipay";
                alipay.setSelected(true);
                wechat.setSelected(false);
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // Checked before any request, so no order is created when WeChat is missing.
        if (payType.equals("wxpay") && !wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return;
        }
        showDialog("正在加载中...");
        apiService.postRechargeOrder(payMoney, payType).enqueue(new HttpCallback<BaseResponse<VipOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VipOrderBean>> call, BaseResponse<VipOrderBean> response) {
                // The dialog stays up here; the pay-info callback dismisses it.
                int orderId = response.getData().getOrderid();
                if (payType.equals("wxpay")) {
                    requestWxPayInfo(orderId);
                } else {
                    requestAliPayInfo(orderId);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestWxPayInfo(int orderId) {
        apiService.getVipWxPayInfo(orderId, "recharge", "wxpay", "app", "APP", 465).enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                dismissLoading();
                WxPayInfoBean data = response.getData();
                // Every PayReq field, including sign, is copied from the server's response; the
                // app computes nothing.
                PayReq req = new PayReq();
                req.appId = data.getAppid();
                req.partnerId = data.getPartnerid();
                req.prepayId = data.getPrepayid();
                req.packageValue = data.getPackagevalue();
                req.nonceStr = data.getNoncestr();
                req.timeStamp = data.getTimestamp();
                req.sign = data.getSign();
                // The WeChat SDK echoes transaction back unchanged in its response, which lets a
                // response handler tell which request it answers.
                req.transaction = "buyCourse";
                wxApi.sendReq(req);
                // Finishes right after handing off to WeChat, so this screen never sees the
                // payment result.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestAliPayInfo(int orderId) {
        apiService.getVipAliPayInfo(orderId, "recharge", "alipay", "app").enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                dismissLoading();
                AliPayInfoBean info = response.getData();
                String sign = info.getSign();
                // The signature is URL-encoded before being embedded. UTF-8 is always supported on
                // Java, so the catch does not run in practice.
                try {
                    sign = URLEncoder.encode(sign, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Builds key="value" pairs joined by &. The service, payment_type, charset and RSA
                // sign_type are fixed, and sign comes last. Only sign is encoded.
                final String orderInfo = "partner=\"" + info.getPartner() + "\"&seller_id=\"" + info.getSeller_id()
                        + "\"&out_trade_no=\"" + info.getOut_trade_no() + "\"&subject=\"" + info.getSubject()
                        + "\"&body=\"" + info.getBody() + "\"&total_fee=\"" + info.getTotal_fee()
                        + "\"&notify_url=\"" + info.getNotify_url()
                        + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                        + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                // PayTask.pay blocks until the user leaves the Alipay flow, so it runs off the
                // main thread. Passing true asks Alipay to show its own loading indicator.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String result = new PayTask(PayActivity.this).pay(orderInfo, true);
                        // The result is posted to the main looper because onAliPayResult shows
                        // toasts and may call finish().
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onAliPayResult(new PayResult(result));
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onAliPayResult(PayResult payResult) {
        // "9000" shows a success toast and closes the screen. "8000" shows a pending toast and
        // keeps the screen open. Any other status shows a failure toast with getResultInfo()
        // appended.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
            finish();
        } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "支付失败" + payResult.getResultInfo(), Toast.LENGTH_SHORT).show();
        }
    }
}
