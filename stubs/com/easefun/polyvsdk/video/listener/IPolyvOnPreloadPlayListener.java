/* Stand-in for the Polyv player's listener told when playback actually begins. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreloadPlayListener {
    void onPlay();
}
