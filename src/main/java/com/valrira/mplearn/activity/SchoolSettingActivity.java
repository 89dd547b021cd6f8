/*
 * Lists the schools for the area and grade given in the extras via getSchools. The picked school's
 * id is saved as the profile field "school", so a single pick ends the choice.
 */
package com.valrira.mplearn.activity;

import com.valrira.mplearn.bean.OptionBean;

/**
 * 学校设置：extras "areaid"（区县 id）与 "gradeid"（服务端年级 key）；列出该地区收该年级的学校
 * （getSchools），选中的存为资料的 school，然后关闭。
 */
public class SchoolSettingActivity extends ChooseListActivity {

    @Override
    public void initViews() {
        super.initViews();
        tb.setTitle("选择学校");
    }

    @Override
    protected void onOptionPicked(OptionBean picked) {
        saveField(picked.getId(), "school");
    }

    @Override
    public void initListeners() {
        String areaId = getIntent().getStringExtra("areaid");
        // A missing "gradeid" is sent as 0.
        int gradeId = getIntent().getIntExtra("gradeid", 0);
        showOptions(apiService.getSchools(areaId, gradeId));
    }
}
