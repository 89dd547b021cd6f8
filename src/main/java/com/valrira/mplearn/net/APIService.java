/*
 * Declares the server endpoints for Retrofit: each method names a path relative to the configured
 * base URL, and Retrofit generates the implementation that turns its arguments into an HTTP
 * request. Methods marked @FormUrlEncoded send their @Field arguments as a form body, while @GET
 * methods put their @Query arguments in the URL. Every method returns an unexecuted Call whose
 * body is parsed into BaseResponse, typed with the expected data where there is one; the fragments
 * run it with enqueue and an HttpCallback. A Call runs only once, so sending it again needs
 * clone().
 */
package com.valrira.mplearn.net;

import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.ContactBean;
import com.valrira.mplearn.bean.CsrfTokenBean;
import com.valrira.mplearn.bean.ExchangeAllCourseBean;
import com.valrira.mplearn.bean.HostDataBean;
import com.valrira.mplearn.bean.LastVideoSeeData;
import com.valrira.mplearn.bean.ExcersizeResultBean;
import com.valrira.mplearn.bean.ExerciseBean;
import com.valrira.mplearn.bean.LoginResponseData;
import com.valrira.mplearn.bean.OptionBean;
import com.valrira.mplearn.bean.AdsData;
import com.valrira.mplearn.bean.AppShareBean;
import com.valrira.mplearn.bean.FeedbackBean;
import com.valrira.mplearn.bean.GetReductionCouponBean;
import com.valrira.mplearn.bean.MessageBean;
import com.valrira.mplearn.bean.NewsDataBean;
import com.valrira.mplearn.bean.ChapterData;
import com.valrira.mplearn.bean.CustomizedConditionBean;
import com.valrira.mplearn.bean.CustomizedPackageBean;
import com.valrira.mplearn.bean.MyChapterBean;
import com.valrira.mplearn.bean.PackageDetailBean;
import com.valrira.mplearn.bean.PagckageBean;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.QuestionBean;
import com.valrira.mplearn.bean.QuestionRecordBean;
import com.valrira.mplearn.bean.QuestionStatisticsBean;
import com.valrira.mplearn.bean.PersonalDetailBean;
import com.valrira.mplearn.bean.RegisterBean;
import com.valrira.mplearn.bean.VipCourseBean;
import com.valrira.mplearn.bean.VipVerifyBean;
import com.valrira.mplearn.bean.ZeroPriceCourseBean;
import com.valrira.mplearn.bean.SubmitAnswerData;
import com.valrira.mplearn.bean.VideoRankBean;

import java.util.List;

import com.valrira.mplearn.bean.AliPayInfoBean;
import com.valrira.mplearn.bean.MyCouponBean;
import com.valrira.mplearn.bean.OrderBean;
import com.valrira.mplearn.bean.RechargeBean;
import com.valrira.mplearn.bean.UseCouponCourseBean;
import com.valrira.mplearn.bean.UseCouponPackageBean;
import com.valrira.mplearn.bean.VipOrderBean;
import com.valrira.mplearn.bean.VipOrderHistoryBean;
import com.valrira.mplearn.bean.VipPackageBean;
import com.valrira.mplearn.bean.WxPayInfoBean;

