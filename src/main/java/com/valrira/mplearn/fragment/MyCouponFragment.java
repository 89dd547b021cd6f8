/*
 * Shows one list of coupons whose content depends on the arguments. The "type" argument chooses
 * between the user's reduction or exchange coupons and the courses or packages that one chosen
 * coupon applies to. initView reads the arguments, builds the matching adapter, attaches it to
 * rvMyCoupon and starts one asynchronous request. That request's success callback replaces
 * dataList and hands it to the adapter its branch created: myCouponAdapter for the two coupon
 * types, useCouponAdapter for course and package. Errors and empty coupon data only show a toast
 * and leave the list as it was.
 */
package com.valrira.mplearn.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvMyCouponAdapter;
import com.valrira.mplearn.adapter.RvUseCouponAdapter;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.MyCouponBean;
import com.valrira.mplearn.bean.UseCouponCourseBean;
import com.valrira.mplearn.bean.UseCouponPackageBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.TokenStore;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import retrofit2.Call;

/**
 * Description: 我的优惠券
 */
public class MyCouponFragment extends BaseFragment {
    @BindView(R.id.rv_my_coupon)
    public RecyclerView rvMyCoupon;

    private RvMyCouponAdapter myCouponAdapter;
    private RvUseCouponAdapter useCouponAdapter;
    /**
     * Raw list shared by every mode. It holds a single MyCouponBean wrapper in the coupon modes,
     * or the fetched course or package beans in the detail modes. Success callbacks replace it
     * with a new list instead of adding to it.
     */
    private List dataList = new ArrayList<>();
    private String couponType;
    private String ticketId;
    /**
     * 0 means coupons are loaded without an order; any other value loads only coupons usable for
     * orderId.
     */
    private int inWay;
    private int orderId;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fragment_my_coupon, container,false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {
        //取出参数
        Bundle bundle = getArguments();
        // The fragment must be created with arguments that hold a non-null "type", because
        // switching on a null String throws a NullPointerException.
        couponType = bundle.getString("type");
        inWay = bundle.getInt("inWay");
        orderId = bundle.getInt("orderId");
        // A type that matches no case leaves the RecyclerView without an adapter, and no request
        // is sent.
        switch (couponType){
            case "coupon":
                /*给应用内的我的优惠券设置适配器*/
                myCouponAdapter = new RvMyCouponAdapter(context,dataList,inWay,0,-1);
                rvMyCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                rvMyCoupon.setAdapter(myCouponAdapter);
                //联网获取我的优惠券信息
                if (inWay == 0){
                    loadAllUsableCoupons();
                }else {
                    // With an order, reduction coupons are wanted, so the "course" filter of
                    // loadCouponsByType is used.
                    loadCouponsByType(orderId,"course");
                }
                break;
            case "exchangeCoupon":
                rvMyCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                if (inWay == 0){
                    myCouponAdapter = new RvMyCouponAdapter(context,dataList,inWay,1,-1);
                    rvMyCoupon.setAdapter(myCouponAdapter);
                    loadAllUsableCoupons();
                }else {
                    // Of the adapter constructors here, only this one is given the real orderId.
                    myCouponAdapter = new RvMyCouponAdapter(context,dataList,inWay,1,orderId);
                    rvMyCoupon.setAdapter(myCouponAdapter);
                    loadCouponsByType(orderId,"package");
                }
                break;
            case "course":
                useCouponAdapter = new RvUseCouponAdapter(context,dataList,null);
                rvMyCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                rvMyCoupon.setAdapter(useCouponAdapter);
                // ticket_id must be read before the request because loadUseCouponCourses sends it.
                ticketId = bundle.getString("ticket_id");
                //联网获取已选优惠券的优惠课程
                loadUseCouponCourses();
                break;
            case "package":
                useCouponAdapter = new RvUseCouponAdapter(context,null,dataList);
                rvMyCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                rvMyCoupon.setAdapter(useCouponAdapter);
                ticketId = bundle.getString("ticket_id");
                //联网获取已选优惠券的优惠课程包
                loadUseCouponPackages();
                break;
        }
    }

