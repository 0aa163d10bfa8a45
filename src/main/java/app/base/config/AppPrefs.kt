package app.base.config

import app.util.common.PrefsStore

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
     * Because this is a getter, getPrefs runs again on every read or write of a property.
     */
    private val pg get() = PrefsStore.getPrefs(appConfigName)
}
