package com.valrira.mplearn.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valrira.mplearn.net.InterceptorHelper;
import com.valrira.mplearn.net.RetrofitBuilder;
import com.valrira.mplearn.net.RetrofitClient;
import com.valrira.mplearn.net.TokenStore;

import app.ContextHolder;
import app.image.AppConfig;
import config.PayConfig;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Assembles what the screens share: the token store and the API client.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(TokenStore.getTokenStore().getToken());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.getInstance().setContext(this);
        AppConfig.init(this);
        TokenStore.getTokenStore().init(this);
        RetrofitBuilder builder = new RetrofitBuilder()
                .baseUrl(PayConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(InterceptorHelper.getTokenInterceptor())
                .addLogInterceptor();
        // Answers are handled on the main thread, as the screens expect.
        builder.mBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        RetrofitClient.getRetrofit().init(builder.build());
    }
}
