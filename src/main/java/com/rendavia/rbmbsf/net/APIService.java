/*
 * Declares the app's server API for Retrofit. Each method maps to one relative endpoint and
 * returns an unexecuted Call whose body is read as a BaseResponse envelope, typed with the
 * expected data where the method declares one. GET methods send their arguments as query
 * parameters, and POST methods marked FormUrlEncoded send theirs as form fields. Callers get an
 * implementation from a Retrofit instance, whose base URL the paths resolve against, then execute
 * the Call synchronously, as the tests do, or enqueue it. Endpoints are grouped by path prefix:
 * user, app, home, search, course, package, video, exercise, orbit, works, cart, order, pay,
 * wallet, credits, task and lottery.
 */
package com.rendavia.rbmbsf.net;

import com.rendavia.rbmbsf.activity.ExchangeHistoryActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.activity.PlaceSettingActivity;
import com.rendavia.rbmbsf.bean.ActivityBean;
import com.rendavia.rbmbsf.bean.AddressBean;
import com.rendavia.rbmbsf.bean.AddressForEditBean;
import com.rendavia.rbmbsf.bean.AdsData;
import com.rendavia.rbmbsf.bean.AliPayBean;
import com.rendavia.rbmbsf.bean.AliPayInfoBean;
import com.rendavia.rbmbsf.bean.AppShareBean;
import com.rendavia.rbmbsf.bean.AppUpdateBean;
import com.rendavia.rbmbsf.bean.CashBackListBean;
import com.rendavia.rbmbsf.bean.CreditsDetailBean;
import com.rendavia.rbmbsf.bean.CreditsGiftBean;
import com.rendavia.rbmbsf.bean.CreditsTaskBean;
import com.rendavia.rbmbsf.bean.CsrfTokenBean;
import com.rendavia.rbmbsf.bean.CustomContractData;
import com.rendavia.rbmbsf.bean.DetailRecommendBean;
import com.rendavia.rbmbsf.bean.ExcersizeResultBean;
import com.rendavia.rbmbsf.bean.ExerciseBean;
import com.rendavia.rbmbsf.bean.ExerciseOnceDayBean;
import com.rendavia.rbmbsf.bean.ExerciseOnceDayData;
import com.rendavia.rbmbsf.bean.ExtendBean;
import com.rendavia.rbmbsf.bean.FeedbackBean;
import com.rendavia.rbmbsf.bean.FindMoreAppBean;
import com.rendavia.rbmbsf.bean.FreeVideoBean;
import com.rendavia.rbmbsf.bean.GoodsDetailDean;
import com.rendavia.rbmbsf.bean.HostDataBean;
import com.rendavia.rbmbsf.bean.HotSearchBean;
import com.rendavia.rbmbsf.bean.KeywordSearchBean;
import com.rendavia.rbmbsf.bean.LastVideoSeeData;
import com.rendavia.rbmbsf.bean.LoginResponseBean;
import com.rendavia.rbmbsf.bean.LookQuestionBean;
import com.rendavia.rbmbsf.bean.LotteryListBean;
import com.rendavia.rbmbsf.bean.LotteryResultBean;
import com.rendavia.rbmbsf.bean.ModuleDoQuestionBean;
import com.rendavia.rbmbsf.bean.ModuleQuestionInfoBean;
import com.rendavia.rbmbsf.bean.MyChapterBean;
import com.rendavia.rbmbsf.bean.OnlineExcerciseData;
import com.rendavia.rbmbsf.bean.OrderBean;
import com.rendavia.rbmbsf.bean.OrderInfoBean;
import com.rendavia.rbmbsf.bean.PackageBean;
import com.rendavia.rbmbsf.bean.PackageDetailBean;
import com.rendavia.rbmbsf.bean.PagckageBean;
import com.rendavia.rbmbsf.bean.PersonalBean;
import com.rendavia.rbmbsf.bean.PersonalDetailBean;
import com.rendavia.rbmbsf.bean.PraiseBean;
import com.rendavia.rbmbsf.bean.QuestionHistoryCountBean;
import com.rendavia.rbmbsf.bean.RecharHistoryBean;
import com.rendavia.rbmbsf.bean.RechargeBean;
import com.rendavia.rbmbsf.bean.RechargeOrderData;
import com.rendavia.rbmbsf.bean.SchoolBean;
import com.rendavia.rbmbsf.bean.ShopCarAddData;
import com.rendavia.rbmbsf.bean.ShoppingCartBean;
import com.rendavia.rbmbsf.bean.SingleTaskMessage;
import com.rendavia.rbmbsf.bean.StudyBean;
import com.rendavia.rbmbsf.bean.SubmitAnswerData;
import com.rendavia.rbmbsf.bean.SubmitOrderBean;
import com.rendavia.rbmbsf.bean.SuperCoinTaskBean;
import com.rendavia.rbmbsf.bean.TaskListBean;
import com.rendavia.rbmbsf.bean.VerifyToken;
import com.rendavia.rbmbsf.bean.VideoCommentBeanNew;
import com.rendavia.rbmbsf.bean.VideoDetailBean;
import com.rendavia.rbmbsf.bean.VideoHistoryData;
import com.rendavia.rbmbsf.bean.VideoInfoBean;
import com.rendavia.rbmbsf.bean.VideoLearnInfoBean;
import com.rendavia.rbmbsf.bean.VideoWatchTimeBean;
import com.rendavia.rbmbsf.bean.WXPayBean;
import com.rendavia.rbmbsf.bean.WorksDetailBean;
import com.rendavia.rbmbsf.bean.WxPayInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * A Retrofit Call can be executed or enqueued only once; to send the same request again, clone it
 * or call the method again.
 */
