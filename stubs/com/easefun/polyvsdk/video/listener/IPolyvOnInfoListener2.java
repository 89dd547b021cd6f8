/* Stand-in for the Polyv player's info listener (701 buffering start, 702 buffering end). */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
