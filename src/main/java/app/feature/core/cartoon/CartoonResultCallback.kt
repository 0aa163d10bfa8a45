package app.feature.core.cartoon

/**
 * The answer to a processing request.
 */
interface CartoonResultCallback {
    fun error()
    fun onSuccess(result: String?)
}
