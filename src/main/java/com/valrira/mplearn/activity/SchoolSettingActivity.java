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
 * 学校设置：extras "areaid"（区县 id）与 "gradeid"（服务端年级 key）；列出该地区收该年级的学校
 * （getSchools），选中的存为资料的 school，然后关闭。
 */
public class SchoolSettingActivity extends BaseActivity {
    private ListView lvOptions;
    private TextView tvEmpty;
    private final List<OptionBean> schools = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_list;
    }

    @Override
    public void initViews() {
        ((TopBar) findViewById(R.id.tb)).setTitle("选择学校");
        lvOptions = (ListView) findViewById(R.id.lv_options);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void setClickListeners() {
        lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveSchool(schools.get(position).getId());
            }
        });
    }

    @Override
    public void initListeners() {
        String areaId = getIntent().getStringExtra("areaid");
        int gradeId = getIntent().getIntExtra("gradeid", 0);
        apiService.getSchools(areaId, gradeId).enqueue(new HttpCallback<BaseResponse<List<OptionBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<OptionBean>>> call, BaseResponse<List<OptionBean>> response) {
                schools.clear();
                if (response.getData() != null) {
                    schools.addAll(response.getData());
                }
                List<String> names = new ArrayList<>();
                for (OptionBean school : schools) {
                    names.add(school.getName());
                }
                lvOptions.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
                tvEmpty.setVisibility(schools.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveSchool(String schoolId) {
        apiService.postUpdateProfile(schoolId, "school").enqueue(new HttpCallback<BaseResponse>() {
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
