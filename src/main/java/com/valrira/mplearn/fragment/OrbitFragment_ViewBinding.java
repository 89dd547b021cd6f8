/*
 * Butter Knife binding for OrbitFragment. The constructor finds each annotated view in the
 * inflated layout and assigns it to the fragment's public field. unbind sets those fields back to
 * null, and it can run only once per binding.
 */
package com.valrira.mplearn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;

/**
 * 视图绑定
 */

public class OrbitFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private OrbitFragment target;

  @UiThread
  public OrbitFragment_ViewBinding(OrbitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.tvMyCourse = Utils.findRequiredViewAsType(source, R.id.tv_my_course, "field 'tvMyCourse'", TextView.class);
    target.rlMyCourse = Utils.findRequiredViewAsType(source, R.id.rl_my_course, "field 'rlMyCourse'", RelativeLayout.class);
    target.tvRecommendPackage = Utils.findRequiredViewAsType(source, R.id.tv_recommend_package, "field 'tvRecommendPackage'", TextView.class);
    target.rlRecommendPackage = Utils.findRequiredViewAsType(source, R.id.rl_recommend_package, "field 'rlRecommendPackage'", RelativeLayout.class);
    target.tvVideoStatics = Utils.findRequiredViewAsType(source, R.id.tv_video_statics, "field 'tvVideoStatics'", TextView.class);
    target.tvQuestionStatics = Utils.findRequiredViewAsType(source, R.id.tv_question_statics, "field 'tvQuestionStatics'", TextView.class);
    target.tvNewsMore = Utils.findRequiredViewAsType(source, R.id.tv_news_more, "field 'tvNewsMore'", TextView.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrbitFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so they are not held after
    // the view is torn down.
    target.tvMyCourse = null;
    target.rlMyCourse = null;
    target.tvRecommendPackage = null;
    target.rlRecommendPackage = null;
    target.tvVideoStatics = null;
    target.tvQuestionStatics = null;
    target.tvNewsMore = null;
    target.rvNews = null;
  }
}
