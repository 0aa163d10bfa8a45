/*
 * Tells the user that a permission is denied and offers to open this app's system settings page.
 * permissionType picks the title and instructions: 1 is camera, 2 is storage and 3 is location.
 * Any other value leaves the layout's own text in place. One button fires the app-details settings
 * intent and the other dismisses.
 */
package app.dialog.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

class PermissionSettingsDialog(context: Context, permissionType: Int) : BaseDialog(context) {

    var permissionType : Int

    var mContext: Context? = null

    init {
        this.mContext = context
        this.permissionType = permissionType
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // The instruction text names the app by reading app_name through mContext, so each message
        // shows the user's own settings path.
        if (permissionType == 1) {
            findViewById<TextView>(R.id.fgiw).text = "无法使用相机"
            findViewById<TextView>(R.id.cgmmis_mkrj).text = "在【设置】>【应用程序】>【${mContext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【相机】中启用照相机"
        } else if (permissionType == 2) {
            findViewById<TextView>(R.id.fgiw).text = "无法使用存储权限"
            findViewById<TextView>(R.id.cgmmis_mkrj).text = "在【设置】>【应用程序】>【${mContext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【存储】中启用照片存储权限"
        } else if (permissionType == 3) {
            findViewById<TextView>(R.id.fgiw).text = "无法使用位置权限"
            findViewById<TextView>(R.id.cgmmis_mkrj).text = "在【设置】>【应用程序】>【${mContext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【位置】中启用位置权限"
        }
        findViewById<TextView>(R.id.iuuxgat).setOnClickListener { openAppSettings(it) }
        // Closing sends no callback, so the caller is not told that the user declined.
        findViewById<TextView>(R.id.adizbnc_gqzfozi).setOnClickListener { onCloseClick(it) }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    var listener: OnConfirmListener? = null
    fun assignListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    // Opens this app's system settings page so the user can grant the permission
    private fun openAppSettings(view : View) {
        // This action needs a package URI, set on the next line, to choose which app's details
        // page to show.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Both casts require the dialog to be built with an Activity. A plain Context here throws
        // ClassCastException when the settings button is tapped.
        intent.data = Uri.fromParts("package", (mContext as Activity).packageName, null)
        (mContext as Activity).startActivity(intent)
    }

    private fun onCloseClick(view : View) {
        dismiss()
    }


    override val contentViewId: Int = R.layout.xurakox_vtdy
    override fun getDefaultHeader(): Nothing? = null
    override fun getDefaultFooter(): Nothing? = null
    override fun setWidthScale(): Float = 0.8f
}
