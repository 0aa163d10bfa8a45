package app.base.config

import android.app.Activity
import android.view.ViewGroup
import app.ads.topon.preload.AdPreloader
import app.util.common.PrefsStore
import com.helper.ext.isShowAd
import com.helper.ext.showBannerAd

object AppPrefs {

    const val appConfigName = "app_config"
    const val firstAppKey = "is_first_app"
    const val agreementStatusKey = "agreement_status"

    /**
     * This reads true until something writes false.
     */
    var firstApp: Boolean
        get() = pg.getBoolean(firstAppKey, true)
        set(value) = pg.putBoolean(firstAppKey, value)

    var agreementStatus: Boolean
        get() = pg.getBoolean(agreementStatusKey, false)
        set(value) = pg.putBoolean(agreementStatusKey, value)

    /**
     * Whether the user has agreed, so that agreement-page views may be reported.
     */
    fun isEnabled(): Boolean = agreementStatus

    /**
     * Preloads the ads once the user has agreed, where ads show.
     */
    fun checkInitAd(activity: Activity) {
        if (agreementStatus && isShowAd()) AdPreloader.preload(activity)
    }

    /**
     * Covers the screen's root with the native ad, where ads show.
     */
    fun checkAddCover(activity: Activity, root: ViewGroup) = showBannerAd(activity, root)

    /**
     * Because this is a getter, getPrefs runs again on every read or write of a property.
     */
    private val pg get() = PrefsStore.getPrefs(appConfigName)
}
