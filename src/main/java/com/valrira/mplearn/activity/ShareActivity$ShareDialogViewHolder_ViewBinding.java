package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.mplearn.R;

import android.support.annotation.UiThread;

import butterknife.internal.Utils;

/**
 * Binds the exercise result holder. super binds the five share buttons first, then the card's
 * eleven views are looked up by id from the same inflated view.
 */
public class ShareActivity$ShareDialogViewHolder_ViewBinding extends ShareActivity$ShareLayoutViewHolder_ViewBinding {
  private ShareActivity.ShareDialogViewHolder holder3;

  @UiThread
  public ShareActivity$ShareDialogViewHolder_ViewBinding(ShareActivity.ShareDialogViewHolder holder3,
      View view) {
    super(holder3, view);
    this.holder3 = holder3;

    holder3.ivAva = Utils.findRequiredViewAsType(view, R.id.iv_ava, "field 'ivAva'", ImageView.class);
    holder3.userName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userName'", TextView.class);
    holder3.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder3.tvCridits = Utils.findRequiredViewAsType(view, R.id.tv_cridits, "field 'tvCridits'", TextView.class);
    holder3.tvCorrectDegree = Utils.findRequiredViewAsType(view, R.id.tv_correct_degree, "field 'tvCorrectDegree'", TextView.class);
    holder3.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    holder3.tvFromRank = Utils.findRequiredViewAsType(view, R.id.tv_from_rank, "field 'tvFromRank'", TextView.class);
    holder3.rlShareContent = Utils.findRequiredViewAsType(view, R.id.rl_share_content, "field 'rlShareContent'", RelativeLayout.class);
    holder3.tvShareTitle = Utils.findRequiredViewAsType(view, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    holder3.btnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    holder3.ivTag = Utils.findRequiredViewAsType(view, R.id.iv_tag, "field 'ivTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder reference is nulled first, so a second unbind throws IllegalStateException.
    ShareActivity.ShareDialogViewHolder holder3 = this.holder3;
    if (holder3 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder3 = null;

    // The card fields are cleared before super.unbind, which clears the shared buttons last.
    holder3.ivAva = null;
    holder3.userName = null;
    holder3.tvContent = null;
    holder3.tvCridits = null;
    holder3.tvCorrectDegree = null;
    holder3.llContent = null;
    holder3.tvFromRank = null;
    holder3.rlShareContent = null;
    holder3.tvShareTitle = null;
    holder3.btnCancel = null;
    holder3.ivTag = null;

    super.unbind();
  }
}
