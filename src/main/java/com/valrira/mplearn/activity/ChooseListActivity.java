/*
 * Lists named options fetched by a call that the subclass passes to showOptions, and hands the
 * tapped option to onOptionPicked. The fetch callback fills the options list and the click
 * listener reads it; their positions match because the adapter rows are built from the list in the
 * same order. saveField posts one profile field and closes the screen only when the server accepts
 * it.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.OptionBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 选项列表页（地区、学校）：列出服务端给的选项，选中一项交给子类；saveField 把选中的存进资料后关闭。
 */
public abstract class ChooseListActivity extends BaseActivity {
    protected TopBar tb;
    private ListView lvOptions;
    private TextView tvEmpty;
    /**
     * Only changed in place, so the click listener always sees the latest fetch.
     */
    private final List<OptionBean> options = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_list;
    }

    @Override
    public void initViews() {
        tb = (TopBar) findViewById(R.id.tb);
        lvOptions = (ListView) findViewById(R.id.lv_options);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void setClickListeners() {
        // Needs lvOptions to be set by initViews first.
        lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOptionPicked(options.get(position));
            }
        });
    }

    protected abstract void onOptionPicked(OptionBean picked);

    protected void showOptions(Call<BaseResponse<List<OptionBean>>> call) {
        call.enqueue(new HttpCallback<BaseResponse<List<OptionBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<OptionBean>>> call, BaseResponse<List<OptionBean>> response) {
                // Cleared first so that a second fetch replaces rather than appends. Null data
                // leaves the list empty and shows the empty text.
                options.clear();
                if (response.getData() != null) {
                    options.addAll(response.getData());
                }
                List<String> names = new ArrayList<>();
                for (OptionBean option : options) {
                    names.add(option.getName());
                }
                // A new adapter per fetch; its rows are the option names, in the same order as
                // options.
                lvOptions.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
                tvEmpty.setVisibility(options.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the previous list and empty state are left as they were.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void saveField(String value, String field) {
        apiService.postUpdateProfile(value, field).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                // On error the screen stays open so the user can pick again.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
