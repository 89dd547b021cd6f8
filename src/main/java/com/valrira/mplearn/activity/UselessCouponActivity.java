/*
 * Lists all of the server's convert entries and then all of its reduction entries in one
 * RecyclerView, copying each entry into a MyCouponNoDisBean row. The success callback writes to
 * the adapter, so it relies on initViews having created that adapter first.
 */
package com.valrira.mplearn.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvMyCouponNoDisAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.MyCouponBean;
import com.valrira.mplearn.bean.MyCouponNoDisBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The user's used and expired coupons and exchange codes; shown only.
 */
public class UselessCouponActivity extends BaseActivity {
    private RvMyCouponNoDisAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_useless_coupon;
    }

    @Override
    public void initViews() {
        RecyclerView rv = findViewById(R.id.rv_useless_coupon);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with a null list and stays empty until the request's success callback
        // hands it rows.
        adapter = new RvMyCouponNoDisAdapter(context, null, -1, -1);
        rv.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // Issues the request; nothing is shown until onSuccess runs.
        apiService.getUselessCouponData().enqueue(new HttpCallback<BaseResponse<MyCouponBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyCouponBean>> call, BaseResponse<MyCouponBean> response) {
                // Convert rows always come before reduction rows. A null data object or a null
                // list adds no rows, so an empty list is still passed to the adapter.
                List<MyCouponNoDisBean> rows = new ArrayList<>();
                MyCouponBean data = response.getData();
                if (data != null && data.getConvert() != null) {
                    for (MyCouponBean.ConvertEntity e : data.getConvert()) {
                        // Convert entries carry no value, so their row's value is null.
                        rows.add(row(e.getId(), e.getName(), e.getType_name(), e.getExpire_time(), null));
                    }
                }
                if (data != null && data.getReduction() != null) {
                    for (MyCouponBean.ReductionEntity e : data.getReduction()) {
                        rows.add(row(e.getId(), e.getName(), e.getType_name(), e.getExpire_time(), e.getValue()));
                    }
                }
                adapter.updateData(rows);
            }

            // Errors are ignored and the list keeps whatever it showed before.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Copies the fields shared by both entry kinds into a new row. value is the only field that
     * differs between the two callers.
     */
    private static MyCouponNoDisBean row(String id, String name, String typeName, String expire, String value) {
        MyCouponNoDisBean row = new MyCouponNoDisBean();
        row.setId(id);
        row.setName(name);
        row.setType_name(typeName);
        row.setExpire_time(expire);
        row.setValue(value);
        return row;
    }
}
