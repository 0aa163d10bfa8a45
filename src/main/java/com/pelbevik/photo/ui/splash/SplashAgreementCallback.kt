/*
 * Passes a dialog confirmation to SplashActivity's accepted or declined handler, chosen by the
 * agreed flag fixed when the callback is built.
 */
package com.pelbevik.photo.ui.splash

import com.ui.dialog.ApiCallbacks

/**
 * 确认回调，按 agreed 交给启动页的不同处理
 */
class SplashAgreementCallback(
    private val agreed: Boolean,
    private val activity: SplashActivity
) : ApiCallbacks.ConfirmCallback {

    override fun onConfirm() {
        if (agreed) {
            SplashActivity.onAgreementAccepted(activity)
        } else {
            SplashActivity.onAgreementDeclined(activity)
        }
    }
}
