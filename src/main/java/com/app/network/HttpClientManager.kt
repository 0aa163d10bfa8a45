/*
 * Builds a Retrofit ApiService for one host type on an OkHttp client whose interceptors add common
 * headers, apply basic logging and pass each request and response to L.e. The service is created
 * lazily on the first read of service. At that point createClient runs and fills the header map
 * once, so values such as reqtime and token are fixed at that moment.
 */
package com.app.network

import android.annotation.SuppressLint
import app.util.common.DeviceInfo
import app.util.common.PrefsStore
import app.config.HeaderInterceptor
import app.config.ApiConfig
import app.config.ApiService
import app.config.common.UserManager
import app.common.AppVersion
import com.kwad.sdk.core.imageloader.utils.L
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HttpClientManager(hostType: Int) {
    /**
     * Kotlin's default lazy is synchronized, so createService runs once, on the first read of
     * service, and every later read returns that same instance.
     */
    private val serviceDelegate = lazy {
        createService(ApiService::class.java, hostType)
    }

    companion object {
        const val DEFAULT_TIMEOUT_SECONDS = 20

    }

    //创建okhttpClient并设置拦截器等
    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // OkHttp runs application interceptors in the order they are added, so the header
        // interceptor comes first and mNetworkInterceptor comes last, just before the call.
        builder.addInterceptor(HeaderInterceptor(getCommonHeadParams()))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(mNetworkInterceptor)
                .connectTimeout(10L ,TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)

        return builder.build()
    }

    open fun getCommonHeadParams (): Map<String, Any>? {
        val headParamas = HashMap<String, Any>()
        val brand: String = DeviceInfo.getManufacturer().lowercase(Locale.getDefault())
        val reqtime = System.currentTimeMillis()
        // Dots are stripped before parsing, so "1.2.3" becomes 123. A version name containing any
        // other non-digit, such as "1.2-beta", makes toInt throw NumberFormatException.
        val appVer = AppVersion.versionName().replace(".", "").toInt()
        headParamas["brand"] = brand
        // A stored token wins; otherwise fall back to the logged-in user's token
        if (!PrefsStore.getString("access_token").isNullOrEmpty()) {
            headParamas["token"] = PrefsStore.getString("access_token")
        } else if (UserManager.getInstance().userInfo != null) {
            // The token header is set only when one of the two sources gives a non-empty value;
            // otherwise it is left out of the map.
            if (!UserManager.getInstance().userInfo!!.token.isNullOrEmpty()) {
                headParamas["token"] = UserManager.getInstance().userInfo!!.token.toString()
            }
        }
        headParamas["reqtime"] = reqtime
        headParamas["reqAppSource"] = "dwdksyxj";
        headParamas["appSource"] = "dwdksyxj";
        headParamas["appver"] = appVer
        // A missing channel value is sent as an empty string rather than being dropped.
        headParamas["channel"] = PrefsStore.getString("cpt_chl") ?: ""
        return headParamas
    }

    /**
     * 创建网络请求适配器
     */
    fun <S> createService(serviceClass: Class<S>, hostType: Int): S {
        val builder = Retrofit.Builder()
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiConfig.getBaseUrl(hostType))
        // Each call builds a new OkHttpClient through createClient, so separate services do not
        // share connection pools or interceptor instances.
        return builder.build().create(serviceClass)
    }

    val service: ApiService
        get() = serviceDelegate.value

    private val mLoggingInterceptor = Interceptor { chain ->
        val request: Request = chain.request()
        val response: Response = chain.proceed(chain.request())
        val contentType = response.body?.contentType()
        // string() reads the body stream to its end, so the response is rebuilt below with a fresh
        // body made from the same text and content type; without this, callers would get an
        // already consumed body.
        val resposneStr = response.body?.string()
        L.e("url:" + request.url
                + " headers:" + request.headers
                + " respnse-body:" + resposneStr)
        val body: ResponseBody? = if (resposneStr != null) resposneStr.toResponseBody(
            contentType
        ) else null
        response.newBuilder()
            .body(body).build()
    }

    @SuppressLint("BinaryOperationInTimber")
    private val mNetworkInterceptor = Interceptor { chain ->
        val request: Request = chain.request()
        val startNs = System.nanoTime()
        val response: Response = chain.proceed(chain.request())
        System.nanoTime()
        val contentType = response.body?.contentType()
        val resposneStr = response.body?.string()
        val requestBuffer = Buffer()
        // Copies the request body into a buffer so it can be read as UTF-8 text. A request with no
        // body leaves the buffer empty, and an empty string is printed.
        request.body?.writeTo(requestBuffer)
        L.e("url:" + request.url.toString()
                + "\n headers:" + request.headers.toString()
                + "\nbody:" + requestBuffer.readString(Charset.forName("UTF-8"))
                + "\n respnse-body:" + resposneStr)
        val body: ResponseBody? = if (resposneStr != null) resposneStr.toResponseBody(
            contentType
        ) else null
        // If the original body was null, the rebuilt response also has a null body.
        response.newBuilder()
            .body(body).build()
    }
}
