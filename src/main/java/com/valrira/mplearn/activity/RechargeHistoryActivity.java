/*
 * Fetches the recharge list once and shows each recharge as one text row in a plain list: time,
 * money, coins and a status word. A blank note is shown when there are no rows or the request
 * fails.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.RechargeBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The user's recharges, newest first.
 */
public class RechargeHistoryActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_history;
    }

    @Override
    public void initListeners() {
        apiService.getRechargeHistory().enqueue(new HttpCallback<BaseResponse<List<RechargeBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<RechargeBean>>> call, BaseResponse<List<RechargeBean>> response) {
                List<String> rows = new ArrayList<>();
                if (response.getData() != null) {
                    for (RechargeBean recharge : response.getData()) {
                        // Only status "2" reads "已到账"; any other status, including null, reads
                        // "未支付". Rows keep the order the server returns.
                        rows.add(recharge.getCreate_time() + "    " + recharge.getMoney() + "元    +" + recharge.getCoins() + "超级币    " + ("2".equals(recharge.getStatus()) ? "已到账" : "未支付"));
                    }
                }
                ((ListView) findViewById(R.id.lv_recharge_history)).setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
                // A null data list ends up as an empty row list, so the blank note shows.
                findViewById(R.id.tv_blank_des).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                // On error no adapter is set and no message is shown; only the blank note appears.
                findViewById(R.id.tv_blank_des).setVisibility(View.VISIBLE);
            }
        });
    }
}
