/*
 * Gives BaseActivity its layout id; it adds no behaviour, listeners or data loading of its own.
 */
package com.valrira.mplearn.activity;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;

/**
 * 发现更多（我的页“发现”入口，渠道 HuaWeiStore 不开放）：只有标题。
 */
public class FindMoreActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_find_more;
    }
}
