/*
 * Stand-in for Umeng's PushAgent. There is no push service here: register hands out a device
 * token made and kept on this device, and aliases are kept in this app's preferences. Callbacks
 * run on the main thread.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * The token is 32 hex digits from a random UUID, saved under device_token so every later call
     * gets the same one; Umeng's agent gets its token from its push server.
     */
    public void register(final IUmengRegisterCallback callback) {
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (alias == null || alias.isEmpty()) {
            report(callBack, false, "alias is empty");
            return;
        }
        prefs.edit().putString("alias_" + type, alias).apply();
        report(callBack, true, "alias " + alias + " added");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean had = alias != null && alias.equals(prefs.getString("alias_" + type, null));
        if (had) {
            prefs.edit().remove("alias_" + type).apply();
        }
        report(callBack, had, had ? "alias " + alias + " removed" : "alias not set");
    }

    /**
     * The handler is only kept and never called here, since no notification ever arrives; Umeng's
     * agent calls it when a pushed notification is tapped.
     */
    public void setNotificationClickHandler(UmengNotificationClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    private void report(final UTrack.ICallBack callBack, final boolean success, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(success, message);
            }
        });
    }
}
