/*
 * Wires the activity's @BindView fields to views. The constructor looks up each id in a source
 * view, the window's decor view by default, and casts it to the field's type; unbind clears them
 * all. unbind can succeed once per instance, and a second call throws.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;

public class VipOpenCenterActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are set; unbind nulls it to mark the binding as cleared.
     */
    private VipOpenCenterActivity target;

    @UiThread
    public VipOpenCenterActivity_ViewBinding(VipOpenCenterActivity target) {
        // Uses the whole window's view tree as the lookup root, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipOpenCenterActivity_ViewBinding(VipOpenCenterActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here, and the
        // quoted field name goes into that failure's message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvVipDays = Utils.findRequiredViewAsType(source, R.id.tv_vip_days, "field 'tvVipDays'", TextView.class);
        target.rlVipInfo = Utils.findRequiredViewAsType(source, R.id.rl_vip_info, "field 'rlVipInfo'", RelativeLayout.class);
        target.llPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_privilege, "field 'llPrivilege'", LinearLayout.class);
        target.llFreeclasee = Utils.findRequiredViewAsType(source, R.id.ll_freeclasee, "field 'llFreeclasee'", LinearLayout.class);
        target.llVideoStatics = Utils.findRequiredViewAsType(source, R.id.ll_video_statics, "field 'llVideoStatics'", LinearLayout.class);
        target.llPracticeStatics = Utils.findRequiredViewAsType(source, R.id.ll_practice_statics, "field 'llPracticeStatics'", LinearLayout.class);
        target.rvVipPackage = Utils.findRequiredViewAsType(source, R.id.rv_vip_package, "field 'rvVipPackage'", RecyclerView.class);
        target.iconWechatpay = Utils.findRequiredViewAsType(source, R.id.icon_wechatpay, "field 'iconWechatpay'", IconTextView.class);
        target.iconWechatpayCheck = Utils.findRequiredViewAsType(source, R.id.icon_wechatpay_check, "field 'iconWechatpayCheck'", IconTextView.class);
        target.layoutWechatpay = Utils.findRequiredViewAsType(source, R.id.layout_wechatpay, "field 'layoutWechatpay'", RelativeLayout.class);
        target.iconAlipay = Utils.findRequiredViewAsType(source, R.id.icon_alipay, "field 'iconAlipay'", IconTextView.class);
        target.iconAlipayCheck = Utils.findRequiredViewAsType(source, R.id.icon_alipay_check, "field 'iconAlipayCheck'", IconTextView.class);
        target.layoutAlipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'layoutAlipay'", RelativeLayout.class);
        target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipOpenCenterActivity target = this.target;
        // A null target means unbind has already run, so a second call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to its views, so any later use sees
        // null.
        target.ivAvatar = null;
        target.tvNick = null;
        target.tvVipDays = null;
        target.rlVipInfo = null;
        target.llPrivilege = null;
        target.llFreeclasee = null;
        target.llVideoStatics = null;
        target.llPracticeStatics = null;
        target.rvVipPackage = null;
        target.iconWechatpay = null;
        target.iconWechatpayCheck = null;
        target.layoutWechatpay = null;
        target.iconAlipay = null;
        target.iconAlipayCheck = null;
        target.layoutAlipay = null;
        target.tvOpenVip = null;
    }
}
