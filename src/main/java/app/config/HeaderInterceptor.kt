package app.config

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common headers to every request; a header the call sets itself keeps its value.
 */
class HeaderInterceptor(private val headers: Map<String, Any>?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        headers?.forEach { (name, value) ->
            if (request.header(name).isNullOrEmpty()) builder.header(name, value.toString())
        }
        return chain.proceed(builder.build())
    }
}
