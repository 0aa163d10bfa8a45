/*
 * Stand-in for the one-click sign-in SDK (a sign-in service, not rebuilt): every request answers
 * that the service is not available.
 */
package core.utils.helper.auth

import android.app.Activity
import android.widget.Toast

class AuthLoginHelper private constructor() {
    companion object {
        private val instance = AuthLoginHelper()

        @JvmStatic
        fun getInstance() = instance

        const val UNAVAILABLE = "一键登录暂不可用，请使用手机号登录"
    }

    fun login(activity: Activity) {
        Toast.makeText(activity, UNAVAILABLE, Toast.LENGTH_SHORT).show()
    }
}
