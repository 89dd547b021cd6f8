/*
 * Connects a rank row's holder to the views inside its row layout and later disconnects them. The
 * constructor looks up seven views by id in the given root view and stores each in the holder's
 * public field of the same name; unbind sets those fields back to null. Calls must go constructor
 * first, then unbind at most once, because the stored holder reference is cleared by the first
 * unbind.
 */
package com.valrira.mplearn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class RvViedoRankAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private RvViedoRankAdapter.MyViewHolder target;

  @UiThread
  public RvViedoRankAdapter$MyViewHolder_ViewBinding(RvViedoRankAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, and the
    // quoted field name goes into that error message.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.imItemViewrankAvatar = Utils.findRequiredViewAsType(source, R.id.im_item_viewrank_avatar, "field 'imItemViewrankAvatar'", ImageView.class);
    target.tvItemViewrankNick = Utils.findRequiredViewAsType(source, R.id.tv_item_viewrank_nick, "field 'tvItemViewrankNick'", TextView.class);
    target.tvItemViewrankGaplast = Utils.findRequiredViewAsType(source, R.id.tv_item_viewrank_gaplast, "field 'tvItemViewrankGaplast'", TextView.class);
    target.tvItemViewrankCredits = Utils.findRequiredViewAsType(source, R.id.tv_item_viewrank_credits, "field 'tvItemViewrankCredits'", TextView.class);
    target.tvItemViewrankGapnest = Utils.findRequiredViewAsType(source, R.id.tv_item_viewrank_gapnest, "field 'tvItemViewrankGapnest'", TextView.class);
    target.rlItemVideorank = Utils.findRequiredViewAsType(source, R.id.rl_item_videorank, "field 'rlItemVideorank'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RvViedoRankAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.imItemViewrankAvatar = null;
    target.tvItemViewrankNick = null;
    target.tvItemViewrankGaplast = null;
    target.tvItemViewrankCredits = null;
    target.tvItemViewrankGapnest = null;
    target.rlItemVideorank = null;
  }
}