import java.util.Map;
import com.valrira.mplearn.bean.SuperRemindBean;
import com.valrira.mplearn.bean.SearchBean;
import com.valrira.mplearn.bean.ShopCarAddData;
import com.valrira.mplearn.bean.ShopCarCountData;
import com.valrira.mplearn.bean.ShopCarDelData;
import com.valrira.mplearn.bean.ShopCarItemBean;
import com.valrira.mplearn.bean.SubmitOrderBean;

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
    /**
     * This has no parameters; like every method here, nothing is sent until the returned Call is
     * enqueued or executed.
     */
    @GET("getCsrfToken")
    Call<BaseResponse<CsrfTokenBean>> getCsrfToken();

    /**
     * Declared with a raw BaseResponse, so no typed data is parsed for this call.
     */
    @FormUrlEncoded
    @POST("postSMSCode")
    Call<BaseResponse> postSMSCode(@Field("phone") String phone);

    /**
     * Six form fields: the Java parameter aliToken is sent under the key access_token, and appid
     * is an int, so it is always in the body. Retrofit leaves any String argument passed as null
     * out of the form.
     */
    @FormUrlEncoded
    @POST("postOneClickVerify")
    Call<BaseResponse<LoginResponseData>> postOneClickVerify(@Field("phone") String phone, @Field("access_token") String aliToken,
            @Field("type") String type, @Field("channel") String channel, @Field("invite_code") String inviteCode,
            @Field("appid") int appId);

    /**
     * Returns the same LoginResponseData type as the other login calls, so one response handler
     * can serve every login path.
     */
    @FormUrlEncoded
    @POST("postLogin")
    Call<BaseResponse<LoginResponseData>> postLogin(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("postSmsLogin")
    Call<BaseResponse<LoginResponseData>> postSmsLogin(@Field("phone") String phone, @Field("code") String code);

    /** A login with the stored token, as on a later launch. */
    @POST("postTokenLogin")
    Call<BaseResponse<LoginResponseData>> postTokenLogin();

    @FormUrlEncoded
    @POST("postThirdLogin")
    Call<BaseResponse<LoginResponseData>> postThirdLogin(@Field("openid") String openId, @Field("type") String type,
            @Field("access_token") String accessToken);

    /**
     * Eleven fields in one form body; a String argument passed as null is left out rather than
     * sent as an empty value.
     */
    @FormUrlEncoded
    @POST("postReg")
    Call<BaseResponse<RegisterBean>> postReg(@Field("phone") String phone, @Field("password") String password,
            @Field("captcha") String captcha, @Field("os") String os, @Field("provider") String provider,
            @Field("invite_code") String inviteCode, @Field("access_token") String accessToken,
            @Field("openid") String openId, @Field("type") String type, @Field("channel") String channel,
            @Field("appid") int appId);

    /**
     * Sends the same third-party fields as postReg, without the phone, password and registration
     * ones.
     */
    @FormUrlEncoded
    @POST("postUserBind")
    Call<BaseResponse> postUserBind(@Field("os") String os, @Field("access_token") String accessToken,
            @Field("openid") String openId, @Field("type") String type);

    /**
     * Returns PersonalBean, the same type VideoOrbitFragment reads back from preferences under
     * USER_DATA.
     */
    @GET("getPersonal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    // The main screen and its four tabs
    @FormUrlEncoded
    @POST("exchangeAllCouese")
    Call<BaseResponse<ExchangeAllCourseBean>> exchangeAllCouese(@Field("code") String code);

    @GET("getContactInfo")
    Call<BaseResponse<ContactBean>> getContactInfo();

    @GET("getHostDataInfo")
    Call<BaseResponse<HostDataBean>> getHostDataInfo(@Query("appid") int appId);

    @GET("getFreeChapter")
    Call<BaseResponse<List<ZeroPriceCourseBean.DataEntity>>> getFreeChapter(@Query("appid") int appId);

    /**
     * pay_type goes as an int field and src_uri as a String one.
     */
    @FormUrlEncoded
    @POST("postPayOrderQuickly")
    Call<BaseResponse> postPayOrderQuickly(@Field("order_id") String orderId, @Field("pay_type") int payType,
            @Field("src_uri") String srcUri);

    @GET("getLastVideoSee")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();

    @FormUrlEncoded
    @POST("vipVerifyInfo")
    Call<BaseResponse<VipVerifyBean>> vipVerifyInfo(@Field("appid") int appId);

    @GET("getVipCourseInfo")
    Call<BaseResponse<List<VipCourseBean>>> getVipCourseInfo(@Query("appid") int appId);
    // Exercises and learning statistics
    @GET("getVideoQuestion")
    Call<BaseResponse<ExerciseBean>> getVideoQuestion(@Query("appid") int appId, @Query("vid") int vid,
            @Query("last_qid") int lastQid, @Query("type") int type);

    /**
     * seconds is an int, so a value of zero is still sent as seconds=0.
     */
    @FormUrlEncoded
    @POST("postSubmitAnswer")
    Call<BaseResponse<SubmitAnswerData>> postSubmitAnswer(@Field("appid") int appId, @Field("qid") int qid,
            @Field("answer") String answer, @Field("seconds") int seconds);

    @GET("getExcersizeResult")
    Call<BaseResponse<ExcersizeResultBean>> getExcersizeResult(@Query("appid") int appId, @Query("vid") int vid);

    @FormUrlEncoded
    @POST("postExcerciseFeedback")
    Call<BaseResponse> postExcerciseFeedback(@Field("qid") int qid, @Field("type") int type,
            @Field("apptype") int appType, @Field("content") String content);

    /**
     * Returns a single QuestionBean, the same type LookExerciseFragment reaches through
     * QuestionRecordBean.getQuestion.
     */
    @GET("getQuestion")
    Call<BaseResponse<QuestionBean>> getQuestion(@Query("qid") int qid);

    /**
     * Takes vid as a String, unlike getVideoQuestion's int; on the wire both become the same query
     * text.
     */
    @GET("getVideoQuestions")
    Call<BaseResponse<List<QuestionBean>>> getVideoQuestions(@Query("vid") String vid);

    /**
     * Read by VideoOrbitFragment, whose data holds the user's totals and rank plus a ranking list.
     */
    @GET("getVideoRank")
    Call<BaseResponse<VideoRankBean>> getVideoRank();

    /**
     * Read by TestOrbitFragment, which prints its five counters.
     */
    @GET("getQuestionStatistics")
    Call<BaseResponse<QuestionStatisticsBean>> getQuestionStatistics();

    /**
     * LookExerciseFragment calls this with the subject from its arguments and treats null data as
     * an empty list.
     */
    @GET("getQuestionRecords")
    Call<BaseResponse<List<QuestionRecordBean>>> getQuestionRecords(@Query("subject") int subject);
    // Orders, payments, VIP, wallet and coupons
    @GET("getOrder")
    Call<BaseResponse<List<OrderBean>>> getOrder(@Query("page") int page, @Query("type") int type);

    /**
     * Order ids are passed as Strings here and in the cancel and delete calls below.
     */
    @GET("getOrderDetail")
    Call<BaseResponse<OrderBean>> getOrderDetail(@Query("id") String id);

    /**
     * Sends a single id form field and returns no typed data.
     */
    @FormUrlEncoded
    @POST("postCancelOrder")
    Call<BaseResponse> postCancelOrder(@Field("id") String id);

    @FormUrlEncoded
    @POST("postDeleteOrder")
    Call<BaseResponse> postDeleteOrder(@Field("id") String id);

    @FormUrlEncoded
    @POST("postNewlyBuy")
    Call<BaseResponse> postNewlyBuy(@Field("id") int id);

    @FormUrlEncoded
    @POST("postCancelRefundOrder")
    Call<BaseResponse> postCancelRefundOrder(@Field("refund_id") String refundId);

    @FormUrlEncoded
    @POST("postRequestRefund")
    Call<BaseResponse> postRequestRefund(@Field("oid") String oid, @Field("reason") String reason);

    /**
     * Data is parsed into the nested OrderBean.RefundBean type.
     */
    @GET("getRefundInfo")
    Call<BaseResponse<OrderBean.RefundBean>> getRefundInfo(@Query("rid") String rid);

    /**
     * ticket_id is a String, so passing null leaves it out of the form.
     */
    @FormUrlEncoded
    @POST("postPayOrder")
    Call<BaseResponse> postPayOrder(@Field("id") String id, @Field("ticket_id") String ticketId);

    /**
     * Data is parsed as a map from String keys to VipPackageBean.
     */
    @GET("getVipPackageInfo")
    Call<BaseResponse<Map<String, VipPackageBean>>> getVipPackageInfo(@Query("appid") int appId);

    /**
     * Returns VipOrderBean, the same type postRechargeOrder returns.
     */
    @FormUrlEncoded
    @POST("createOrder")
    Call<BaseResponse<VipOrderBean>> createOrder(@Field("appid") int appId, @Field("payport") String payport,
            @Field("package_id") int packageId);

    /**
     * Six query parameters; the String ones passed as null are dropped from the URL, while the int
     * order_id and appid are always present.
     */
    @GET("getVipWxPayInfo")
    Call<BaseResponse<WxPayInfoBean>> getVipWxPayInfo(@Query("order_id") int orderId, @Query("type") String type,
            @Query("payport") String payport, @Query("client") String client, @Query("trade_type") String tradeType,
            @Query("appid") int appId);

    /**
     * Takes the same first four parameters as getVipWxPayInfo, without trade_type and appid.
     */
    @GET("getVipAliPayInfo")
    Call<BaseResponse<AliPayInfoBean>> getVipAliPayInfo(@Query("order_id") int orderId, @Query("type") String type,
            @Query("payport") String payport, @Query("client") String client);

    @GET("getVipOrderHistoryInfo")
    Call<BaseResponse<List<VipOrderHistoryBean>>> getVipOrderHistoryInfo(@Query("appid") int appId);

    @GET("getRechargeInfo")
    Call<BaseResponse<RechargeBean>> getRechargeInfo();

    @FormUrlEncoded
    @POST("postRechargeOrder")
    Call<BaseResponse<VipOrderBean>> postRechargeOrder(@Field("money") int money, @Field("payport") String payport);

    /**
     * Returns a list of the same RechargeBean type that getRechargeInfo returns singly.
     */
    @GET("getRechargeHistory")
    Call<BaseResponse<List<RechargeBean>>> getRechargeHistory();

    /**
     * Two overloads share this endpoint: this one sends only token, and the next adds order_id.
     */
    @GET("getUsableCouponData")
    Call<BaseResponse<MyCouponBean>> getUsableCouponData(@Query("token") String token);

    @GET("getUsableCouponData")
    Call<BaseResponse<MyCouponBean>> getUsableCouponData(@Query("token") String token, @Query("order_id") int orderId);

    /**
     * Unlike the usable-coupon calls, this one takes no explicit token parameter.
     */
    @GET("getUselessCouponData")
    Call<BaseResponse<MyCouponBean>> getUselessCouponData();

    /**
     * token, appid and ticket_id all go in the query string.
     */
    @GET("getUseCouponCouese")
    Call<BaseResponse<List<UseCouponCourseBean>>> getUseCouponCouese(@Query("token") String token, @Query("appid") int appId,
            @Query("ticket_id") String ticketId);

    @GET("getUseCouponPackage")
    Call<BaseResponse<List<UseCouponPackageBean>>> getUseCouponPackage(@Query("appid") int appId,
            @Query("ticket_id") String ticketId);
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

    /**
     * parent_id is a String; a null argument leaves the parameter out of the URL entirely.
     */
    @GET("getRegions")
    Call<BaseResponse<List<OptionBean>>> getRegions(@Query("parent_id") String parentId);

    /**
     * area_id is a String and grade_id an int, so grade_id is always sent.
     */
    @GET("getSchools")
    Call<BaseResponse<List<OptionBean>>> getSchools(@Query("area_id") String areaId, @Query("grade_id") int gradeId);

    @FormUrlEncoded
    @POST("postBindPhone")
    Call<BaseResponse> postBindPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * Both passwords go in the form body, not the URL.
     */
    @FormUrlEncoded
    @POST("postChangePassword")
    Call<BaseResponse> postChangePassword(@Field("old_password") String oldPassword, @Field("new_password") String newPassword);
    // Messages, news, feedback, ads, push and the in-app web page
    @GET("getMessageData")
    Call<BaseResponse<MessageBean>> getMessageData(@Query("type") int type);

    /**
     * Both int query parameters are always sent.
     */
    @GET("getSuperRemindListData")
    Call<BaseResponse<List<SuperRemindBean>>> getSuperRemindListData(@Query("type") int type, @Query("page") int page);

    /**
     * ids is sent as one String form field here and in postMarkMessageReaded below.
     */
    @FormUrlEncoded
    @POST("postDeleteMessage")
    Call<BaseResponse> postDeleteMessage(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("postMarkMessageReaded")
    Call<BaseResponse> postMarkMessageReaded(@Field("ids") String ids);

    @GET("getOrderMessagesData")
    Call<BaseResponse<List<MessageBean.OrderMessageBean>>> getOrderMessagesData(@Query("page") int page);

    /**
     * page and page_size are both ints, always present in the query.
     */
    @GET("getFeedback")
    Call<BaseResponse<FeedbackBean>> getFeedback(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("getAdsData")
    Call<BaseResponse<List<AdsData.DataBean>>> getAdsData();

    /**
     * Both are String queries, so null arguments are omitted.
     */
    @GET("getReductionCoupon")
    Call<BaseResponse<GetReductionCouponBean>> getReductionCoupon(@Query("type") String type, @Query("package_id") String packageId);

    @GET("getNewsData")
    Call<BaseResponse<NewsDataBean>> getNewsData(@Query("appid") int appId, @Query("page_size") int pageSize, @Query("page") int page);

    /**
     * images is a single String field alongside content.
     */
    @FormUrlEncoded
    @POST("postFeedback")
    Call<BaseResponse> postFeedback(@Field("content") String content, @Field("images") String images);

    // Sharing: share dialogs, invite friends, cards, QR code
    @GET("getAppShareCode")
    Call<BaseResponse<AppShareBean>> getAppShareCode();

    /**
     * channel is a String field and pid an int.
     */
    @FormUrlEncoded
    @POST("postShareLog")
    Call<BaseResponse> postShareLog(@Field("channel") String channel, @Field("pid") int pid);
    // Course catalogue, packages, cart, my courses and search
    @GET("getChapterData")
    Call<BaseResponse<ChapterData>> getChapterData(@Query("subject") int subject, @Query("version_id") int versionId,
            @Query("grade_id") int gradeId, @Query("module_id") int moduleId, @Query("sort") int sort,
            @Query("platform") String platform);

    @GET("getNumShopCar")
    Call<BaseResponse<ShopCarCountData>> getNumShopCar();

    /**
     * id is a String and type an int.
     */
    @FormUrlEncoded
    @POST("postAddShopCar")
    Call<BaseResponse<ShopCarAddData>> postAddShopCar(@Field("id") String id, @Field("type") int type);

    /**
     * Either String field passed as null is omitted from the form.
     */
    @FormUrlEncoded
    @POST("postDelShopCar")
    Call<BaseResponse<ShopCarDelData>> postDelShopCar(@Field("course_id") String courseId, @Field("package_id") String packageId);

    /**
     * Three String fields in one form body; any passed as null are left out.
     */
    @FormUrlEncoded
    @POST("postSubmitOrder")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("course_ids") String courseIds, @Field("package_ids") String packageIds,
            @Field("coupon_ids") String couponIds);

    @GET("getCustomizedConditionData")
    Call<BaseResponse<CustomizedConditionBean>> getCustomizedConditionData();

    /**
     * grade and textbook are ints, always included in the query.
     */
    @GET("getCustomizedPackageData")
    Call<BaseResponse<List<CustomizedPackageBean>>> getCustomizedPackageData(@Query("grade") int grade, @Query("textbook") int textbook);

    @GET("getPackageListData")
    Call<BaseResponse<List<PagckageBean>>> getPackageListData();

    /**
     * id is a String, so a null argument drops the parameter.
     */
    @GET("getPackageDetailInfo")
    Call<BaseResponse<PackageDetailBean>> getPackageDetailInfo(@Query("id") String id);

    @GET("getShopCarList")
    Call<BaseResponse<List<ShopCarItemBean>>> getShopCarList();

    @GET("getMyCourses")
    Call<BaseResponse<List<MyChapterBean.CourseBean>>> getMyCourses();

    /**
     * Retrofit URL-encodes query values, so a keyword with spaces or Chinese characters is sent in
     * encoded form.
     */
    @GET("getSearchData")
    Call<BaseResponse<SearchBean>> getSearchData(@Query("keyword") String keyword);
    // Video: course detail, full-screen player, small window, downloads, download folder
    @GET("getVideoDeatailData")
    Call<BaseResponse<VideoDetailBean>> getVideoDeatailData(@Query("appid") int appId, @Query("cid") String cid,
            @Query("vid") String vid);

    /**
     * All four parameters are ints, so every request carries vid, hot, page and size.
     */
    @GET("getVideoCommentData")
    Call<BaseResponse<VideoCommentBeanNew>> getVideoCommentData(@Query("vid") int vid, @Query("hot") int hot,
            @Query("page") int page, @Query("size") int size);

    /**
     * vid is an int here, while postVideoLike and postPlayEnd take it as a String.
     */
    @FormUrlEncoded
    @POST("submitVideoComment")
    Call<BaseResponse> submitVideoComment(@Field("vid") int vid, @Field("content") String content);

    @FormUrlEncoded
    @POST("postVideoLike")
    Call<BaseResponse> postVideoLike(@Field("vid") String vid);

    /**
     * Five form fields: play_time is an int, while end_pos and start_time are sent as Strings
     * exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST("postPlayEnd")
    Call<BaseResponse> postPlayEnd(@Field("appid") int appId, @Field("vid") String vid, @Field("end_pos") String endPos,
            @Field("start_time") String startTime, @Field("play_time") int playTime);

    /**
     * Both fields are ints and always present.
     */
    @FormUrlEncoded
    @POST("commitCourseEvaluation")
    Call<BaseResponse> commitCourseEvaluation(@Field("cid") int cid, @Field("star") int star);

    /**
     * vid is sent as a String query parameter.
     */
    @GET("getVideoInfoData")
    Call<BaseResponse<VideoInfoBean>> getVideoInfoData(@Query("vid") String vid);
}
