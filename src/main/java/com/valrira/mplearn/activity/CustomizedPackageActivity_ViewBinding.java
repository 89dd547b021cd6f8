/*
 * Binds the eleven views that CustomizedPackageActivity declares with @BindView to those fields
 * and clears them again. The constructors run every lookup against one root view, and unbind
 * reverses this by nulling each field. Any later access from the activity's click handlers would
 * then hit null fields.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;

public class CustomizedPackageActivity_ViewBinding implements Unbinder {
  private CustomizedPackageActivity target;

  @UiThread
  public CustomizedPackageActivity_ViewBinding(CustomizedPackageActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be in
    // place when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomizedPackageActivity_ViewBinding(CustomizedPackageActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name in its message if the id is missing
    // under source or the view is of another class, so layout and field types must stay in step.
    target.vpCustomized = Utils.findRequiredViewAsType(source, R.id.vp_customized, "field 'vpCustomized'", ViewPager.class);
    target.llGuideCircle = Utils.findRequiredViewAsType(source, R.id.ll_guide_circle, "field 'llGuideCircle'", LinearLayout.class);
    target.tvCustomized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tvCustomized'", TextView.class);
    target.tvChooseItem = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tvChooseItem'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvChoosedClass = Utils.findRequiredViewAsType(source, R.id.tv_choosed_class, "field 'tvChoosedClass'", TextView.class);
    target.tvChoosedTextbook = Utils.findRequiredViewAsType(source, R.id.tv_choosed_textbook, "field 'tvChoosedTextbook'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.lvCustomized = Utils.findRequiredViewAsType(source, R.id.lv_customized, "field 'lvCustomized'", ListView.class);
    // rlCustomizedContainer and llContainer are the two containers the activity swaps between;
    // both have to exist in the layout for binding to succeed.
    target.rlCustomizedContainer = Utils.findRequiredViewAsType(source, R.id.rl_customized_container, "field 'rlCustomizedContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizedPackageActivity target = this.target;
    // Reading and nulling the target first turns a repeated unbind into an IllegalStateException
    // rather than a second pass over already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpCustomized = null;
    target.llGuideCircle = null;
    target.tvCustomized = null;
    target.tvChooseItem = null;
    target.ivBack = null;
    target.llContainer = null;
    target.tvChoosedClass = null;
    target.tvChoosedTextbook = null;
    target.tvReset = null;
    target.lvCustomized = null;
    target.rlCustomizedContainer = null;
  }
}
