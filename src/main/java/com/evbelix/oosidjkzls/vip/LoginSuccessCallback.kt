/*
 * Reacts to a successful payment by closing the dialog, posting a login notice when needed, then
 * calling VipActivity.onLoginDone.
 */
package com.evbelix.oosidjkzls.vip

import app.config.common.UserManager
import app.dialog.popup.VipPaymentDialog
import com.data.bean.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * 支付对话框的成功回调
 */
class LoginSuccessCallback(
    private val dialog: VipPaymentDialog,
    private val activity: VipActivity
) : VipPaymentDialog.PaySuccessListener {

    override fun success() {
        dialog.dismiss()
        val info = UserManager.getInstance().userInfo
        // A null userInfo makes this comparison false, so no notice is posted.
        if (info?.loginStatus == 0) {
            // 登录状态为0时发送登录通知
            EventBus.getDefault().post(EventMessage(null, "notice_login", 1, null))
        }
        VipActivity.onLoginDone(activity)
    }
}
