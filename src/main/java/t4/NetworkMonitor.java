package t4;

import java.util.ArrayList;
import java.util.List;

/**
 * Login-state observable: TokenStore reports each change, registered screens hear it.
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final List<BaseFragmentCallback> callbacks = new ArrayList<>();

    public static NetworkMonitor getInstance() {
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
        for (BaseFragmentCallback callback : new ArrayList<>(callbacks)) {
            callback.onLoginStateChanged(isLogin);
        }
    }
}
