package com.valrira.mplearn.net;

import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.CsrfTokenBean;
import com.valrira.mplearn.bean.LoginResponseData;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.RegisterBean;
import com.valrira.mplearn.bean.VideoCommentBeanNew;
import com.valrira.mplearn.bean.VideoDetailBean;
import com.valrira.mplearn.bean.VideoInfoBean;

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

    // Video: course detail, full-screen player, small window, downloads, download folder
    @GET("getVideoDeatailData")
    Call<BaseResponse<VideoDetailBean>> getVideoDeatailData(@Query("appid") int appId, @Query("cid") String cid,
            @Query("vid") String vid);

    @GET("getVideoCommentData")
    Call<BaseResponse<VideoCommentBeanNew>> getVideoCommentData(@Query("vid") int vid, @Query("hot") int hot,
            @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("submitVideoComment")
    Call<BaseResponse> submitVideoComment(@Field("vid") int vid, @Field("content") String content);

    @FormUrlEncoded
    @POST("postVideoLike")
    Call<BaseResponse> postVideoLike(@Field("vid") String vid);

    @FormUrlEncoded
    @POST("postPlayEnd")
    Call<BaseResponse> postPlayEnd(@Field("appid") int appId, @Field("vid") String vid, @Field("end_pos") String endPos,
            @Field("start_time") String startTime, @Field("play_time") int playTime);

    @FormUrlEncoded
    @POST("commitCourseEvaluation")
    Call<BaseResponse> commitCourseEvaluation(@Field("cid") int cid, @Field("star") int star);

    @GET("getVideoInfoData")
    Call<BaseResponse<VideoInfoBean>> getVideoInfoData(@Query("vid") String vid);
}