public interface APIService {

    @GET("mobile/user/csrf_token")
    Call<BaseResponse<CsrfTokenBean>> getCsrfToken();

    /**
     * Shared by password and third-party login. Retrofit leaves out any form field whose value is
     * null, so the tests' call sends only four fields: client "android", action "username", a
     * phone and a password, followed by three nulls that are dropped.
     */
    @FormUrlEncoded
    @POST("mobile/user/login")
    Call<BaseResponse<LoginResponseBean>> postUserNameLogin(@Field("client") String client, @Field("action") String action, @Field("username") String username, @Field("password") String password, @Field("access_token") String access_token, @Field("openid") String openid, @Field("type") String type);

    /**
     * app_id is a primitive int, so it is always sent; any of the four String fields that is null
     * is left out.
     */
    @FormUrlEncoded
    @POST("mobile/user/sms_login")
    Call<BaseResponse<LoginResponseBean>> postReg(@Field("phone") String phone, @Field("code") String code, @Field("flag") String flag, @Field("channel") String channel, @Field("app_id") int app_id);

    @FormUrlEncoded
    @POST("mobile/user/sms_code")
    Call<BaseResponse> postSMSCode(@Field("phone") String phone);

    /**
     * Same single-field shape as sms_code above, but posted to the find_password_code path.
     */
    @FormUrlEncoded
    @POST("mobile/user/find_password_code")
    Call<BaseResponse> postSMSCodeFindPSW(@Field("phone") String phone);

    /**
     * Posts phone, code and a type string together; the reply declares no data type, so only the
     * envelope is read.
     */
    @FormUrlEncoded
    @POST("mobile/user/sms_verify")
    Call<BaseResponse> postSMSVerify(@Field("phone") String phone, @Field("code") String code, @Field("type") String type);

    /**
     * Resets by phone and SMS code without an old password. update_password below instead sends
     * old_password, which the settings test expects the server to check.
     */
    @FormUrlEncoded
    @POST("mobile/user/reset_password")
    Call<BaseResponse> postResetPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("mobile/user/update_password")
    Call<BaseResponse> postUpdatePassword(@Field("old_password") String old_password, @Field("password") String password);

    @GET("mobile/user/verify_token")
    Call<BaseResponse<VerifyToken>> getVerifyToken();

