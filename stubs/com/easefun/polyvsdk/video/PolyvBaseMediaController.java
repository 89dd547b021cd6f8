/*
 * Stand-in for the Polyv player's controller base: the plain FrameLayout that the app's own
 * controller (utils.MediaController) extends and hands to PolyvVideoView.setMediaController.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PolyvBaseMediaController extends FrameLayout {

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