    //按类型加载可用优惠券
    private void loadCouponsByType(int orderId, final String type) {
        apiService.getUsableCouponData(TokenStore.getTokenStore().getToken(), orderId)
                .enqueue(new HttpCallback<BaseResponse<MyCouponBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<MyCouponBean>> call, BaseResponse<MyCouponBean> response) {
                        MyCouponBean myCouponBean = response.getData();
                        // With no data the adapter keeps whatever it showed before.
                        if (myCouponBean == null){
                            Toast.makeText(context, "暂无优惠券！",Toast.LENGTH_SHORT).show();
                        }else {
                            List<MyCouponBean> tempDataList = new ArrayList<>();
                            //获取优惠券列表
                            List<MyCouponBean.ConvertEntity> tempConvertList = new ArrayList<>();
                            List<MyCouponBean.ReductionEntity> tempReductionList = new ArrayList<>();
                            if(type.equals("course")){
                                for (MyCouponBean.ReductionEntity bean: myCouponBean.getReduction()){
                                    if (bean.getUsable() == 1){
                                        tempReductionList.add(bean);
                                    }
                                }
                            }else {
                                for (MyCouponBean.ConvertEntity bean : myCouponBean.getConvert()) {
                                    if (bean.getUsable() == 1) {
                                        tempConvertList.add(bean);
                                    }
                                }
                            }
                            // Both lists are set on the new bean, so the one that was not filtered
                            // is empty rather than null.
                            MyCouponBean tempBean = new MyCouponBean();
                            tempBean.setConvert(tempConvertList);
                            tempBean.setReduction(tempReductionList);
                            tempDataList.add(tempBean);
                            // The old dataList is replaced, not merged, so a repeated load never
                            // duplicates coupons.
                            dataList = tempDataList;
                            //适配器绑定数据
                            myCouponAdapter.setData(dataList);
                        }
                    }

                    // Failures show a toast, and the list stays as it was.
                    @Override
                    public void onError(int errorCode, String message) {
                        Toast.makeText(context, "出现异常，请重试！",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //加载使用的课程
    private void loadUseCouponCourses() {
        // Sends the token, the fixed value 465 and the chosen ticketId. The response list becomes
        // dataList and is passed as the course list, with null for packages.
        apiService.getUseCouponCouese(TokenStore.getTokenStore().getToken(), 465, ticketId)
                .enqueue(new HttpCallback<BaseResponse<List<UseCouponCourseBean>>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<List<UseCouponCourseBean>>> call, BaseResponse<List<UseCouponCourseBean>> response) {
                        dataList = response.getData();
                        useCouponAdapter.setCouponLists(dataList,null);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Toast.makeText(context, "出现异常，请重试！",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //加载全部可用优惠券
    private void loadAllUsableCoupons() {
        // Unlike loadCouponsByType, no order is sent and nothing is filtered. The whole
        // MyCouponBean, with both lists as the server returned them, becomes the single element of
        // dataList.
        apiService.getUsableCouponData(TokenStore.getTokenStore().getToken())
            .enqueue(new HttpCallback<BaseResponse<MyCouponBean>>() {
                @Override
                public void onSuccess(Call<BaseResponse<MyCouponBean>> call, BaseResponse<MyCouponBean> response) {
                    //取出data数据
                    MyCouponBean myCouponData = response.getData();
                    if (myCouponData == null){
                        Toast.makeText(context, "暂无优惠券！",Toast.LENGTH_SHORT).show();
                    }else {
                        //绑定适配器
                        List tempDataList = new ArrayList();
                        tempDataList.add(myCouponData);
                        dataList = tempDataList;
                        myCouponAdapter.setData(dataList);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    Toast.makeText(context, "出现异常，请重试！",Toast.LENGTH_SHORT).show();
                }
        });
    }

    //加载使用的课程包
    private void loadUseCouponPackages() {
        // The same flow as the course request, but the response list is passed as the package list
        // and the course list is null.
        apiService.getUseCouponPackage(465,ticketId)
                .enqueue(new HttpCallback<BaseResponse<List<UseCouponPackageBean>>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<List<UseCouponPackageBean>>> call, BaseResponse<List<UseCouponPackageBean>> response) {
                        dataList = response.getData();
                        useCouponAdapter.setCouponLists(null,dataList);
                    }
                    @Override
                    public void onError(int errorCode, String message) {
                        Toast.makeText(context, "出现异常，请重试！",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void initListener() {

    }
}
