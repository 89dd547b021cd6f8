/*
 * Lists the user's VIP orders and lets the user pay one of them through WeChat Pay or Alipay.
 * initViews registers the WeChat API and builds the RecyclerView around orderList. initListeners
 * fetches the order history into that same list, so it relies on initViews having run first. A tap
 * on a row reaches onPayClick, which picks the channel from the order's payport and asks the
 * server for payment parameters. WeChat hands a PayReq to the WeChat app and finishes; Alipay runs
 * PayTask on a worker thread and posts the result to payHandler on the main thread.
 */
package com.valrira.mplearn.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import b5.ScreenHelper;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvVipOrderAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.AliPayInfoBean;
import com.valrira.mplearn.bean.VipOrderHistoryBean;
import com.valrira.mplearn.bean.WxPayInfoBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.TopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.image.PayResult;
import app.image.ToastUtils;

import config.PayConfig;

import retrofit2.Call;

/**
 * Implementing the adapter's OnPayClickListener lets each row's pay button call back into
 * onPayClick with its adapter position.
 */
public class VipOrderActivity extends BaseActivity implements RvVipOrderAdapter.OnPayClickListener {
    @BindView(R.id.rv_vip_order)
    public RecyclerView rvVipOrder;
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.tv_blank_des)
    public TextView tvBlankDes;
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;
    /**
     * Built in initViews around orderList and refreshed with setData once the history arrives.
     */
    public RvVipOrderAdapter adapter;
    /**
     * onPayClick reads this list by adapter position, so rows must be added here in the same order
     * the adapter shows them.
     */
    private List<VipOrderHistoryBean> orderList;
    /**
     * Tags the Message that carries the raw Alipay result string from the payment thread to
     * payHandler.
     */
    private static final int MSG_PAY_RESULT=1;
    /**
     * Created and registered in initViews; used both for the WeChat-installed check and to send
     * the PayReq.
     */
    private IWXAPI wxApi;


    @Override
    public void initListeners() {
        // The loading dialog opened here is closed in both callbacks, whether the request succeeds
        // or fails.
        showDialog("正在加载中...");
        apiService.getVipOrderHistoryInfo(465).enqueue(new HttpCallback<BaseResponse<List<VipOrderHistoryBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<VipOrderHistoryBean>>> call, BaseResponse<List<VipOrderHistoryBean>> response) {
                List<VipOrderHistoryBean> vipOrderHistoryBeans=response.getData();
                // A null or empty result shows the blank placeholder. Otherwise the rows are
                // appended, so a response of 3 orders adds 3 rows to whatever orderList already
                // holds before the adapter is given the list.
                if(vipOrderHistoryBeans==null||vipOrderHistoryBeans.size()==0){
                    layoutBlank.setVisibility(View.VISIBLE);
                }else {
                    layoutBlank.setVisibility(View.GONE);
                    orderList.addAll(vipOrderHistoryBeans);
                    adapter.setData(orderList);
                }
                dismissLoading();
            }

            @Override
            public void onError(int code, String message) {
                // On failure only the dialog is closed; the list and the blank layout keep their
                // current state.
                dismissLoading();
            }
        });
    }

    @Override
    public void initViews() {
        // The API is created and registered with the app id from PayConfig before any later
        // sendReq or isWXAppInstalled call uses it.
        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.WX_APP_ID, true);
        wxApi.registerApp(PayConfig.WX_APP_ID);

        orderList = new ArrayList<>();
        adapter = new RvVipOrderAdapter(context, orderList);
        adapter.setPayClickListener(this);
        // Plain vertical list, not reversed, so row 0 is at the top.
        rvVipOrder.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvVipOrder.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        // Sets the status bar to white as a side step while returning the layout id.
        ScreenHelper.setStatusBarColor(this, Color.WHITE);
        return R.layout.activity_vip_order;
    }


    @Override
    public void onPayClick(int position) {
        // From here every path must close this dialog: the early return below closes it, and both
        // payment requests close it in their callbacks.
        showDialog("正在加载中...");
        VipOrderHistoryBean orderBean= orderList.get(position);
        String payport=orderBean.getPayport();

        // A WeChat order stops here with a toast when the WeChat app is missing, before any
        // network request is made.
        if (payport.equals("wxpay") && !wxApi.isWXAppInstalled()) {//判断是否安装微信
            ToastUtils.show(context, "请先安装微信应用", 0);
            dismissLoading();
            return;
        }

        // The order id string is parsed to an int; "wxpay" goes to the WeChat request and "alipay"
        // to the Alipay request.
        if (payport.equals("wxpay")) {
            requestWxPayInfo(Integer.parseInt(orderBean.getId()));
        } else if (payport.equals("alipay")) {
            requestAliPayInfo(Integer.parseInt(orderBean.getId()));

        }

    }

    private void requestAliPayInfo(int orderId) {
        // Sends the order id with fixed channel strings; on success the returned fields go
        // straight to buildAliPayOrder, and on failure the server message is shown as a toast.
        Call<BaseResponse<AliPayInfoBean>> call = apiService.getVipAliPayInfo(orderId, "uvip", "alipay", "app");
        call.enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                dismissLoading();
                AliPayInfoBean aliPayInfoBean = response.getData();
                buildAliPayOrder(aliPayInfoBean);
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void requestWxPayInfo(int orderId) {
        // Asks the server for WeChat prepay parameters for this order; the literal arguments are
        // passed unchanged.
        Call<BaseResponse<WxPayInfoBean>> call = apiService.getVipWxPayInfo(orderId, "uvip", "wxpay", "app", "APP", 465);
        //添加回调
        call.enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                dismissLoading();
                WxPayInfoBean wxPayInfoBean = response.getData();
                // Copies each server field into the WeChat request; the timestamp becomes text by
                // string concatenation, so a value of 1500 is sent as "1500".
                PayReq req = new PayReq();
                req.appId = wxPayInfoBean.getAppid();
                req.partnerId = wxPayInfoBean.getPartnerid();
                req.prepayId = wxPayInfoBean.getPrepayid();
                req.packageValue = wxPayInfoBean.getPackagevalue();
                req.nonceStr = wxPayInfoBean.getNoncestr();
                req.timeStamp = wxPayInfoBean.getTimestamp() + "";
                req.sign = wxPayInfoBean.getSign();
                req.transaction = "buyCourse";
                // The request is handed to the WeChat app and this screen finishes at once, so no
                // WeChat payment result is handled here.
                wxApi.sendReq(req);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds the Alipay order string as key="value" pairs joined by "&", for example
     * partner="P"&seller_id="S"&…, from the server fields. It then appends the fixed service,
     * payment_type and charset pairs and passes the result on with the server's sign.
     */
    private void buildAliPayOrder(AliPayInfoBean aliPayInfoBean) {
        String orderInfo = "";
        orderInfo += "partner=" + "\"" + aliPayInfoBean.getPartner() + "\"";

        orderInfo += "&seller_id=" + "\"" +
                aliPayInfoBean.getSeller_id() + "\"";

        orderInfo += "&out_trade_no=" + "\"" +
                aliPayInfoBean.getOut_trade_no() + "\"";

        orderInfo += "&subject=" + "\"" +
                aliPayInfoBean.getSubject() + "\"";

        orderInfo += "&body=\"" +
                aliPayInfoBean.getBody() + "\"";

        // 金额
        orderInfo += "&total_fee=" + "\"" + aliPayInfoBean.getTotal_fee() +
                "\"";

        orderInfo += "&notify_url=" + "\"" + aliPayInfoBean.getNotify_url() +
                "\"";
        // These three pairs are constant and do not come from the server response.
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        orderInfo += "&payment_type=\"1\"";

        orderInfo += "&_input_charset=\"utf-8\"";
        payWithAliPaySdk(orderInfo, aliPayInfoBean.getSign());
    }

    // 生成订单校验并发起支付
    public void payWithAliPaySdk(String orderInfo, String sign) {
        // The sign is URL-encoded as UTF-8 before it is appended, so a '+' becomes %2B and a '='
        // becomes %3D. If encoding throws, the sign is used unencoded.
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Final payload: the order fields, then &sign="…"&sign_type="RSA".
        final String payOrder = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread and
        // the UI work is left to payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipOrderActivity.this);
                String result = alipay.pay(payOrder, true);

                // The raw result string rides in msg.obj under MSG_PAY_RESULT; handleMessage casts
                // it back to String.
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);

            }
        };
        //异步去调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument constructor during construction of the activity, so it is bound
     * to the main thread's Looper and its toasts and finish run on the UI thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // PayResult splits the raw string into a status code and an info text.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultInfo();//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Status "9000" shows success and closes the screen.
                        Toast.makeText(VipOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(VipOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any status other than "9000" or "8000" (the pending case, which only
                        // toasts) shows a failure toast with resultInfo appended.
                        Toast.makeText(VipOrderActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    };
}
