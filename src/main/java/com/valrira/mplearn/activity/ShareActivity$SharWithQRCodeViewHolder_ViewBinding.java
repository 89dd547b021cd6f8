/*
 * Binds the invite QR card holder's four views from an inflated layout after the superclass has
 * bound the five share-button layouts, and clears them again on unbind. Both levels keep their own
 * reference to the same holder.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.mplearn.R;

import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class ShareActivity$SharWithQRCodeViewHolder_ViewBinding extends ShareActivity$ShareLayoutViewHolder_ViewBinding {
  private ShareActivity.SharWithQRCodeViewHolder holder;

  @UiThread
  public ShareActivity$SharWithQRCodeViewHolder_ViewBinding(ShareActivity.SharWithQRCodeViewHolder holder,
      View view) {
    super(holder, view);
    this.holder = holder;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the quoted field name is used in that message.
    holder.rlShareContent = Utils.findRequiredViewAsType(view, R.id.rl_share_content, "field 'rlShareContent'", RelativeLayout.class);
    holder.ivQRCode = Utils.findRequiredViewAsType(view, R.id.iv_user_qrcode, "field 'ivQRCode'", ImageView.class);
    holder.tvShareTitle = Utils.findRequiredViewAsType(view, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    holder.btnCancel = Utils.findRequiredViewAsType(view, R.id.iv_cancel, "field 'btnCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareActivity.SharWithQRCodeViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.rlShareContent = null;
    holder.ivQRCode = null;
    holder.tvShareTitle = null;
    holder.btnCancel = null;

    super.unbind();
  }
}
