package com.valrira.mplearn.net;

import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.CsrfTokenBean;
import com.valrira.mplearn.bean.PersonalBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's server calls. The interceptor adds token and csrf_token to every one.
 */
public interface APIService {
    @GET("getCsrfToken")
    Call<BaseResponse<CsrfTokenBean>> getCsrfToken();

    @FormUrlEncoded
    @POST("postSMSCode")
    Call<BaseResponse> postSMSCode(@Field("phone") String phone);

    @GET("getPersonal")
    Call<BaseResponse<PersonalBean>> getPersonal();
}
