package app.config.core

import app.base.config.AppPrefs

/**
 * The privacy agreement's state, as AppPrefs keeps it.
 */
object AgreementManager {
    @JvmStatic
    fun setAgreementStatus(agreed: Boolean) {
        AppPrefs.agreementStatus = agreed
    }
}
