package com.common.ext

import android.app.Activity
import app.base.config.AppPrefs
import app.config.common.UserManager
import app.util.common.DeviceInfo
import app.util.common.PrefsStore
import com.app.network.HttpClientManager
import com.data.bean.UserBeanMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Refreshes the user (VIP state included) from the server into the user holder, in the
 * background, and posts the refreshed user; a failed refresh keeps the user as it was.
 */
fun getUserBean() {
    val params = mutableMapOf<String, Any?>("appSource" to "dwdksyxj")
    val token = PrefsStore.getString("access_token")
    if (token.isNotEmpty()) params["token"] = token
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val response = HttpClientManager(2).service.registerTourist(params, DeviceInfo.getUniqueDeviceId())
            if (response.code == 200 && response.data != null) {
                UserManager.getInstance().userInfo = response.data
                PrefsStore.putString("access_token", response.data.token)
                EventBus.getDefault().post(UserBeanMessage(response.data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * What the main screen starts once it is up: the ads, where they show.
 */
fun Activity.initStartup() = AppPrefs.checkInitAd(this)
