/*
 * Routes each event to the listeners registered for the exact runtime class of its value and calls
 * them on the main thread. register and unregister change a shared class-to-list map under the
 * bus's lock. post either delivers at once on the main thread or queues the delivery through a
 * Handler on the main looper.
 */
package y4;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内唯一的事件总线：事件交给为其 value 类型注册的监听者，在主线程上回调。
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Class<?>, List<EventListener<?>>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized <T> void register(EventListener<T> listener, Class<T> type) {
        List<EventListener<?>> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // contains uses equals, so a listener registered twice for the same type is stored once
        // and called once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** 从所有类型上注销 */
    public synchronized void unregister(Object listener) {
        // Lists emptied this way stay in the map.
        for (List<EventListener<?>> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void post(final Event<?> event) {
        // On the main thread, listeners have all run by the time post returns; from any other
        // thread, delivery happens later, in the order the events were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(Event<?> event) {
        if (event == null || event.value == null) {
            return;
        }
        List<EventListener<?>> targets;
        synchronized (this) {
            // getClass matches exactly. A listener registered for a supertype or an interface gets
            // nothing: one registered for Object, for example, never receives an event whose value
            // is a String.
            List<EventListener<?>> list = listeners.get(event.value.getClass());
            if (list == null) {
                return;
            }
            // The list is copied under the lock and the callbacks run outside it, so a listener
            // can register or unregister during onEvent without altering this loop or holding the
            // lock.
            targets = new ArrayList<>(list);
        }
        for (EventListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
