/*
 * Binds the exercise result card holder. The superclass constructor first fills the five share
 * layouts, then this constructor fills eleven card views. unbind clears this level's views before
 * handing off to the base. The stored holder reference also guards against a second unbind.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.mplearn.R;

import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class ShareActivity$ShareDialogViewHolder_ViewBinding extends ShareActivity$ShareLayoutViewHolder_ViewBinding {
  private ShareActivity.ShareDialogViewHolder holder;

  @UiThread
  public ShareActivity$ShareDialogViewHolder_ViewBinding(ShareActivity.ShareDialogViewHolder holder,
      View view) {
    // The base binding keeps its own reference to the same holder, and its unbind later uses it to
    // clear the five share layouts.
    super(holder, view);
    this.holder = holder;

    holder.ivAva = Utils.findRequiredViewAsType(view, R.id.iv_ava, "field 'ivAva'", ImageView.class);
    holder.userName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userName'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.tvCridits = Utils.findRequiredViewAsType(view, R.id.tv_cridits, "field 'tvCridits'", TextView.class);
    holder.tvCorrectDegree = Utils.findRequiredViewAsType(view, R.id.tv_correct_degree, "field 'tvCorrectDegree'", TextView.class);
    holder.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    holder.tvFromRank = Utils.findRequiredViewAsType(view, R.id.tv_from_rank, "field 'tvFromRank'", TextView.class);
    holder.rlShareContent = Utils.findRequiredViewAsType(view, R.id.rl_share_content, "field 'rlShareContent'", RelativeLayout.class);
    holder.tvShareTitle = Utils.findRequiredViewAsType(view, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    // btn_cancel is bound as a TextView here, so the layout must declare it with that type or the
    // lookup throws.
    holder.btnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    holder.ivTag = Utils.findRequiredViewAsType(view, R.id.iv_tag, "field 'ivTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareActivity.ShareDialogViewHolder holder = this.holder;
    // A second unbind finds the reference already null and throws instead of silently doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivAva = null;
    holder.userName = null;
    holder.tvContent = null;
    holder.tvCridits = null;
    holder.tvCorrectDegree = null;
    holder.llContent = null;
    holder.tvFromRank = null;
    holder.rlShareContent = null;
    holder.tvShareTitle = null;
    holder.btnCancel = null;
    holder.ivTag = null;

    // super.unbind runs last, after this level's fields are cleared. The base method is marked
    // CallSuper, so overrides are expected to reach it.
    super.unbind();
  }
}
