/*
 * Attaches the ten views of the exercise result dialog to a ResultDialogViewHolder and later
 * detaches them. The constructor resolves each id inside the source view, casts it to the declared
 * widget type and writes it into the holder. unbind reads the saved target and clears that
 * reference, so a repeat call throws. It then nulls all ten fields so the holder stops pointing at
 * the dialog's views.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;

public class ExerciseOnlineActivity$ResultDialogViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; null means the binding is already
   * released.
   */
  private ExerciseOnlineActivity.ResultDialogViewHolder target;

  @UiThread
  public ExerciseOnlineActivity$ResultDialogViewHolder_ViewBinding(
      ExerciseOnlineActivity.ResultDialogViewHolder target, View source) {
    this.target = target;

    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
    target.tvBeat = Utils.findRequiredViewAsType(source, R.id.tv_beat, "field 'tvBeat'", TextView.class);
    target.tvCridits = Utils.findRequiredViewAsType(source, R.id.tv_cridits, "field 'tvCridits'", TextView.class);
    target.tvRightrate = Utils.findRequiredViewAsType(source, R.id.tv_rightrate, "field 'tvRightrate'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.btnGoOn = Utils.findRequiredViewAsType(source, R.id.btn_go_on, "field 'btnGoOn'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnLottery = Utils.findRequiredViewAsType(source, R.id.btn_lottery, "field 'btnLottery'", Button.class);
    // The itv_cancel view is read as an IconTextView, so the layout must declare that type or the
    // cast fails while binding.
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.itv_cancel, "field 'ivCancel'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseOnlineActivity.ResultDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call stops at the null check above.
    this.target = null;

    target.imageStatus = null;
    target.tvBeat = null;
    target.tvCridits = null;
    target.tvRightrate = null;
    target.llContent = null;
    target.btnGoOn = null;
    target.btnShare = null;
    target.btnNext = null;
    target.btnLottery = null;
    target.ivCancel = null;
  }
}
