/*
 * Gives every hook an empty default, so implementers override only what they need.
 * onLoginStateChanged forwards to onLoginChanged unless it is overridden.
 */
package t4;

/**
 * Hooks a screen may implement: login state (sent by LoginStateObservable) and visibility.
 */
public interface BaseFragmentCallback {
    default void onLoginStateChanged(boolean isLogin) {
        onLoginChanged(isLogin);
    }

    default void onLoginChanged(boolean isLogin) {
    }

    default void onUserVisibleChanged(boolean isVisible) {
    }

    default void setUserVisible(boolean isVisible) {
    }

    default void onVisibleChanged(boolean isVisible) {
    }
}
