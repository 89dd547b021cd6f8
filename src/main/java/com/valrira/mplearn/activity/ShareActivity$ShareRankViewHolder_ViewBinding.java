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
 * Binds the rank card holder. super binds the five share buttons first, then the card views,
 * including tv_rank, which the result card lacks.
 */
public class ShareActivity$ShareRankViewHolder_ViewBinding extends ShareActivity$ShareLayoutViewHolder_ViewBinding {
  private ShareActivity.ShareRankViewHolder holder4;

  @UiThread
  public ShareActivity$ShareRankViewHolder_ViewBinding(ShareActivity.ShareRankViewHolder holder4, View view) {
    super(holder4, view);
    this.holder4 = holder4;

    holder4.ivAva = Utils.findRequiredViewAsType(view, R.id.iv_ava, "field 'ivAva'", ImageView.class);
    holder4.userName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userName'", TextView.class);
    holder4.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder4.tvCridits = Utils.findRequiredViewAsType(view, R.id.tv_cridits, "field 'tvCridits'", TextView.class);
    holder4.tvRank = Utils.findRequiredViewAsType(view, R.id.tv_rank, "field 'tvRank'", TextView.class);
    holder4.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    holder4.tvFromRank = Utils.findRequiredViewAsType(view, R.id.tv_from_rank, "field 'tvFromRank'", TextView.class);
    holder4.rlShareContent = Utils.findRequiredViewAsType(view, R.id.rl_share_content, "field 'rlShareContent'", RelativeLayout.class);
    holder4.tvShareTitle = Utils.findRequiredViewAsType(view, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    holder4.btnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder reference is nulled first, so a second unbind throws IllegalStateException. The
    // card fields are cleared before super clears the buttons.
    ShareActivity.ShareRankViewHolder holder4 = this.holder4;
    if (holder4 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder4 = null;

    holder4.ivAva = null;
    holder4.userName = null;
    holder4.tvContent = null;
    holder4.tvCridits = null;
    holder4.tvRank = null;
    holder4.llContent = null;
    holder4.tvFromRank = null;
    holder4.rlShareContent = null;
    holder4.tvShareTitle = null;
    holder4.btnCancel = null;

    super.unbind();
  }
}
