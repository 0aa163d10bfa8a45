/*
 * Sends the logout request. On code 200 it clears the saved phone, stores the token and user info
 * the response returns, posts LoginEvent(-1), clears the activity stack and rebuilds the
 * fragment's state and menu. Any other code or any exception shows a long toast.
 */
package com.app.ui.account

import com.evbelix.oosidjkzls.account.MineFragment
import app.common.ActivityStack
import app.util.common.PrefsStore
import app.config.common.UserManager
import app.common.ToastHelper.showLongToast
import com.data.bean.LoginEvent
import com.app.network.HttpClientManager
import org.greenrobot.eventbus.EventBus

suspend fun logOut(fragment: MineFragment, map: Map<String, Any>) {
    try {
        val service = HttpClientManager(2).service
        val loginResponse = service.logoutAccount(map)
        if (loginResponse.code == 200) {
            PrefsStore.put("phone", "")
            PrefsStore.put("access_token", loginResponse.data.token)
            UserManager.getInstance().userInfo = loginResponse.data
            EventBus.getDefault().post(LoginEvent(-1))
            ActivityStack.getInstance().clear()
            fragment.refreshAfterLogin()
            fragment.buildMenu()
        } else {
            showLongToast(loginResponse.message)
        }
    } catch (ex: Exception) {
        // The exception's toString text is shown to the user as is.
        showLongToast(ex.toString())
    }
}
