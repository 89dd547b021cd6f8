package com.valrira.mplearn.net;

import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.CsrfTokenBean;
import com.valrira.mplearn.bean.LoginResponseData;
import com.valrira.mplearn.bean.OptionBean;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.PersonalDetailBean;
import com.valrira.mplearn.bean.RegisterBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server calls. The interceptor adds token and csrf_token to every one.
 */
public interface APIService {
    @GET("getCsrfToken")
    Call<BaseResponse<CsrfTokenBean>> getCsrfToken();

    @FormUrlEncoded
    @POST("postSMSCode")
    Call<BaseResponse> postSMSCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("postOneClickVerify")
    Call<BaseResponse<LoginResponseData>> postOneClickVerify(@Field("phone") String phone, @Field("access_token") String aliToken,
            @Field("type") String type, @Field("channel") String channel, @Field("invite_code") String inviteCode,
            @Field("appid") int appId);

    @FormUrlEncoded
    @POST("postLogin")
    Call<BaseResponse<LoginResponseData>> postLogin(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("postSmsLogin")
    Call<BaseResponse<LoginResponseData>> postSmsLogin(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("postThirdLogin")
    Call<BaseResponse<LoginResponseData>> postThirdLogin(@Field("openid") String openId, @Field("type") String type,
            @Field("access_token") String accessToken);

    @FormUrlEncoded
    @POST("postReg")
    Call<BaseResponse<RegisterBean>> postReg(@Field("phone") String phone, @Field("password") String password,
            @Field("captcha") String captcha, @Field("os") String os, @Field("provider") String provider,
            @Field("invite_code") String inviteCode, @Field("access_token") String accessToken,
            @Field("openid") String openId, @Field("type") String type, @Field("channel") String channel,
            @Field("appid") int appId);

    @FormUrlEncoded
    @POST("postUserBind")
    Call<BaseResponse> postUserBind(@Field("os") String os, @Field("access_token") String accessToken,
            @Field("openid") String openId, @Field("type") String type);

    @GET("getPersonal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    // Settings, profile, account safety and about
    @GET("getPersonalDetail")
    Call<BaseResponse<PersonalDetailBean>> getPersonalDetail();

    @FormUrlEncoded
    @POST("postProfileAvatar")
    Call<BaseResponse> postProfileAvatar(@Field("type") String type, @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("postUpdateProfile")
    Call<BaseResponse> postUpdateProfile(@Field("value") String value, @Field("field") String field);

    @FormUrlEncoded
    @POST("postUnbind")
    Call<BaseResponse> postUnbind(@Field("type") String type);

    @GET("getRegions")
    Call<BaseResponse<List<OptionBean>>> getRegions(@Query("parent_id") String parentId);

    @GET("getSchools")
    Call<BaseResponse<List<OptionBean>>> getSchools(@Query("area_id") String areaId, @Query("grade_id") int gradeId);

    @FormUrlEncoded
    @POST("postBindPhone")
    Call<BaseResponse> postBindPhone(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("postChangePassword")
    Call<BaseResponse> postChangePassword(@Field("old_password") String oldPassword, @Field("new_password") String newPassword);
}
