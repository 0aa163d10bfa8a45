/*
 * Stand-in for the WeChat pay SDK (billing, not rebuilt). WeChat answers a pay request with an
 * EventMessage, as its callback activity does: "WePayFail" for every order, unless a test's own
 * call (setTestPaid) makes it "WePaySuccess".
 */
package app.common.pay

import android.app.Activity
import com.data.bean.EventMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WxPayHelper private constructor() {

    companion object {
        private val instance = WxPayHelper()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        var testPaid: Boolean = false
    }

    fun pay(activity: Activity, order: JSONObject) {
        val event = if (testPaid && order.optString("prepayid").isNotEmpty()) "WePaySuccess" else "WePayFail"
        activity.runOnUiThread { EventBus.getDefault().post(EventMessage(null, event, 1, null)) }
    }
}
