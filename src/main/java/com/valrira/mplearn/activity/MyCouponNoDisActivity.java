/*
 * Lists coupons and exchange codes in one RecyclerView: either every coupon the user holds, or
 * only those usable for one order. initViews reads inWay and orderId from the extras, then creates
 * the shared coupons list and an adapter bound to it. initListeners then starts the request that
 * matches inWay. On success, fillCoupons rebuilds the shared list from the response's convert and
 * reduction entries, and the adapter is refreshed with it. initViews must run before
 * initListeners, because the requests write into the list and adapter it creates.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvMyCouponNoDisAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.MyCouponBean;
import com.valrira.mplearn.bean.MyCouponNoDisBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.TokenStore;
import com.valrira.mplearn.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyCouponNoDisActivity extends BaseActivity {
    @BindView(R.id.rv_my_coupon_no_dis)
    public RecyclerView rvMycoupon;
    @BindView(R.id.topbar_my_coupon_no_dis)
    public TopBar topBar;

    /**
     * Created once in initViews and handed to the adapter. fillCoupons clears and refills this
     * same instance instead of replacing it.
     */
    private List<MyCouponNoDisBean> coupons;//转换后的coupon数据
    private int inWay;
    private int orderId;
    private RvMyCouponNoDisAdapter couponAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon_no_dis;
    }

    @Override
    public void initViews() {
        Bundle extras = getIntent().getExtras();
        // inWay 0 means all coupons and 1 means coupons for orderId. getInt returns 0 for an
        // absent key, so a missing "inWay" selects the all-coupons mode.
        inWay = extras.getInt("inWay");
        orderId = extras.getInt("orderId");
        coupons=new ArrayList<>();

        if (inWay==0){
            // In mode 0 no order applies, so -1 is passed as the order id.
            couponAdapter=new RvMyCouponNoDisAdapter(context,coupons,0,-1);
        }else {
            couponAdapter=new RvMyCouponNoDisAdapter(context,coupons,1,orderId);
        }
        LinearLayoutManager lim=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        rvMycoupon.setLayoutManager(lim);
        rvMycoupon.setAdapter(couponAdapter);
    }

    /**
     * inWay=0时加载全部可用优惠券，1时加载订单可用的优惠券
     */
    @Override
    public void initListeners() {
        // An inWay other than 0 or 1 builds the adapter in mode 1 but starts no request, so the
        // list stays empty.
        if (inWay==0){
            loadUsableCoupons();
        }else if (inWay==1){
            loadOrderCoupons();
        }
    }
    /**
     * 优惠券页面调接口
     */
    private void loadUsableCoupons() {
        // The token comes from the shared TokenStore. onError is empty, so a failed request leaves
        // the current list as it is.
        apiService.getUsableCouponData(TokenStore.getTokenStore().getToken()).enqueue(new HttpCallback<BaseResponse<MyCouponBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyCouponBean>> call, BaseResponse<MyCouponBean> response) {
                MyCouponBean data = response.getData();
                if (data!=null){
                    // Flag 0 keeps every entry, usable or not.
                    fillCoupons(data,0);
                    couponAdapter.updateData(coupons);
                }else {
                    // Null data shows a toast and leaves the list unchanged. Non-null data with no
                    // entries gives an empty list and no toast.
                    Toast.makeText(context, "暂无优惠券！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }

        });
    }

    /**
     * 传入orderId,返回订单可用的优惠券
     */
    private void loadOrderCoupons() {
        apiService.getUsableCouponData(TokenStore.getTokenStore().getToken(), orderId).enqueue(new HttpCallback<BaseResponse<MyCouponBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyCouponBean>> call, BaseResponse<MyCouponBean> response) {
                MyCouponBean data = response.getData();
                // Unlike the all-coupons request, null data here shows nothing to the user.
                if (data!=null){
                    fillCoupons(data, 1);
                    couponAdapter.updateData(coupons);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    /**
     * 填充数据，fillUsableCoupons为1时只保留usable为1的券
     */
    private void fillCoupons(MyCouponBean data, int fillUsableCoupons) {
        // Clearing first stops a repeated response from appending duplicates to the shared list.
        coupons.clear();
        // A null or empty list is skipped, so either section may be missing from the response.
        if (data.getConvert()!=null&&data.getConvert().size()!=0){//兑换码
            // Exchange codes are added before coupons, so within one fill they come first. No
            // value is copied for them.
            for (MyCouponBean.ConvertEntity couponDataBean : data.getConvert()) {
                MyCouponNoDisBean mycoupon = new MyCouponNoDisBean();
                mycoupon.setExpire_time(couponDataBean.getExpire_time());
                mycoupon.setId(couponDataBean.getId());
                mycoupon.setName(couponDataBean.getName());
                mycoupon.setType(couponDataBean.getType());
                mycoupon.setType_name(couponDataBean.getType_name());
                mycoupon.setUsable(couponDataBean.getUsable());
                // Example: with convert usable flags 1 and 0 and one reduction with usable 1, flag
                // 0 gives three entries and flag 1 gives two, with the usable code first.
                if (fillUsableCoupons==1){//下单
                    if (couponDataBean.getUsable()==1){
                        coupons.add(mycoupon);
                    }
                }else {
                    coupons.add(mycoupon);
                }
            }
        }
        if (data.getReduction()!=null&&data.getReduction().size()!=0){//优惠券
            for (MyCouponBean.ReductionEntity couponDataBean : data.getReduction()) {
                MyCouponNoDisBean mycoupon = new MyCouponNoDisBean();
                mycoupon.setExpire_time(couponDataBean.getExpire_time());
                mycoupon.setId(couponDataBean.getId());
                mycoupon.setName(couponDataBean.getName());
                mycoupon.setUsable(couponDataBean.getUsable());
                mycoupon.setType(couponDataBean.getType());
                mycoupon.setType_name(couponDataBean.getType_name());
                // Only reduction entries copy a value.
                mycoupon.setValue(couponDataBean.getValue());
                if (fillUsableCoupons==1){//下单
                    if (couponDataBean.getUsable()==1){
                        coupons.add(mycoupon);
                    }
                }else {
                    coupons.add(mycoupon);
                }
            }
        }
    }

    @Override
    public void setListeners() {
        topBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UselessCouponActivity.class);
                startActivity(intent);
            }
        });
    }
}
