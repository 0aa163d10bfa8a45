/*
 * Fetches the remote version config, parses its configValue JSON into a VersionInfo, and shows an
 * UpdateDialog only when status is 1 and the installed version needs updating. Other server
 * answers show an "already latest" toast. Any exception, whether from the network, parsing or a
 * missing field, shows the network-error toast instead.
 */
package com.app.ui.account

import com.evbelix.oosidjkzls.account.MineFragment
import app.common.AppVersion
import app.common.ToastHelper
import app.common.VersionComparator
import app.dialog.popup.UpdateDialog
import com.data.bean.ConfigData
import com.data.bean.UpdateBody
import com.data.bean.VersionInfo
import com.google.gson.Gson
import com.app.network.HttpClientManager

/**
 * This is a suspend function, so it must run in a coroutine, and the fragment must be attached
 * because requireActivity throws otherwise.
 */
suspend fun checkUpdate(bean: UpdateBody, fragment: MineFragment) {
    try {
        val service = HttpClientManager(2).service
        val resp = service.listConfigInfo(bean)
        if (resp.data == null) {
            ToastHelper.showToast("您已是最新版本")
            return
        }
        val data: ConfigData? = resp.data
        val version = Gson().fromJson(data?.configValue, VersionInfo::class.java)
        if (data?.status == 1) {
            val remoteVersion = version?.versionId
            // With status 1 but no parsed version or versionId, neither a toast nor a dialog
            // appears.
            if (version != null && remoteVersion != null) {
                if (VersionComparator.needsUpdate(AppVersion.versionName(), remoteVersion)) {
                    // A missing body, URL or mustUpdate throws here, and the catch shows the
                    // request-error toast.
                    fragment.updateDialog = UpdateDialog(
                        fragment.requireActivity(),
                        remoteVersion,
                        version.versionBody!!,
                        version.downloadUrl!!,
                        version.mustUpdate!!,
                    )
                    // The dialog is kept on the fragment, so the fragment still holds it after
                    // this function returns.
                    fragment.updateDialog!!.show()
                } else {
                    ToastHelper.showToast("您已是最新版本")
                }
            }
        } else
            ToastHelper.showToast("您已是最新版本")
    } catch (_: Exception) {
        ToastHelper.showToast("网络请求错误，请检查网络状态")
    }
}
