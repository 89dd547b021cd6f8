/*
 * Stand-in for Umeng share's UMShareAPI. Installation and support are read from the package
 * manager. Authorisation is handed to the platform's app and its answer (the result extras) is
 * read back in onActivityResult; a platform whose app is missing reports onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int REQUEST_AUTH = 0x5A17;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private SHARE_MEDIA authPlatform;
    private UMAuthListener authListener;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Installed, and the app takes shared text. */
    public boolean isSupport(Activity activity, SHARE_MEDIA platform) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.getPackageName());
        return isInstall(activity, platform) && send.resolveActivity(activity.getPackageManager()) != null;
    }

    /**
     * The platform's launcher activity is started for a result, and the user data become whatever
     * extras it returns; Umeng's SDK runs the platform's own login and returns its profile fields.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(platform.getPackageName());
        if (!isInstall(activity, platform) || launch == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
            return;
        }
        authPlatform = platform;
        authListener = listener;
        activity.startActivityForResult(launch, REQUEST_AUTH);
    }

    /** Completes a pending authorisation: the platform's result extras become the user data. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || authListener == null) {
            return;
        }
        UMAuthListener listener = authListener;
        SHARE_MEDIA platform = authPlatform;
        authListener = null;
        authPlatform = null;
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || extras == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
            return;
        }
        Map<String, String> info = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            info.put(key, value == null ? null : String.valueOf(value));
        }
        listener.onComplete(platform, ACTION_GET_PROFILE, info);
    }
}
