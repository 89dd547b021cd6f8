package com.valrira.mplearn.net;

import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.ChapterData;
import com.valrira.mplearn.bean.CsrfTokenBean;
import com.valrira.mplearn.bean.CustomizedConditionBean;
import com.valrira.mplearn.bean.CustomizedPackageBean;
import com.valrira.mplearn.bean.LoginResponseData;
import com.valrira.mplearn.bean.MyChapterBean;
import com.valrira.mplearn.bean.PackageDetailBean;
import com.valrira.mplearn.bean.PagckageBean;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.RegisterBean;
import com.valrira.mplearn.bean.SearchBean;
import com.valrira.mplearn.bean.ShopCarAddData;
import com.valrira.mplearn.bean.ShopCarCountData;
import com.valrira.mplearn.bean.ShopCarDelData;
import com.valrira.mplearn.bean.ShopCarItemBean;
import com.valrira.mplearn.bean.SubmitOrderBean;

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

    // Course catalogue, packages, cart, my courses and search
    @GET("getChapterData")
    Call<BaseResponse<ChapterData>> getChapterData(@Query("subject") int subject, @Query("version_id") int versionId,
            @Query("grade_id") int gradeId, @Query("module_id") int moduleId, @Query("sort") int sort,
            @Query("platform") String platform);

    @GET("getNumShopCar")
    Call<BaseResponse<ShopCarCountData>> getNumShopCar();

    @FormUrlEncoded
    @POST("postAddShopCar")
    Call<BaseResponse<ShopCarAddData>> postAddShopCar(@Field("id") String id, @Field("type") int type);

    @FormUrlEncoded
    @POST("postDelShopCar")
    Call<BaseResponse<ShopCarDelData>> postDelShopCar(@Field("course_id") String courseId, @Field("package_id") String packageId);

    @FormUrlEncoded
    @POST("postSubmitOrder")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("course_ids") String courseIds, @Field("package_ids") String packageIds,
            @Field("coupon_ids") String couponIds);

    @GET("getCustomizedConditionData")
    Call<BaseResponse<CustomizedConditionBean>> getCustomizedConditionData();

    @GET("getCustomizedPackageData")
    Call<BaseResponse<List<CustomizedPackageBean>>> getCustomizedPackageData(@Query("grade") int grade, @Query("textbook") int textbook);

    @GET("getPackageListData")
    Call<BaseResponse<List<PagckageBean>>> getPackageListData();

    @GET("getPackageDetailInfo")
    Call<BaseResponse<PackageDetailBean>> getPackageDetailInfo(@Query("id") String id);

    @GET("getShopCarList")
    Call<BaseResponse<List<ShopCarItemBean>>> getShopCarList();

    @GET("getMyCourses")
    Call<BaseResponse<List<MyChapterBean.CourseBean>>> getMyCourses();

    @GET("getSearchData")
    Call<BaseResponse<SearchBean>> getSearchData(@Query("keyword") String keyword);
}
