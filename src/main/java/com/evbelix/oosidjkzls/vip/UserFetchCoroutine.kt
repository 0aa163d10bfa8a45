/*
 * Fetches user info through registerTourist and reports the result to VipActivity. A successful
 * reply replaces the stored user and access token. After that, a refresh ends in onRefreshLoaded,
 * while an initial load syncs VIP state into BasisTask and ends in onUserFetched. On a failed
 * reply or an exception, only an initial load calls onUserFetched, so a refresh gets no callback.
 */
package com.evbelix.oosidjkzls.vip

import app.config.common.UserManager
import app.util.common.DeviceInfo
import app.util.common.PrefsStore
import app.config.ApiService
import com.lorretec.basis.BasisTask
import com.data.bean.UserInfo
import com.app.network.HttpClientManager

/**
 * 获取用户信息协程
 * 调用 registerTourist 获取用户信息
 */
class UserFetchCoroutine(
    private val map: Map<String, Any>,
    private val aginLoad: Boolean,
    private val activity: VipActivity
) {

    suspend fun fetch() {
        try {
            // 创建请求服务
            val service: ApiService = HttpClientManager(2).service
            val response = service.registerTourist(map, DeviceInfo.getUniqueDeviceId())

            val svipUser: UserInfo? = response.data

            // Both a 200 code and non-null data are required; a 200 with null data counts as
            // failure.
            if (response.code == 200 && svipUser != null) {
                // 请求成功，更新用户信息
                UserManager.getInstance().userInfo = svipUser
                PrefsStore.putString("access_token", svipUser.token)

                // 是否为刷新（aginLoad）的情况
                if (aginLoad) {
                    VipActivity.onRefreshLoaded(activity)
                    return
                }

                // 初始加载：更新VIP状态
                if (svipUser.isVip != 0) {
                    BasisTask.uploadGjEvent("1001")
                    BasisTask.setVip(svipUser.isVip != 0)
                    BasisTask.setVipOpenTime(svipUser.firstOpenVipTimeStamp)
                }

                VipActivity.onUserFetched(activity)
            } else {
                // 请求失败
                if (!aginLoad) {
                    VipActivity.onUserFetched(activity)
                }
            }
        } catch (e: Exception) {
            if (!aginLoad) {
                VipActivity.onUserFetched(activity)
            }
        }
    }
}
