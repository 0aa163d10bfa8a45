package com.pelbevik.photo.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.config.AppPrefs
import app.util.common.DeviceInfo
import com.app.ui.base.BaseProgressActivity
import com.camera.ui.MainActivity
import com.core.di.MainApplication
import com.lorretec.basis.BasisTask
import com.pelbevik.photo.dwdksyxj.R
import kotlinx.coroutines.launch
import com.dranevex.main.guide.SplashActivity as GuideActivity

/**
 * The launcher. On a first start it asks for the privacy agreement; once it is agreed, it fetches
 * the agreement pages' addresses, registers the tourist and goes on to the main screen or the
 * guide.
 */
class SplashActivity : BaseProgressActivity() {

    override fun setLayoutId(): Int = R.layout.activity_splash

    override fun initV() {
        if (AppPrefs.agreementStatus) {
            start()
            return
        }
        var dialog: AgreementDialog? = null
        dialog = AgreementDialog.show(this, object : AgreementDialog.AgreementCallBack {
            override fun onAgree() {
                dialog?.dismiss()
                SplashAgreementCallback(true, this@SplashActivity).onConfirm()
            }

            override fun onRefuse() = SplashAgreementCallback(false, this@SplashActivity).onConfirm()
        })
    }

    private fun start() {
        lifecycleScope.launch {
            fetchAgreementList()
            fetchToken(mapOf("appSource" to "dwdksyxj", "deviceId" to DeviceInfo.getUniqueDeviceId()), this@SplashActivity)
        }
    }

    private fun open(target: Class<*>) {
        startActivity(Intent(this, target))
        finish()
    }

    companion object {
        fun startMainActivity(activity: SplashActivity) = activity.open(MainActivity::class.java)

        fun startGuideActivity(activity: SplashActivity) = activity.open(GuideActivity::class.java)

        /** Stores the agreement, starts what waits for it (Umeng), then goes on. */
        fun onAgreementAccepted(activity: SplashActivity) {
            AppPrefs.agreementStatus = true
            BasisTask.setAgree(true)
            (MainApplication.CONTEXT as MainApplication).initUmeng()
            activity.start()
        }

        /** Refused: the app does not start. */
        fun onAgreementDeclined(activity: SplashActivity) = activity.finish()
    }
}
