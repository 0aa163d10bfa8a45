package app.feature.core.cartoon

/**
 * The answer to a processing request. Screens override the success method under the name they
 * know; each default hands on to the next, so the answer reaches the one overridden.
 */
interface CartoonResultCallback {
    fun error()
    fun onSuccess(result: String?) {}
    fun success(result: String?) = onSuccess(result)
    fun onResult(url: String?) = success(url)
}
