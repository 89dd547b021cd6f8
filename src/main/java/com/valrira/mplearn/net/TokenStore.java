/*
 * Process-wide store of the session token and CSRF value, backed by the "Login" shared
 * preferences. init must run before the getters, which read the in-memory RefreshTokenData.
 * setRefreshTokenData writes both memory and preferences and tells the login observable about
 * login or logout. forceLogout clears the session and can open a logout notice.
 */
package com.valrira.mplearn.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valrira.mplearn.activity.DialogLoginOutActivity;

import t4.LoginStateObservable;

public class TokenStore {
    private Context context;

    private TokenStore() {}

    public static TokenStore getTokenStore(){
        return TokenStore.SingleTokenStore.INSTANCE;
    }

    private RefreshTokenData refreshTokenData;

    private LoginStateObservable loginStateObservable;



    public String getToken(){
        return refreshTokenData.getToken();
    }

    public String getCsrfToken(){
        return refreshTokenData.getCsrf_code_value();
    }


    /**
     * Preferences are read only on the first call. Later calls keep the in-memory tokens but
     * replace the context used for writes and activity starts.
     */
    public void init(Context context){
        this.context = context;
        if(refreshTokenData==null){
            refreshTokenData = new RefreshTokenData(
                    context.getSharedPreferences("Login",Context.MODE_PRIVATE)
                            .getString("token",null),
                    context.getSharedPreferences("Login",Context.MODE_PRIVATE)
                            .getString("csrf_code_value",null)
            );
        }
        loginStateObservable = LoginStateObservable.getInstance();
    }

    public void setRefreshTokenData(RefreshTokenData token){
        SharedPreferences.Editor editor = context.getSharedPreferences("Login",
                Context.MODE_PRIVATE).edit();
        // Null clears both values; putString with null removes the key, and observers hear a
        // logout.
        if(token==null){
            refreshTokenData.setToken(null);
            refreshTokenData.setCsrf_code_value(null);
            editor.putString("csrf_code_value",null);
            editor.putString("token",null);
            loginStateObservable.notifyChanged(false);
        }else{
            // Non-null fields overwrite and null fields keep the current value. Login is announced
            // only when a new token is present, so a CSRF-only update notifies nobody.
            String csrf_code_value = token.getCsrf_code_value();
            String newToken = token.getToken();
            if(csrf_code_value!=null){
                refreshTokenData.setCsrf_code_value(csrf_code_value);
                editor.putString("csrf_code_value",csrf_code_value);
            }
            if(newToken!=null){
                refreshTokenData.setToken(newToken);
                editor.putString("token",newToken);
                loginStateObservable.notifyChanged(true);
            }
        }
        // commit writes synchronously, so the cleared or new tokens are on disk before returning;
        // saveRequestTime uses apply instead.
        editor.commit();
    }

    public void saveRequestTime(long time){
        SharedPreferences.Editor editor = context.getSharedPreferences("Login",
                Context.MODE_PRIVATE).edit();
        editor.putLong("request_time",time);
        editor.apply();
    }

    public long getRequestTime(){
        // Returns 0 when no time has been saved.
        return context.getSharedPreferences("Login",Context.MODE_PRIVATE)
                .getLong("request_time",0);
    }

    /**
     * 强制用户退出,更改登录状态,更改token为null
     */
    public void forceLogout(boolean isShowDialog){
        setRefreshTokenData(null);
        if (!isShowDialog) return;
        Intent intent = new Intent(context,DialogLoginOutActivity.class);
        // NEW_TASK is required because the stored context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public RefreshTokenData getRefreshTokenData(){
        return refreshTokenData;
    }

    public static class SingleTokenStore{
        public static final TokenStore INSTANCE = new TokenStore();
    }
}
