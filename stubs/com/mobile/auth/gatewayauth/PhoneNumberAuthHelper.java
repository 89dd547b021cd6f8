/*
 * Sign-in stand-in for Aliyun's one-click login (carrier gateway auth). It is not rebuilt: the
 * environment check reports that one-click authorisation is not available, and every token
 * request fails, so the app takes its own login path.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.InitResult;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult(false, null);
    }

    /**
     * The timeout is ignored and onTokenFailed comes at once on the caller's thread, where
     * Aliyun's helper asks the carrier for a token.
     */
    public void getAuthToken(int timeoutMillis) {
        if (listener != null) {
            listener.onTokenFailed("one-click login is not available on this device");
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
