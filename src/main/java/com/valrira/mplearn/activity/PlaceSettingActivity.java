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
 * 地区设置：依次选省、市、区县（getRegions），选中区县后存为资料的 area（服务端据此定省市），然后关闭。
 */
public class PlaceSettingActivity extends BaseActivity {
    private TopBar tb;
    private ListView lvOptions;
    private TextView tvEmpty;
    private final List<OptionBean> options = new ArrayList<>();
    /** 已选的层数：0 省，1 市，2 区县 */
    private int level;
    private String path = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_list;
    }

    @Override
    public void initViews() {
        tb = (TopBar) findViewById(R.id.tb);
        lvOptions = (ListView) findViewById(R.id.lv_options);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tb.setTitle("选择省份");
    }

    @Override
    public void setClickListeners() {
        lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OptionBean picked = options.get(position);
                if (level < 2) {
                    level++;
                    path += picked.getName();
                    tb.setTitle(path);
                    loadRegions(picked.getId());
                } else {
                    saveArea(picked.getId());
                }
            }
        });
    }

    @Override
    public void initListeners() {
        loadRegions("0");
    }

    private void loadRegions(String parentId) {
        apiService.getRegions(parentId).enqueue(new HttpCallback<BaseResponse<List<OptionBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<OptionBean>>> call, BaseResponse<List<OptionBean>> response) {
                options.clear();
                if (response.getData() != null) {
                    options.addAll(response.getData());
                }
                List<String> names = new ArrayList<>();
                for (OptionBean option : options) {
                    names.add(option.getName());
                }
                lvOptions.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
                tvEmpty.setVisibility(options.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveArea(String areaId) {
        apiService.postUpdateProfile(areaId, "area").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
