/*
 * Keeps one shared list of callbacks. register skips a callback already present, judged by equals,
 * so each callback hears a change once.
 */
package t4;

import java.util.ArrayList;
import java.util.List;

/**
 * Login-state observable: TokenStore reports each change, registered screens hear it.
 */
public class LoginStateObservable {
    private static final LoginStateObservable INSTANCE = new LoginStateObservable();
    private final List<BaseFragmentCallback> callbacks = new ArrayList<>();

    public static LoginStateObservable getInstance() {
        return INSTANCE;
    }

    public void register(BaseFragmentCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(BaseFragmentCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyChanged(boolean isLogin) {
        // Iterates over a copy, so a callback may unregister itself, or register another, during
        // the loop without a ConcurrentModificationException; such changes apply from the next
        // notification.
        for (BaseFragmentCallback callback : new ArrayList<>(callbacks)) {
            callback.onLoginStateChanged(isLogin);
        }
    }
}
