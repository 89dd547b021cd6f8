/*
 * Binds the learning path activity's single FrameLayout container from a source view and clears it
 * on unbind; a missing id or a non-FrameLayout view throws during binding.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class LearningPathActivity_ViewBinding implements Unbinder {
  private LearningPathActivity target;

  @UiThread
  public LearningPathActivity_ViewBinding(LearningPathActivity target) {
    // Defaults the source to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningPathActivity_ViewBinding(LearningPathActivity target, View source) {
    this.target = target;

    target.flContainerLearningPath = Utils.findRequiredViewAsType(source, R.id.fl_container_learning_path, "field 'flContainerLearningPath'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningPathActivity target = this.target;
    // Unbinding twice throws, since the first call nulls the stored target before clearing the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainerLearningPath = null;
  }
}