    @FormUrlEncoded
    @POST("mobile/user/bind")
    Call<BaseResponse> postUserBind(@Field("client") String client, @Field("access_token") String access_token, @Field("openid") String openid, @Field("type") String type);

    @FormUrlEncoded
    @POST("mobile/user/unbind")
    Call<BaseResponse> postUnbind(@Field("type") String type);

    @FormUrlEncoded
    @POST("mobile/user/phone_code")
    Call<BaseResponse> postSMS(@Field("phone") String phone);

    /**
     * update_phone sends both the old and new numbers with the code, while bind_phone below sends
     * one number plus an action string.
     */
    @FormUrlEncoded
    @POST("mobile/user/update_phone")
    Call<BaseResponse> postUpdatePhone(@Field("old_phone") String old_phone, @Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("mobile/user/bind_phone")
    Call<BaseResponse> bingPhone(@Field("phone") String phone, @Field("code") String code, @Field("action") String action);

    /**
     * The settings test reads this envelope's code after logout and expects 401.
     */
    @GET("mobile/user/personal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    @GET("mobile/user/invite")
    Call<BaseResponse<AppShareBean>> getAppShare();

    @GET("mobile/user/profile")
    Call<BaseResponse<PersonalDetailBean>> getPersonalDetail();

    /**
     * One attribute per request: field names the profile attribute and value carries its new
     * content, both as text.
     */
    @FormUrlEncoded
    @POST("mobile/user/update_profile")
    Call<BaseResponse> postUpdateProfile(@Field("value") String value, @Field("field") String field);

    /**
     * Lists one level of the region tree per call, selected by parent_id. The element type is
     * declared inside PlaceSettingActivity.
     */
    @GET("mobile/user/regions")
    Call<BaseResponse<List<PlaceSettingActivity.PlaceData>>> getPlaceList(@Query("parent_id") String parent_id);

    /**
     * grade is an int and always sent; area_id is left out of the query when null.
     */
    @GET("mobile/user/schools")
    Call<BaseResponse<List<SchoolBean>>> getSchoolList(@Query("area_id") String area_id, @Query("grade") int grade);

    /**
     * The image travels as a form field, so it is sent as a string, not as a multipart file.
     */
    @FormUrlEncoded
    @POST("mobile/user/avatar")
    Call<BaseResponse> postProfileAvatar(@Field("type") String type, @Field("image") String image);

    @GET("mobile/app/contact")
    Call<BaseResponse<CustomContractData>> getContactData();

    @GET("mobile/app/update")
    Call<BaseResponse<AppUpdateBean>> getAppUpdateData();

    @GET("mobile/app/ads")
    Call<BaseResponse<List<AdsData.DataBean>>> getAdsData();

    @GET("mobile/app/activities")
    Call<BaseResponse<List<ActivityBean>>> getActivityList();

    @GET("mobile/app/extend")
    Call<BaseResponse<ExtendBean>> getExtend();

    @GET("mobile/app/more_apps")
    Call<BaseResponse<FindMoreAppBean>> getFindMoreAppData(@Query("app_id") String app_id);

    /**
     * GET and POST share the feedback path, and the HTTP method decides between listing and
     * submitting. The settings test reads page 1 with page_size 10 and checks that the newest
     * entry holds one image.
     */
    @GET("mobile/app/feedback")
    Call<BaseResponse<FeedbackBean>> getFeedback(@Query("page") int page, @Query("page_size") int page_size);

    @FormUrlEncoded
    @POST("mobile/app/feedback")
    Call<BaseResponse> postFeedback(@Field("content") String content, @Field("qq") String qq, @Field("imgs") String imgs);

    /**
     * The home, search and package calls that follow take app_id or platform as int queries, so
     * those parameters are always present in the URL.
     */
    @GET("mobile/home/index")
    Call<BaseResponse<HostDataBean>> getHostDataInfo(@Query("app_id") int app_id);

    @GET("mobile/home/last_video")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();

    @GET("mobile/home/study")
    Call<BaseResponse<StudyBean>> getStudy(@Query("platform") int platform);

    @GET("mobile/home/free_videos")
    Call<BaseResponse<List<FreeVideoBean>>> getFreeVideos(@Query("platform") int platform);

    @GET("mobile/search/hot")
    Call<BaseResponse<HotSearchBean>> getHotSearchData(@Query("platform") int platform);

    @GET("mobile/search/keyword")
    Call<BaseResponse<KeywordSearchBean>> getKeywordSearchData(@Query("app_id") int app_id, @Query("keyword") String keyword);

    /**
     * Three queries: two ints that are always sent and a client string that is dropped when null.
     */
    @GET("mobile/course/my_chapter")
    Call<BaseResponse<MyChapterBean>> getMyChapter(@Query("app_id") int app_id, @Query("module") int module, @Query("client") String client);

    @GET("mobile/package/list")
    Call<BaseResponse<List<PagckageBean>>> getPackageListData();

    @GET("mobile/package/more")
    Call<BaseResponse<List<PackageBean>>> getFindMorePackageData(@Query("app_id") int app_id);

    @GET("mobile/package/detail")
    Call<BaseResponse<PackageDetailBean>> getPackageDetailInfo(@Query("package_id") String package_id);

    /**
     * Both ids are Strings, and a null one is left out of the query string.
     */
    @GET("mobile/video/detail")
    Call<BaseResponse<VideoDetailBean>> getVideoDeatailData(@Query("course_id") String course_id, @Query("video_id") String video_id);

    @GET("mobile/video/recommend")
    Call<BaseResponse<DetailRecommendBean>> getDetailRecommend(@Query("course_id") String course_id);

    @GET("mobile/video/info")
    Call<BaseResponse<VideoInfoBean>> getVideoInfoData(@Query("vid") String vid);

    /**
     * Paged by page only; no page_size is sent here, unlike the feedback and comment lists.
     */
    @GET("mobile/video/history")
    Call<BaseResponse<List<VideoHistoryData>>> getVideoHistory(@Query("platform") int platform, @Query("app_id") int app_id, @Query("page") int page);

    /**
     * play_time is an int and always sent; vid, end_position and start_time are dropped when null.
     */
    @FormUrlEncoded
    @POST("mobile/video/play_end")
    Call<BaseResponse> postPlayEnd(@Field("vid") String vid, @Field("end_position") String end_position, @Field("start_time") String start_time, @Field("play_time") int play_time);

    @FormUrlEncoded
    @POST("mobile/video/like")
    Call<BaseResponse> postVideoLike(@Field("vid") String vid);

    /**
     * Lives under the course path but takes int ids, so both course_id and level are always
     * posted.
     */
    @FormUrlEncoded
    @POST("mobile/course/evaluate")
    Call<BaseResponse> commitCourseEvaluation(@Field("course_id") int course_id, @Field("level") int level);

    /**
     * vid is an int here while the detail and like calls take it as a String; form and query
     * encoding turn both into text.
     */
    @GET("mobile/video/comments")
    Call<BaseResponse<VideoCommentBeanNew>> getVideoCommentData(@Query("vid") int vid, @Query("type") int type, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * Returns just the DataBean nested in VideoCommentBeanNew, not the paged wrapper.
     */
    @GET("mobile/video/comment_detail")
    Call<BaseResponse<VideoCommentBeanNew.DataBean>> getCommentDetail(@Query("comment_id") int comment_id);

    @FormUrlEncoded
    @POST("mobile/video/comment")
    Call<BaseResponse> submitVideoComment(@Field("vid") int vid, @Field("content") String content, @Field("image") String image, @Field("type") String type);

    @FormUrlEncoded
    @POST("mobile/video/comment_like")
    Call<BaseResponse> commitCommentLike(@Field("comment_id") int comment_id, @Field("type") int type);

    /**
     * All three queries are ints, so each request carries video_id, question_id and type even when
     * zero.
     */
    @GET("mobile/exercise/question")
    Call<BaseResponse<ExerciseBean>> getVideoQuestion(@Query("video_id") int video_id, @Query("question_id") int question_id, @Query("type") int type);

    /**
     * time is an int field; the reply is typed SubmitAnswerData.
     */
    @FormUrlEncoded
    @POST("mobile/exercise/answer")
    Call<BaseResponse<SubmitAnswerData>> postSubmitAnswer(@Field("question_id") int question_id, @Field("answer") String answer, @Field("time") int time);

    @GET("mobile/exercise/result")
    Call<BaseResponse<ExcersizeResultBean>> getExcersizeResult(@Query("video_id") int video_id);

    @FormUrlEncoded
    @POST("mobile/exercise/feedback")
    Call<BaseResponse> postExcerciseFeedback(@Field("question_id") int question_id, @Field("type") int type, @Field("source") int source, @Field("content") String content);

    @GET("mobile/exercise/review")
    Call<BaseResponse<OnlineExcerciseData>> getQuestion(@Query("video_id") String video_id);

    @GET("mobile/exercise/daily")
    Call<BaseResponse<ExerciseOnceDayBean>> getExercisesOnceDay();

    @GET("mobile/exercise/daily_data")
    Call<BaseResponse<ExerciseOnceDayData>> getExercisesOnceDayData();

    /**
     * Despite the get prefix, this is a POST that submits a single credits field.
     */
    @FormUrlEncoded
    @POST("mobile/exercise/daily_commit")
    Call<BaseResponse> getCommitExerciseOnceDay(@Field("credits") int credits);

    /**
     * Six queries; all except time are ints and always sent, and time is dropped when null.
     */
    @GET("mobile/exercise/look")
    Call<BaseResponse<LookQuestionBean>> getLookQuestionData(@Query("subject") int subject, @Query("time") String time, @Query("result") int result, @Query("history_id") int history_id, @Query("page") int page, @Query("page_size") int page_size);

    @GET("mobile/exercise/history_count")
    Call<BaseResponse<List<QuestionHistoryCountBean>>> getQuestionHistoryCount(@Query("subject") int subject);

    /**
     * The four orbit calls share the same app_id and time query pair, and each one returns its own
     * bean type.
     */
    @GET("mobile/orbit/question_info")
    Call<BaseResponse<ModuleQuestionInfoBean>> getModuleQuestionInfoData(@Query("app_id") int app_id, @Query("time") String time);

    @GET("mobile/orbit/do_question")
    Call<BaseResponse<ModuleDoQuestionBean>> getModuleDoQuestionData(@Query("app_id") int app_id, @Query("time") String time);

    @GET("mobile/orbit/video_learn")
    Call<BaseResponse<VideoLearnInfoBean>> getVideoLearnInfoData(@Query("app_id") int app_id, @Query("time") String time);

    @GET("mobile/orbit/video_watch_time")
    Call<BaseResponse<VideoWatchTimeBean>> getVideoWatchTimeData(@Query("app_id") int app_id, @Query("time") String time);

    @GET("mobile/works/detail")
    Call<BaseResponse<WorksDetailBean>> getWorksDetail(@Query("works_id") int works_id);

    /**
     * Posts an image string and chars, and the reply is typed with the same WorksDetailBean as the
     * detail call.
     */
    @FormUrlEncoded
    @POST("mobile/works/evaluate")
    Call<BaseResponse<WorksDetailBean>> postAiEvaluation(@Field("image") String image, @Field("chars") String chars);

    @FormUrlEncoded
    @POST("mobile/works/praise")
    Call<BaseResponse<PraiseBean>> praise(@Field("works_id") String works_id);

    /**
     * The data is declared as Object, so no bean type is bound to the reply.
     */
    @FormUrlEncoded
    @POST("mobile/works/share")
    Call<BaseResponse<Object>> share(@Field("works_id") String works_id);

    @GET("mobile/cart/list")
    Call<BaseResponse<ShoppingCartBean>> getShoppingCart();

    /**
     * id goes as text and type as an int; the reply is typed ShopCarAddData.
     */
    @FormUrlEncoded
    @POST("mobile/cart/add")
    Call<BaseResponse<ShopCarAddData>> postAddShopCar(@Field("id") String id, @Field("type") int type);

    /**
     * Course ids and package ids go in separate fields, and the reply is typed as a cart, like the
     * list call.
     */
    @FormUrlEncoded
    @POST("mobile/cart/delete")
    Call<BaseResponse<ShoppingCartBean>> postCartDel(@Field("course_ids") String course_ids, @Field("package_ids") String package_ids);

    /**
     * Same two id fields as the cart delete, plus coupon_id; any null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("mobile/order/submit")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("course_ids") String course_ids, @Field("package_ids") String package_ids, @Field("coupon_id") String coupon_id);

    @GET("mobile/order/list")
    Call<BaseResponse<List<OrderBean>>> getOrder(@Query("page") int page, @Query("type") int type);

    @GET("mobile/order/info")
    Call<BaseResponse<OrderInfoBean>> getOrderInfo(@Query("order_id") String order_id);

    /**
     * cancel, delete and cancel_refund take order_id as a String, while rebuy below takes an int,
     * which is always sent.
     */
    @FormUrlEncoded
    @POST("mobile/order/cancel")
    Call<BaseResponse> postCancelOrder(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("mobile/order/delete")
    Call<BaseResponse> postDeleteOrder(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("mobile/order/cancel_refund")
    Call<BaseResponse> postCancelRefundOrder(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("mobile/order/rebuy")
    Call<BaseResponse> postNewlyBuy(@Field("order_id") int order_id);

    /**
     * order_alipay and order_wxpay take the same String queries, with the WeChat one adding
     * platform. Any of these, app_id included, is dropped when null, unlike the int app_id of
     * pay/alipay and pay/wxpay.
     */
    @GET("mobile/pay/order_alipay")
    Call<BaseResponse<AliPayInfoBean>> getServerAliPayInfo(@Query("ids") String ids, @Query("version") String version, @Query("pay_type") String pay_type, @Query("trade_type") String trade_type, @Query("app_id") String app_id);

    @GET("mobile/pay/order_wxpay")
    Call<BaseResponse<WxPayInfoBean>> getServerWXPayInfo(@Query("ids") String ids, @Query("version") String version, @Query("pay_type") String pay_type, @Query("trade_type") String trade_type, @Query("platform") String platform, @Query("app_id") String app_id);

    @GET("mobile/wallet/info")
    Call<BaseResponse<RechargeBean>> getRechargeInfo();

    /**
     * money and amount are ints and always posted; pay_type and coupon_id are dropped when null.
     */
    @FormUrlEncoded
    @POST("mobile/wallet/recharge")
    Call<BaseResponse<RechargeOrderData>> postRechargeOrder(@Field("money") int money, @Field("pay_type") String pay_type, @Field("coupon_id") String coupon_id, @Field("amount") int amount);

    /**
     * Looks up payment data by out_trade_no, with app_id as an int, so it is always sent.
     */
    @GET("mobile/pay/alipay")
    Call<BaseResponse<AliPayBean>> getPayInfo(@Query("out_trade_no") String out_trade_no, @Query("order_type") String order_type, @Query("pay_type") String pay_type, @Query("trade_type") String trade_type, @Query("app_id") int app_id);

    @GET("mobile/pay/wxpay")
    Call<BaseResponse<WXPayBean>> getWeChatPayInfo(@Query("out_trade_no") String out_trade_no, @Query("order_type") String order_type, @Query("pay_type") String pay_type, @Query("trade_type") String trade_type, @Query("app_id") int app_id);

    /**
     * Paged with page and page_size, and filtered by an optional time string.
     */
    @GET("mobile/wallet/history")
    Call<BaseResponse<RecharHistoryBean>> getRecharHistoryInfo(@Query("page") int page, @Query("page_size") int page_size, @Query("time") String time);

    @GET("mobile/wallet/cash_back")
    Call<BaseResponse<CashBackListBean>> getCashBackListInfo(@Query("page") int page);

    @FormUrlEncoded
    @POST("mobile/wallet/cash_back_qualify")
    Call<BaseResponse> postCashBackQualify(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("mobile/wallet/bind_account")
    Call<BaseResponse> bindCashBackAccount(@Field("account") String account, @Field("true_name") String true_name);

    /**
     * Each map entry becomes one query parameter with its Integer value written as text. Retrofit
     * throws on a null key or value in the map.
     */
    @GET("mobile/credits/gifts")
    Call<BaseResponse<CreditsGiftBean>> getCreditsStore(@QueryMap Map<String, Integer> params);

    @GET("mobile/credits/gift")
    Call<BaseResponse<GoodsDetailDean>> getGoodsData(@Query("gift_id") String gift_id, @Query("token") String token);

    @FormUrlEncoded
    @POST("mobile/credits/favorite_add")
    Call<BaseResponse> addFavoriteGift(@Field("gift_id") String gift_id);

    @FormUrlEncoded
    @POST("mobile/credits/favorite_remove")
    Call<BaseResponse> removeFavoriteGift(@Field("gift_id") String gift_id);

    /**
     * Every query is a String, page included, so the caller decides the text form, and a null one
     * is omitted.
     */
    @GET("mobile/credits/detail")
    Call<BaseResponse<CreditsDetailBean>> getCreditsDetailData(@Query("type") String type, @Query("page") String page, @Query("start_time") String start_time, @Query("end_time") String end_time);

    @FormUrlEncoded
    @POST("mobile/credits/exchange")
    Call<BaseResponse> postExchangGift(@Field("product_id") String product_id, @Field("num") String num, @Field("address_id") String address_id);

    /**
     * The element type is declared inside ExchangeHistoryActivity.
     */
    @GET("mobile/credits/exchange_history")
    Call<BaseResponse<List<ExchangeHistoryActivity.CriditsOrder>>> getExchangeHistory();

    @GET("mobile/credits/address_list")
    Call<BaseResponse<List<AddressBean>>> getAddressList(@Query("token") String token);

    @GET("mobile/credits/address")
    Call<BaseResponse<AddressForEditBean>> getAddressData(@Query("address_id") String address_id, @Query("token") String token);

    /**
     * A POST with no path: the endpoint comes from the url argument on each call, so one method
     * posts this address form to whatever URL the caller passes. A relative url resolves against
     * the base URL.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> postAddress(@Url String url, @Field("province_id") String province_id, @Field("city_id") String city_id, @Field("area_id") String area_id, @Field("address") String address, @Field("name") String name, @Field("phone") String phone, @Field("is_default") String is_default);

    /**
     * type is an int here, while the standard and super_coin task calls below take it as a String.
     */
    @GET("mobile/task/list")
    Call<BaseResponse<List<TaskListBean>>> getTaskListData(@Query("type") int type);

    @GET("mobile/task/standard")
    Call<BaseResponse<CreditsTaskBean>> getCreditsTaskData(@Query("type") String type);

    @GET("mobile/task/super_coin")
    Call<BaseResponse<List<SuperCoinTaskBean>>> getSuperCoinTaskData(@Query("type") String type);

    /**
     * Another POST named get: it posts task_id to the claim path and reads a SingleTaskMessage.
     */
    @FormUrlEncoded
    @POST("mobile/task/claim")
    Call<BaseResponse<SingleTaskMessage>> getTaskMessage(@Field("task_id") int task_id);

    @GET("mobile/lottery/list")
    Call<BaseResponse<LotteryListBean>> getLotteryListData(@Query("vid") String vid);

    /**
     * The list is a GET keyed by vid as a query, while the draw is a POST sending the same vid as
     * a form field.
     */
    @FormUrlEncoded
    @POST("mobile/lottery/draw")
    Call<BaseResponse<LotteryResultBean>> getLotteryResultData(@Field("vid") String vid);
}
