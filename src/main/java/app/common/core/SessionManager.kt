package app.common.core

import app.config.common.UserManager
import app.util.common.PrefsStore

/**
 * The signed-in session: its token, phone and user; clear() ends it on this device.
 */
class SessionManager private constructor() {
    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance() = instance
    }

    fun clear() {
        PrefsStore.put("access_token", null)
        PrefsStore.put("phone", null)
        PrefsStore.put("is_login", false)
        UserManager.getInstance().userInfo = null
    }
}
