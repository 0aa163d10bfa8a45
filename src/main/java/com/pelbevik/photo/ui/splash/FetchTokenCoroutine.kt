package com.pelbevik.photo.ui.splash

import app.util.common.DeviceInfo
import app.util.common.PrefsStore
import app.config.common.UserManager
import com.lorretec.basis.BasisTask
import com.app.network.HttpClientManager
import kotlinx.coroutines.CancellationException

/**
 * 获取 token 后决定跳转
 */
suspend fun fetchToken(map: Map<String, Any?>, activity: SplashActivity) {
    // A non-200 code, null data or an exception all open the main screen.
    try {
        val response = HttpClientManager(2).service.registerTourist(map, DeviceInfo.getUniqueDeviceId())
        if (response.code == 200 && response.data != null) {
            val user = response.data
            // 保存用户信息
            UserManager.getInstance().userInfo = user
            // 保存token
            PrefsStore.putString("access_token", user.token)

            // Main opens only when both switches are on; otherwise the guide screen opens.
            if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
                SplashActivity.startMainActivity(activity)
            } else {
                SplashActivity.startGuideActivity(activity)
            }
        } else {
            // 请求失败
            SplashActivity.startMainActivity(activity)
        }
    } catch (e: CancellationException) {
        // The splash has closed: nothing goes on from it.
        throw e
    } catch (e: Exception) {
        // 异常情况
        SplashActivity.startMainActivity(activity)
    }
}
