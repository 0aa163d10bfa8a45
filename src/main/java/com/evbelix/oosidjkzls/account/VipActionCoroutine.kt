/*
 * Asks the API for a VIP trial; on code 200 it posts a success event and shows a trial dialog,
 * while any other code or exception becomes a toast.
 */
package com.evbelix.oosidjkzls.account

import app.util.common.DeviceInfo
import app.common.ToastHelper
import app.config.ApiService
import app.dialog.popup.TrialDialog
import com.app.network.ApiResponse
import com.app.network.HttpClientManager
import com.data.bean.EventMessage
import org.greenrobot.eventbus.EventBus

suspend fun MineFragment.vipAction(params: Map<String, Any>) {
    try {
        val service: ApiService = HttpClientManager(2).service

        // A missing token becomes the string "null" through toString rather than throwing.
        val token = params["token"].toString()
        val currentImei = DeviceInfo.getUniqueDeviceId()

        val response = service.tryVip(params, token, currentImei)
        if (response.code == 200) {
            EventBus.getDefault().post(EventMessage(event = "vip_open_success"))
            // The dialog is built only once, so later successes show it with the first response's
            // data.
            if (pendingDialog == null) {
                pendingDialog = TrialDialog(requireActivity(), response.data)
            }
            pendingDialog!!.setOnClickEvent(VipCloseClickListener())
            pendingDialog!!.show()
        } else {
            ToastHelper.showToast(response.message)
        }
    } catch (e: Exception) {
        ToastHelper.showToast("网络请求错误，请检查网络状态")
    }
}
