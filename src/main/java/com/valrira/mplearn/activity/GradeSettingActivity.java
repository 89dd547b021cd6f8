/*
 * Two pickers choose a grade name and a class number. Saving turns the name back into the server's
 * grade key, then stores the grade and the class in two chained profile updates. The grade names
 * come from the intent while the keys come from a fresh getPersonalDetail call, so a save goes
 * through only when a name appears in both.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalDetailBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.NumberPickerView;

import java.util.Map;

import retrofit2.Call;

/**
 * 年级班级设置：extras "gradeArray"（年级名）、"gradeid"（其中的序号，-1 未设置）、"classid"（班级序号，
 * 从 0 起）。保存时按年级名查回服务端的年级 key（getPersonalDetail），存 grade，再存 classes，然后关闭。
 */
public class GradeSettingActivity extends BaseActivity {
    /**
     * Classes are offered as 1班 to 20班; picker index i means class i+1.
     */
    private static final int CLASS_COUNT = 20;

    private NumberPickerView npvGrade;
    private NumberPickerView npvClass;
    private String[] gradeNames;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grade_setting;
    }

    @Override
    public void initViews() {
        npvGrade = (NumberPickerView) findViewById(R.id.npv_grade);
        npvClass = (NumberPickerView) findViewById(R.id.npv_class);
        gradeNames = getIntent().getStringArrayExtra("gradeArray");
        if (gradeNames == null || gradeNames.length == 0) {
            // With no names passed, the picker holds one placeholder entry. Saving then succeeds
            // only if a server grade bears that same name.
            gradeNames = new String[]{"未设置"};
        }
        npvGrade.setDisplayedValues(gradeNames);
        // A gradeid of -1 (unset) falls back to the first entry.
        npvGrade.setValue(Math.max(0, getIntent().getIntExtra("gradeid", -1)));
        String[] classes = new String[CLASS_COUNT];
        for (int i = 0; i < CLASS_COUNT; i++) {
            classes[i] = (i + 1) + "班";
        }
        npvClass.setDisplayedValues(classes);
        npvClass.setValue(getIntent().getIntExtra("classid", 0));
    }

    @Override
    public void setClickListeners() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker indexes map straight into gradeNames and to a 1-based class number: class
                // index 4 saves class 5.
                save(gradeNames[npvGrade.getPickedIndexRelativeToRaw()], npvClass.getPickedIndexRelativeToRaw() + 1);
            }
        });
    }

    private void save(final String gradeName, final int classNo) {
        apiService.getPersonalDetail().enqueue(new HttpCallback<BaseResponse<PersonalDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalDetailBean>> call, BaseResponse<PersonalDetailBean> response) {
                for (Map.Entry<String, PersonalDetailBean.GradeBean> entry : response.getData().getGrades().entrySet()) {
                    // The entry keyed "1000" is never matched. When names repeat, the first one in
                    // the map's iteration order wins.
                    if (!entry.getKey().equals("1000") && entry.getValue().getName().equals(gradeName)) {
                        // The class number rides along as the pending second save.
                        saveField(entry.getKey(), "grade", String.valueOf(classNo));
                        return;
                    }
                }
                // Reached when no grade name matches; nothing is saved.
                Toast.makeText(context, "请选择年级", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Saves the grade, then (classes != null) the class; closes after the last save. */
    private void saveField(String value, String field, final String classes) {
        apiService.postUpdateProfile(value, field).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                if (classes != null) {
                    // The class is sent only after the grade is accepted. If the class save fails,
                    // the grade stays saved and the page stays open.
                    saveField(classes, "classes", null);
                } else {
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
