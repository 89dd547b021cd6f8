/*
 * Binds VideoFullActivity's sixteen view fields from its window and clears them in unbind. They
 * include the Polyv video view, the utils MediaController, the progress and change overlays, the
 * after-play share and replay views, and two containers.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.valrira.mplearn.utils.MediaController;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;

public class VideoFullActivity_ViewBinding implements Unbinder {
  private VideoFullActivity target;

  /**
   * Uses the decor view, so the layout has to be in place before binding.
   */
  @UiThread
  public VideoFullActivity_ViewBinding(VideoFullActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and typed. A missing id or a wrong class throws IllegalStateException
   * and leaves the remaining fields unset.
   */
  @UiThread
  public VideoFullActivity_ViewBinding(VideoFullActivity target, View source) {
    this.target = target;

    target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
    target.layoutChange = Utils.findRequiredViewAsType(source, R.id.layout_change, "field 'layoutChange'", LinearLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    // The id iv_back is stored in imageBack, not in a field named after the id.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imageBack'", ImageView.class);
    // Same controller id as in VideoDetailActivity's binding, but here the field is
    // polyvPlayerMediaController.
    target.polyvPlayerMediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'polyvPlayerMediaController'", MediaController.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", PolyvVideoView.class);
    target.rlAfterPlay = Utils.findRequiredViewAsType(source, R.id.rl_after_play, "field 'rlAfterPlay'", RelativeLayout.class);
    target.ivShareAfterPlay = Utils.findRequiredViewAsType(source, R.id.iv_share_after_play, "field 'ivShareAfterPlay'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    // container and rlContainer are separate views, a LinearLayout and a RelativeLayout, with
    // different ids.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.ivReplay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'ivReplay'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  /**
   * Throws if called again after the first release, and overrides must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoFullActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in binding order; there are no listeners to remove.
    target.flDanmu = null;
    target.layoutProgress = null;
    target.layoutChange = null;
    target.tvValue = null;
    target.tvType = null;
    target.progressBar = null;
    target.imageLogo = null;
    target.imageBack = null;
    target.polyvPlayerMediaController = null;
    target.videoview = null;
    target.rlAfterPlay = null;
    target.ivShareAfterPlay = null;
    target.tvShare = null;
    target.container = null;
    target.ivReplay = null;
    target.rlContainer = null;
  }
}
