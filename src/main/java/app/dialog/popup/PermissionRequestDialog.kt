/*
 * Asks the user to allow a permission, choosing the request text in init() by type: 1 camera, 2
 * storage, 3 location. Any other type keeps the layout's text. Confirm notifies the listener and
 * then closes the dialog, while cancel only closes it.
 */
package app.dialog.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

class PermissionRequestDialog(context: Context, var type: Int) : BaseDialog(context){
    var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getDimAmount(): Float = 0.8f
    override val contentViewId: Int = R.layout.dialog_permission_request
    override fun getDefaultHeader() = null
    override fun getDefaultFooter() = null

    fun setCallback(callback: OnConfirmListener?) { this.listener = callback }

    override fun init() {
        if (type == 1) {
            // The nullable lookup means a layout without this view leaves the text unset instead
            // of failing.
            findViewById<TextView?>(R.id.tv_request_content)?.text =
                "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
        } else if (type == 2) {
            findViewById<TextView?>(R.id.tv_request_content)?.text =
                "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
        } else if (type == 3) {
            findViewById<TextView?>(R.id.tv_request_content)?.text =
                "需要访问您的“定位权限”，基于您的位置信息提供打卡水印设置，请开启权限"
        }
        findViewById<TextView>(R.id.tv_request_confirm).setOnClickListener { onConfirmClick(this, it) }
        findViewById<TextView>(R.id.tv_request_cancel).setOnClickListener { onCancelClick(this, it) }
    }

    var mContext: Context? = context

    companion object {
        fun onConfirmClick(dialog: PermissionRequestDialog, view: View?) {
            // The listener runs while the dialog is still showing, and the dialog closes only
            // after it returns. This is the reverse of DeleteConfirmDialog's order.
            dialog.listener?.onConfirm()
            dialog.dismiss()
        }

        fun onCancelClick(dialog: PermissionRequestDialog, view: View?) {
            dialog.dismiss()
        }
    }
}
