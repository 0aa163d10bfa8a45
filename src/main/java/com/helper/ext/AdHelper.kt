package com.helper.ext

import android.app.Activity
import android.view.ViewGroup
import app.ad.core.report.AdConfigManager
import app.ad.reward.loader.AdRequest
import app.config.common.UserManager
import com.lorretec.basis.BasisTask
import com.lorretec.provider.callback.ResourceCallback

/**
 * Whether the signed-in or tourist user has VIP.
 */
fun isVip(): Boolean = (UserManager.getInstance().userInfo?.isVip() ?: 0) != 0

/**
 * Ads show only while the promotion SDK's master switch is on, and never to a VIP user.
 */
fun isShowAd(): Boolean = BasisTask.isTotalWOnoff() && !isVip()

/**
 * Shows an ad of the position through the ad facade; the callback hears it as the facade tells.
 */
private fun showAd(activity: Activity, pid: String, adType: Int, container: ViewGroup?, callback: ResourceCallback) {
    AdRequest.Builder(activity, AdConfigManager.getInstance().getBasisEntryByPid(pid))
        .setAdType(adType)
        .setContainer(container)
        .setCallback(callback)
        .build()
        .start()
}

private fun rewardCallback(onReward: () -> Unit, onEnd: () -> Unit) = object : ResourceCallback {
    override fun onRewardFinish(code: Int, msg: String?) = onReward()
    override fun onClose() = onEnd()
    override fun onError() {}
    override fun onShow() {}
}

/**
 * A reward video where ads show; block runs once it has ended, or at once where no ad shows.
 */
fun showRewardAd(activity: Activity, block: () -> Unit) {
    if (!isShowAd()) {
        block()
        return
    }
    showAd(activity, BasisTask.BASIS_FOUR, 9, null, rewardCallback({}, block))
}

/**
 * A reward video that unlocks: block runs only when the reward arrives.
 */
fun showUnlockRewardAd(activity: Activity, block: () -> Unit) {
    showAd(activity, BasisTask.BASIS_FOUR, 9, null, rewardCallback(block, {}))
}

/**
 * A native banner in the container, where ads show.
 */
fun showBannerAd(activity: Activity, container: ViewGroup) {
    if (!isShowAd()) return
    showAd(activity, BasisTask.BASIS_THREE, 5, container, rewardCallback({}, {}))
}

fun Activity.loadBannerAd(container: ViewGroup) = showBannerAd(this, container)
