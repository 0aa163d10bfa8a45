/*
 * Sends the app's login, payment, trial, barrage, feedback and configuration requests to the
 * backend and turns each reply into an ApiResult. Each public suspend function passes its
 * arguments to a private request function inside safeApiCall. That private function builds a fresh
 * HttpClientManager(2), calls one service endpoint, and checks the reply code. A code of 200 gives
 * ApiResult.Success with response.data, and any other code gives ApiResult.Error wrapping an
 * IOException built from response.message. The four login requests also show a long toast with the
 * server message before returning the error.
 */
package com.app.hs.data.repository

import app.util.common.DeviceInfo
import app.util.common.PrefsStore
import app.config.common.UserManager
import app.common.ToastHelper.showLongToast
import com.app.network.HttpClientManager
import com.api.call.safeApiCall
import com.data.bean.AliPayBean
import com.core.model.ApiResult
import com.data.bean.BarrageBean
import com.data.bean.ConfigData
import com.data.bean.FeedbackRequest
import com.data.bean.PayConfig
import com.data.bean.UpdateBody
import com.data.bean.UserInfo
import com.data.bean.WechatBean
import java.io.IOException

/**
 * Keeps no fields, so each call builds its own client and reads any token at the moment it runs.
 */
class RemoteDataSource {

    /**
     * 获取短信
     */
    suspend fun getSMS(
        headers: Map<String, @JvmSuppressWildcards Any>,
        phone: String,
        from: String
    ) = safeApiCall {
        // The result is whatever requestSMS returns through safeApiCall; on a non-200 reply the
        // user has already seen a toast.
        requestSMS(headers, phone, from)
    }

    /**
     * 登录获取用户信息
     */
    suspend fun login(
        map: Map<String, @JvmSuppressWildcards Any>,
        phone: String,
        code: String
    ) = safeApiCall {
        // phone and code reach the phone-login endpoint along with map, and a 200 reply yields the
        // server's UserInfo.
        requestLogin(map, phone, code)
    }

    /**
     * 轻松登录
     */
    suspend fun mobileOneClickAuth(
        hearders: Map<String, @JvmSuppressWildcards Any>,
        loginType: String,
        loginToken: Map<String, @JvmSuppressWildcards Any>
    ) = safeApiCall {
        // loginType and loginToken are forwarded unchanged next to the headers.
        requestmobileOneClickAuth(hearders, loginType, loginToken)
    }

    /**
     * 微信授权登录
     */
    suspend fun wxAuth(
        hearders: Map<String, @JvmSuppressWildcards Any>,
        code: String
    ) = safeApiCall {
        // code is passed straight to the WeChat auth endpoint with the headers.
        requestWxAuth(hearders, code)
    }

    /**
     * 更新配置信息
     */
    suspend fun getUpdateStatu(
        body: UpdateBody
    ) = safeApiCall {
        // No user token is attached; a 200 reply yields ConfigData.
        updateStatu(body)
    }

    /**
     * 提交反馈
     */
    suspend fun feedback(beanWm: FeedbackRequest) = safeApiCall {
        // Sends the request object as is, with no token.
        requestFeedback(beanWm)
    }


    /**
     * 获取支付配置
     */
    suspend fun getPayConfig(map: Map<String, @JvmSuppressWildcards Any>) = safeApiCall {
        // Only the map is sent; unlike the order calls, no token is added.
        requestPayConfig(map)
    }

    /**
     * 支付宝下单
     */
    suspend fun aliPay(
        map: Map<String, @JvmSuppressWildcards Any>
    ) = safeApiCall {
        // The order map goes out together with the current user token.
        requestAliPay(map)
    }

    /**
     * 微信下单
     */
    suspend fun wechatPay(
        map: Map<String, @JvmSuppressWildcards Any>
    ) = safeApiCall {
        // Same flow as aliPay, but the result is a WechatBean.
        requestWechatPay(map)
    }

    /**
     * 获取弹幕库
     */
    suspend fun getBarrageLibrary(
        map: Map<String, @JvmSuppressWildcards Any>
    ) = safeApiCall {
        // The map goes out with the user token and yields a BarrageBean on success.
        requestBarrageLibrary(map)
    }

    /**
     * 获取试用
     */
    suspend fun tryVip(
        map: Map<String, @JvmSuppressWildcards Any>
    ) = safeApiCall {
        // Besides the token, this call also sends a device id.
        requestTryVip(map)
    }


