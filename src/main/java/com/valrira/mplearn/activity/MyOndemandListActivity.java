/*
 * Requests the user's orders once when listeners are set up, walks every product of every order,
 * and collects the titles of those whose is_package is "2". The titles are shown in a plain
 * ListView, with a blank hint when none match.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.OrderBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The on-demand courses (is_package "2") of the user's paid orders.
 */
public class MyOndemandListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_ondemand_list;
    }

    @Override
    public void initListeners() {
        apiService.getOrder(1, 2).enqueue(new HttpCallback<BaseResponse<List<OrderBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<OrderBean>>> call, BaseResponse<List<OrderBean>> response) {
                // A null data list leaves titles empty, so the blank hint is shown.
                List<String> titles = new ArrayList<>();
                if (response.getData() != null) {
                    for (OrderBean order : response.getData()) {
                        for (OrderBean.ProductBean product : order.getProduct()) {
                            // The check is written as "2".equals(...), so a product with a null
                            // is_package is skipped rather than throwing.
                            if ("2".equals(product.getIs_package())) {
                                titles.add(product.getTitle());
                            }
                        }
                    }
                }
                ((ListView) findViewById(R.id.lv_ondemand)).setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
                // The hint is shown only when no product matched, even if orders were returned.
                findViewById(R.id.tv_blank_des).setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the hint is shown and no toast or list is set.
                findViewById(R.id.tv_blank_des).setVisibility(View.VISIBLE);
            }
        });
    }
}
