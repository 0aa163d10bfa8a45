/*
 * Declares the app's backend HTTP calls for Retrofit, which generates the implementation; each
 * call is a suspending POST whose relative path resolves against the Retrofit base URL and whose
 * JSON reply is unwrapped into an ApiResponse with a typed payload. Identity travels in different
 * ways per call: a free header map, a token header, a reqimei header, or a token form field.
 * Bodies are JSON maps or beans, except the form-encoded refund, write-off and barrage calls. The
 * interface holds no state, so calls carry no required order.
 */
package app.config

import com.app.network.ApiResponse
import com.data.bean.AgreementItem
import com.data.bean.AliPayBean
import com.data.bean.BarrageBean
import com.data.bean.ConfigData
import com.data.bean.FeedbackRequest
import com.data.bean.PayConfig
import com.data.bean.UpdateBody
import com.data.bean.UserInfo
import com.data.bean.WechatBean
import com.data.bean.WxAuthBindMobileRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Kotlin would otherwise compile generics such as Map<String, Any?> to wildcard types, and
 * Retrofit rejects wildcard parameter types when it parses a method.
 */
@JvmSuppressWildcards
interface ApiService {
    /**
     * 一键登录
     */
    @POST("ntyyap/agmbrv/userAuth/mobileOneClickAuth.json")
    suspend fun oneClickAuth(
        @HeaderMap params: Map<String, Any?>,
        @Query("loginType") loginType: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<UserInfo>

    /**
     * 一键登录-阿里云
     */
    @POST("ntyyap/agmbrv/userAuth/mobileOneClickAuthForAliYun.json")
    suspend fun oneClickAuthAliYun(
        @Body param: Map<String, Any?>,
        @Header("reqimei") reqImei: String
    ): ApiResponse<UserInfo>

    /**
     * 验证码登录
     */
    @POST("ntyyap/agmbrv/user/phoneLoginAccount.json")
    suspend fun loginByPhone(
        @Query("phoneNumber") phone: String,
        @Query("code") code: String,
        @HeaderMap params: Map<String, Any?>
    ): ApiResponse<UserInfo>

    /**
     * 请求验证码
     */
    @POST("ntyyap/agmbrv/user/sendAuthSms.json")
    suspend fun sendAuthSms(
        @HeaderMap params: Map<String, Any?>,
        @Query("phoneNumber") phone: String,
        @Query("from") from: String
    ): ApiResponse<Any?>

    /**
     * 微信登录
     */
    @POST("ntyyap/agmbrv/userAuth/wxAuth.json")
    suspend fun loginWxAuth(
        @HeaderMap params: Map<String, Any?>,
        @Query("code") code: String
    ): ApiResponse<UserInfo>

    /**
     * 微信登录绑定手机号
     */
    @POST("ntyyap/agmbrv/userAuth/wxAuthBindMobile.json")
    suspend fun bindWxMobile(
        @HeaderMap params: Map<String, Any?>,
        @Body request: WxAuthBindMobileRequest
    ): ApiResponse<UserInfo>

    /**
     * 获取支付配置
     */
    @POST("ntyyap/agmbrv/promote/register/payConfig.json")
    suspend fun getPayConfig(
        @Body params: Map<String, Any?>
    ): ApiResponse<PayConfig>

    /**
     * 微信支付
     */
    @POST("ntyyap/agmbrv/appPay/wechatPay.json")
    suspend fun payWithWechat(
        @Body params: Map<String, Any?>,
        @Header("token") token: String
    ): ApiResponse<WechatBean>

    /**
     * 支付宝支付
     */
    @POST("ntyyap/agmbrv/appPay/aliPay.json")
    suspend fun payWithAlipay(
        @Body params: Map<String, Any?>,
        @Header("token") token: String
    ): ApiResponse<AliPayBean>

    /**
     * The UpdateBody bean goes through the JSON converter as the whole request body.
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun listConfigInfo(
        @Body body: UpdateBody
    ): ApiResponse<ConfigData>

    /**
     * Takes no parameters, so the POST is sent with an empty body.
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getProtocolConfig(): ApiResponse<List<AgreementItem>>

    /**
     * Sends both the token and the reqimei header, unlike registerTourist, which sends only
     * reqimei.
     */
    @POST("ntyyap/agmbrv/user/tryVip.json")
    suspend fun tryVip(
        @Body params: Map<String, Any?>,
        @Header("token") token: String,
        @Header("reqimei") reqImei: String
    ): ApiResponse<String>

    /**
     * The caller is identified only by the reqimei header, with no token.
     */
    @POST("ntyyap/agmbrv/user/touristsRegisterOrGetInfo.json")
    suspend fun registerTourist(
        @Body params: Map<String, Any?>,
        @Header("reqimei") reqImei: String
    ): ApiResponse<UserInfo>

    /**
     * Retrofit encodes each map entry as a key=value form field and throws if any value is null,
     * so callers must drop null entries first.
     */
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/pay/refund/refundApply.json")
    suspend fun applyRefund(
        @FieldMap params: Map<String, Any?>
    ): ApiResponse<String>

    /**
     * The header map is the only input, so the request has no body.
     */
    @POST("ntyyap/agmbrv/user/outAccount.json")
    suspend fun logoutAccount(
        @HeaderMap params: Map<String, Any?>
    ): ApiResponse<UserInfo>

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(@Body body: FeedbackRequest): ApiResponse<String>

    /**
     * The token goes as a form field here rather than as a header.
     */
    @POST("ntyyap/agmbrv/user/writeOff.json")
    @FormUrlEncoded
    suspend fun writeOffAccount(@Field("token") token: String): ApiResponse<Any>

    /**
     * The fields are form-encoded and the token goes as a header; null map values throw, as in
     * applyRefund.
     */
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/barrage/library/getBarrageLibrary.json")
    suspend fun getBarrageLibrary(@FieldMap params: Map<String, Any?>,@Header("token") token: String): ApiResponse<BarrageBean>

    /**
     * 图片处理：漫画脸、风格转换、年龄变换、照片变视频、换底色 (type). The result comes back as
     * base64 in data.
     */
    @POST("ntyyap/agmbrv/ai/processImage.json")
    suspend fun processImage(@Body body: Map<String, Any?>): ApiResponse<String>
}
