/*
 * Shows one message in detail, built from intent extras. initListeners reads the type, text, date
 * and order type, sets the title from the type, and shows the text either plain or as span-built
 * text made from parsed parts of the message. A tap on the content area opens OrderActivity only
 * for order messages and passes the order type read earlier, so onClick relies on initListeners
 * having filled type and orderType.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.view.TopBar;

import app.image.ViewUtil;

public class MessageDetailActivity extends BaseActivity{
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_date)
    public TextView tvDate;@BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    /**
     * These are read once from the extras; onClick uses type again later.
     */
    private String type,message,date;
    /**
     * Defaults to 1 and stays 1 when the extras have no "orderType".
     */
    private int orderType =1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }
    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            type=bundle.getString("type","");
            message=bundle.getString("message","");
            date=bundle.getString("date","");
            orderType = bundle.getInt("orderType",1);
        }
        // Only "order" and "remind" change the title; any other type keeps the title from the
        // layout.
        if (type.equals("order")){
            topbar.getTv_title().setText("订单详情");
        }else if (type.equals("remind")){
            topbar.getTv_title().setText("消息详情");
        }
        // A non-null time from ViewUtil.parseTime chooses the span path; the cid string and the
        // vid are parsed from the same message text.
        String time = ViewUtil.parseTime(message);
        if(time!=null){
            String cidstr = ViewUtil.parseCidStr(message);
            String vid = ViewUtil.parseVid(message);
            if(vid!=null){
                SpannableStringBuilder builder = ViewUtil.buildLinkText(this,time,cidstr,vid);
                tvDetail.setText(builder);
                // LinkMovementMethod lets clickable spans in the built text receive taps; without
                // it they would be drawn but would not respond.
                tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                SpannableStringBuilder builder = ViewUtil.buildLinkText(this,time,cidstr,null);
                tvDetail.setText(builder);
                tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }else{
            tvDetail.setText(message);
        }
        tvDate.setText(date);
    }

    @Override
    public void setListeners() {

    }

    @OnClick({R.id.rl_content})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_content:
                // Remind messages fall through with no action. For orders, the extra is keyed
                // "type" but carries the int orderType.
                if (type.equals("order")){
                    Intent intent = new Intent(context,OrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",orderType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }
}
