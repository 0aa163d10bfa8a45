/*
 * Stand-in for the Alipay SDK's pay call (billing, not rebuilt). Every order comes back unpaid:
 * the user cancels. Only a test's own call (setTestResult) can make it report paid or failed.
 */
package app.common.pay

import android.app.Activity

class AliPayHelper private constructor() {

    interface PayCallback {
        fun success(msg: String)
        fun cancel()
        fun fail(msg: String)
    }

    companion object {
        private val instance = AliPayHelper()

        @JvmStatic
        fun getInstance() = instance

        /** null: cancelled (the default); "9000": paid; anything else: failed with that code. */
        @JvmStatic
        var testResult: String? = null
    }

    /** Hands the order (form) to Alipay; the answer comes back on the main thread. */
    fun pay(activity: Activity, form: String, callback: PayCallback) {
        val result = testResult
        activity.runOnUiThread {
            when (result) {
                null -> callback.cancel()
                "9000" -> callback.success(result)
                else -> callback.fail(result)
            }
        }
    }
}
