/*
 * Checks how HttpCallback delivers answers from the Retrofit client. A normal answer reaches
 * onSuccess on the main looper, and the request carries the token and the csrf token. A business
 * code in the body reaches onError instead. Recorder stores whatever arrives so the tests can
 * await done and then assert.
 */
package com.valrira.mplearn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.callback.HttpCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Records what reaches the callback, and on which thread. */
    static class Recorder<T> extends HttpCallback<T> {
        T body;
        Integer errorCode;
        boolean onMainThread;

        @Override
        public void onSuccess(Call<T> call, T t) {
            body = t;
            // The comparison runs at delivery time, so it reflects the thread the callback
            // actually ran on.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(int code, String msg) {
            errorCode = code;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Done once either path has fired; a success whose body is null would never count.
         */
        boolean done() {
            return body != null || errorCode != null;
        }
    }

    @Test
    public void callCarriesTokenAndCsrfAndAnswersOnMainLooper() {
        standIn.login("13800000001");
        // A csrf token is set with a null first argument; the request must carry it as csrf_token
        // and the stored token as token.
        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(null, "csrf-42"));
        Recorder<BaseResponse<PersonalBean>> callback = new Recorder<>();

        RetrofitClient.getAPIService().getPersonal().enqueue(callback);
        StandIn.await(callback::done);

        assertEquals("Lin", callback.body.getData().getNick());
        assertEquals("csrf-42", standIn.server.lastParams.get("csrf_token"));
        assertEquals(TokenStore.getTokenStore().getToken(), standIn.server.lastParams.get("token"));
        assertTrue(callback.onMainThread);
    }

    @Test
    public void businessCodeBecomesOnError() {
        Recorder<BaseResponse> callback = new Recorder<>();

        // The server answers this SMS request with business code 40001, which must reach onError
        // while body stays null.
        RetrofitClient.getAPIService().postSMSCode("12").enqueue(callback);
        StandIn.await(callback::done);

        assertEquals(Integer.valueOf(40001), callback.errorCode);
        assertNull(callback.body);
    }

}
