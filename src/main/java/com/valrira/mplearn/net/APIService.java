package com.valrira.mplearn.net;

import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.AdsData;
import com.valrira.mplearn.bean.AppShareBean;
import com.valrira.mplearn.bean.CsrfTokenBean;
import com.valrira.mplearn.bean.FeedbackBean;
import com.valrira.mplearn.bean.GetReductionCouponBean;
import com.valrira.mplearn.bean.LoginResponseData;
import com.valrira.mplearn.bean.MessageBean;
import com.valrira.mplearn.bean.NewsDataBean;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.RegisterBean;
import com.valrira.mplearn.bean.SuperRemindBean;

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

    // Messages, news, feedback, ads, push and the in-app web page
    @GET("getMessageData")
    Call<BaseResponse<MessageBean>> getMessageData(@Query("type") int type);

    @GET("getSuperRemindListData")
    Call<BaseResponse<List<SuperRemindBean>>> getSuperRemindListData(@Query("type") int type, @Query("page") int page);

    @FormUrlEncoded
    @POST("postDeleteMessage")
    Call<BaseResponse> postDeleteMessage(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("postMarkMessageReaded")
    Call<BaseResponse> postMarkMessageReaded(@Field("ids") String ids);

    @GET("getOrderMessagesData")
    Call<BaseResponse<List<MessageBean.OrderMessageBean>>> getOrderMessagesData(@Query("page") int page);

    @GET("getFeedback")
    Call<BaseResponse<FeedbackBean>> getFeedback(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("getAdsData")
    Call<BaseResponse<List<AdsData.DataBean>>> getAdsData();

    @GET("getReductionCoupon")
    Call<BaseResponse<GetReductionCouponBean>> getReductionCoupon(@Query("type") String type, @Query("package_id") String packageId);

    @GET("getNewsData")
    Call<BaseResponse<NewsDataBean>> getNewsData(@Query("appid") int appId, @Query("page_size") int pageSize, @Query("page") int page);

    @FormUrlEncoded
    @POST("postFeedback")
    Call<BaseResponse> postFeedback(@Field("content") String content, @Field("images") String images);

    // Sharing: share dialogs, invite friends, cards, QR code
    @GET("getAppShareCode")
    Call<BaseResponse<AppShareBean>> getAppShareCode();

    @FormUrlEncoded
    @POST("postShareLog")
    Call<BaseResponse> postShareLog(@Field("channel") String channel, @Field("pid") int pid);
}
