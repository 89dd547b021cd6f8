/*
 * Adapts Retrofit's two callback methods into one success path and one error path that subclasses
 * implement. Checks run in order: HTTP status and body first, then, for BaseResponse bodies only,
 * the business code; any other body type goes straight to onSuccess.
 */
package com.valrira.mplearn.callback;

import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.net.TokenStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a Retrofit answer into onSuccess, or onError(code, msg) for an HTTP error, a missing body,
 * a non-zero business code or a failed call (-1). An invalid token logs the user out first.
 */
public abstract class HttpCallback<T> implements Callback<T> {
    /** The business code the server answers for a missing, unknown or expired token. */
    public static final int TOKEN_INVALID = 40101;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onError(response.code(), response.message());
            return;
        }
        if (body instanceof BaseResponse) {
            BaseResponse<?> baseResponse = (BaseResponse<?>) body;
            // An invalid token forces logout but does not return, so the next check still reports
            // it, e.g. 40101 calls forceLogout(true) and then onError(40101, msg).
            if (baseResponse.getCode() == TOKEN_INVALID) {
                TokenStore.getTokenStore().forceLogout(true);
            }
            if (baseResponse.getCode() != 0) {
                onError(baseResponse.getCode(), baseResponse.getMsg());
                return;
            }
        }
        onSuccess(call, body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -1 marks a failed call, apart from any HTTP code; msg may be null, since
        // Throwable.getMessage can be.
        onError(-1, t.getMessage());
    }

    public abstract void onSuccess(Call<T> call, T t);

    public abstract void onError(int code, String msg);
}
