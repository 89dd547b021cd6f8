/*
 * Sets up process-wide state once, in onCreate, in a fixed order. The shared context, app config
 * and token store come first, then the Retrofit client, the image loader and the video download
 * folder. Analytics, push and sharing start separately, through initUmengSdk. An ActivityTracker
 * keeps every created and not yet destroyed activity in a list, which exitApp uses to close them
 * all before killing the process.
 */
package com.valrira.mplearn.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import com.valrira.mplearn.net.InterceptorHelper;
import com.valrira.mplearn.net.RetrofitBuilder;
import com.valrira.mplearn.net.RetrofitClient;
import com.valrira.mplearn.net.TokenStore;

import app.ContextHolder;
import app.image.AppConfig;
import app.image.ImageLoader;
import app.image.SharedPrefs;
import config.PayConfig;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Assembles what the screens share: the token store, the API client, the image loader and the
 * SDKs, and keeps the
 * open screens so that the app can be left as a whole.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static MyApplication instance;
    /**
     * Holds activities from creation until destruction, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();
    private boolean umengStarted;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Logged in means the stored token is non-empty; a null token counts as logged out.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(TokenStore.getTokenStore().getToken());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.getInstance().setContext(this);
        AppConfig.init(this);
        // Initialised before the Retrofit client, which gets the token interceptor below.
        TokenStore.getTokenStore().init(this);
        RetrofitBuilder builder = new RetrofitBuilder()
                .baseUrl(PayConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(InterceptorHelper.getTokenInterceptor())
                .addLogInterceptor();
        // Answers are handled on the main thread, as the screens expect.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Replaces Retrofit's callback executor, so every response callback is posted to the main
        // looper.
        builder.mBuilder.callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        });
        // Built only after the executor is set, since the executor must be on the builder before
        // build.
        RetrofitClient.getRetrofit().init(builder.build());
        ImageLoader.getInstance().setContext(this);
        // Videos are downloaded under the storage chosen on the download-path screen, else the
        // internal one.
        String downloadPath = (String) SharedPrefs.get(this, "DOWNLOAD_PATH", "none");
        // "none" is the default when no path was ever saved, and the internal storage path is then
        // used. Either way, videos go under the chosen path plus /mplearn/VideoDownload.
        if ("none".equals(downloadPath)) {
            downloadPath = PolyvDevMountInfo.getInstance().getInternalSDCardPath();
        }
        PolyvSDKClient.getInstance().setDownloadDir(new File(downloadPath + "/mplearn/VideoDownload"));
        // Registered last; only activities created from now on are tracked for exitApp.
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /** Starts analytics, push and sharing once (after the phone-state permission is settled). */
    public void initUmengSdk() {
        // Guards against a second start; later calls return at once.
        if (umengStarted) {
            return;
        }
        umengStarted = true;
        UMConfigure.init(this, null, AnalyticsConfig.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        // Registration results are ignored; both callbacks are empty.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        PlatformConfig.setWeixin(PayConfig.WX_APP_ID, null);
    }

    /** Closes every open screen and ends the process. */
    public void exitApp() {
        // Iterates a copy, so removals by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Lets analytics save its data before the next line kills the process.
        MobclickAgent.onKillProcess(this);
        // Ends the process at once, so the finishing activities may never reach onDestroy.
        Process.killProcess(Process.myPid());
    }

    /**
     * Only creation and destruction matter here; the other callbacks are empty.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