    /**
     * 获取试用
     */
    private suspend fun requestTryVip(
        map: Map<String, Any>
    ): ApiResult<String> {
        // A new client is built on every call; nothing is cached between requests.
        val apiService = HttpClientManager(2).service
        // Falls back to an empty string, so the request is still sent when userInfo or its token
        // is null.
        var token = UserManager.getInstance().userInfo?.token?: ""
        // The device's unique id fills the userId argument in place of an account id.
        val userId = DeviceInfo.getUniqueDeviceId()
        val response = apiService.tryVip(map, token, userId)
        // Only exactly 200 counts as success; for example, 201 and 500 both become Error.
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            // The cast widens the IOException to Exception for ApiResult.Error.
            ApiResult.Error(IOException("Failed to get feedback" + response.message) as Exception)
        }
    }

    /**
     * 微信下单
     */
    private suspend fun requestWechatPay(
        map: Map<String, Any>
    ): ApiResult<WechatBean> {
        val apiService = HttpClientManager(2).service
        var token = UserManager.getInstance().userInfo?.token?: ""
        // The token is its own argument, separate from the order map.
        val response = apiService.payWithWechat(map, token)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback" + response.message) as Exception)
        }
    }

    /**
     * 获取弹幕库
     */
    private suspend fun requestBarrageLibrary(
        map: Map<String, Any>
    ): ApiResult<BarrageBean> {
        val apiService = HttpClientManager(2).service
        var token = UserManager.getInstance().userInfo?.token?: ""
        // A missing user gives an empty token, which is still sent.
        val response = apiService.getBarrageLibrary(map, token)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback" + response.message) as Exception)
        }
    }

    /**
     * 支付宝下单
     */
    private suspend fun requestAliPay(
        map: Map<String, Any>
    ): ApiResult<AliPayBean> {
        val apiService = HttpClientManager(2).service
        var token = UserManager.getInstance().userInfo?.token?: ""
        // The token is read at call time, so a login that finishes just before this call is picked
        // up.
        val response = apiService.payWithAlipay(map, token)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback" + response.message) as Exception)
        }
    }

    /**
     * 获取支付配置
     */
    private suspend fun requestPayConfig(
        map: Map<String, @JvmSuppressWildcards Any>
    ): ApiResult<PayConfig> {
        val apiService = HttpClientManager(2).service
        // The map is the only input, so this call works before any user has logged in.
        val response = apiService.getPayConfig(map)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback" + response.message) as Exception)
        }
    }

    /**
     * 更新配置信息
     */
    private suspend fun updateStatu(
        body: UpdateBody
    ): ApiResult<ConfigData> {
        val apiService = HttpClientManager(2).service
        // The body is posted to the config-list endpoint.
        val response = apiService.listConfigInfo(body)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            // This failure text has its own prefix before response.message.
            ApiResult.Error(
                IOException("Failed to ad" + response.message) as Exception
            )
        }
    }

    /**
     * 提交反馈
     */
    private suspend fun requestFeedback(
        beanWm: FeedbackRequest
    ): ApiResult<String> {
        val apiService = HttpClientManager(2).service
        // The request object is sent without headers or token.
        val response = apiService.addFeedback(beanWm)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback" + response.message) as Exception)
        }
    }

    /**
     * 微信授权登录
     */
    private suspend fun requestWxAuth(
        hearders: Map<String, Any>,
        code: String
    ): ApiResult<UserInfo> {
        val apiService = HttpClientManager(2).service
        // The caller's headers map is sent as given, and nothing is added here.
        val response = apiService.loginWxAuth(hearders, code)
        return if (response.code == 200) {

            ApiResult.Success(response.data)
        } else {
            // The toast appears before the Error is returned, so the user sees the server message
            // even if the caller ignores the result.
            showLongToast(response.message)
            // Unlike the non-login calls, the exception text is response.message alone, with no
            // prefix.
            ApiResult.Error(IOException(response.message.toString()) as Exception)
        }
    }

    /**
     * 获取短信
     */
    private suspend fun requestSMS(
        headers: Map<String, @JvmSuppressWildcards Any>,
        phone: String,
        from: String
    ): ApiResult<Any> {
        val apiService = HttpClientManager(2).service
        // from is passed through with phone and headers, unchanged.
        val response = apiService.sendAuthSms(headers, phone, from)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            // As with the other login calls, the server message is shown before the Error is
            // built.
            showLongToast(response.message)
            ApiResult.Error(IOException(response.message.toString()) as Exception)
        }

    }

    /**
     * 登录
     */
    private suspend fun requestLogin(
        map: Map<String, @JvmSuppressWildcards Any>,
        phone: String,
        code: String
    ): ApiResult<UserInfo> {
        // headerMap 只被构建，请求使用的是传入的 map
        val headerMap = mutableMapOf<String, Any?>()
        if (PrefsStore.getString("access_token").isNullOrEmpty()) {
            val token = UserManager.getInstance().userInfo?.token
            if (!token.isNullOrEmpty()) {
                headerMap["token"] = token
            }
        } else {
            val token = PrefsStore.getString("access_token")
            headerMap["token"] = token
        }
        val apiService = HttpClientManager(2).service
        // Arguments go in the order the endpoint takes them: phone, code, then map.
        val response = apiService.loginByPhone(phone, code, map)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            // A failed login shows the server message as a long toast.
            showLongToast(response.message)
            ApiResult.Error(IOException(response.message.toString()) as Exception)
        }

    }

    /**
     * 一键登录
     */
    private suspend fun requestmobileOneClickAuth(
        hearders: Map<String, @JvmSuppressWildcards Any>,
        loginType: String,
        loginToken: Map<String, @JvmSuppressWildcards Any>
    ): ApiResult<UserInfo> {
        val apiService = HttpClientManager(2).service
        // The token map is sent as given, together with the login type.
        val response = apiService.oneClickAuth(hearders, loginType, loginToken)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            // A toast is shown here as well, matching the other login requests.
            showLongToast(response.message)
            ApiResult.Error(IOException(response.message.toString()) as Exception)
        }

    }

}
