/*
 * Fluent wrapper that collects Retrofit factories and OkHttp interceptors; build() then creates
 * the OkHttp client and attaches it to the Retrofit instance.
 */
package com.valrira.mplearn.net;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import app.image.AppConfig;

public class RetrofitBuilder {
    /**
     * Connect timeout in milliseconds (15 s); read and write timeouts are left at OkHttp's
     * defaults.
     */
    private static final long DEFAULT_TIMEOUT=15_000;

    public Retrofit.Builder mBuilder;
    public OkHttpClient.Builder mOkHttpClient;

    public RetrofitBuilder(){
        mOkHttpClient = new OkHttpClient.Builder();
        mOkHttpClient.connectTimeout(DEFAULT_TIMEOUT,TimeUnit.MILLISECONDS);

        mBuilder = new Retrofit.Builder();

    }

    public RetrofitBuilder addCallAdapterFactory(CallAdapter.Factory factory){
        mBuilder.addCallAdapterFactory(factory);
        return this;
    }

    public RetrofitBuilder addConverterFactory(Converter.Factory factory){
        mBuilder.addConverterFactory(factory);
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor){
        mOkHttpClient.addInterceptor(interceptor);
        return this;
    }

    /**
     * The logger is added only in debug builds. Its place among the interceptors depends on when
     * this is called relative to addInterceptor.
     */
    public RetrofitBuilder addLogInterceptor(){
        if(AppConfig.isDebug()){
            Interceptor interceptor = InterceptorHelper.getLogInterceptor();
            mOkHttpClient.addInterceptor(interceptor);
        }
        return this;
    }

    public RetrofitBuilder baseUrl(String url){
        mBuilder.baseUrl(url);
        return this;
    }

    /**
     * The client is built from the interceptors added so far, so all add calls must come before
     * build.
     */
    public Retrofit build(){
        mBuilder.client(mOkHttpClient.build());
        return mBuilder.build();
    }
}
