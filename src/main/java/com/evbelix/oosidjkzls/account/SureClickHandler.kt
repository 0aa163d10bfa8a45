/*
 * Reacts to confirmation in a SureDialog by collecting app source, device id and stored token,
 * then hands them to the fragment's sure on a background coroutine, or toasts when offline.
 */
package com.evbelix.oosidjkzls.account

import app.util.common.DeviceInfo
import app.util.common.PrefsStore
import app.dialog.popup.SureDialog
import app.common.ToastHelper.showLongToast
import com.bramerel.utils.isInternetAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SureClickHandler(
    private val fragment: MineFragment
) : SureDialog.OnSureClickListence {

    override fun sure() {
        val params = mutableMapOf<String, String>().apply {
            put("appSource", "dwdksyxj")
            put("reqimei", DeviceInfo.getUniqueDeviceId())
            put("token", PrefsStore.getString("access_token"))
        }

        if (isInternetAvailable()) {
            // A fresh scope is not tied to the fragment's lifecycle, so the call can outlive the
            // fragment.
            CoroutineScope(Dispatchers.IO).launch {
                fragment.sure(params)
            }
        } else {
            showLongToast("网络连接失败")
        }
    }
}
