/* Stand-in for the Polyv player's gesture listener (start: the gesture is moving; end: the finger is up). */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {
    void callback(boolean start, boolean end);
}
