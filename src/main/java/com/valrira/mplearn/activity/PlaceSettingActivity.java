/*
 * Walks the region tree three levels deep. The root list comes from getRegions("0"), and each
 * province or city pick loads that region's children by its id. A pick at the third level saves
 * its id as the profile field "area".
 */
package com.valrira.mplearn.activity;

import com.valrira.mplearn.bean.OptionBean;

/**
 * 地区设置：依次选省、市、区县（getRegions），选中区县后存为资料的 area（服务端据此定省市），然后关闭。
 */
public class PlaceSettingActivity extends ChooseListActivity {
    /** 已选的层数：0 省，1 市，2 区县 */
    private int level;
    private String path = "";

    @Override
    public void initViews() {
        super.initViews();
        tb.setTitle("选择省份");
    }

    @Override
    protected void onOptionPicked(OptionBean picked) {
        // level counts the picks made so far, so the first two picks go deeper. After a province
        // and a city, level is 2 and the next pick is saved. path joins the picked names with no
        // separator.
        if (level < 2) {
            level++;
            path += picked.getName();
            tb.setTitle(path);
            showOptions(apiService.getRegions(picked.getId()));
        } else {
            saveField(picked.getId(), "area");
        }
    }

    @Override
    public void initListeners() {
        showOptions(apiService.getRegions("0"));
    }
}
