/*
 * A confirmation dialog with a dimmed background, a fixed warning title, the caller's hint text
 * and two buttons. Both buttons close it, and only confirm then notifies the registered listener.
 */
package app.dialog.popup

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

class DeleteConfirmDialog(private val activity: Activity, var hint: String) : BaseDialog(activity) {

    override fun getDimAmount(): Float = 0.8f
    override val contentViewId: Int = R.layout.dialog_delete_confirm
    override fun getDefaultHeader() = null
    override fun getDefaultFooter() = null

    fun setCallback(onDeleteClickListence: OnConfirmListener) { this.listener = onDeleteClickListence }
    var listener: OnConfirmListener? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_delete_title).text = "警告"
        findViewById<TextView>(R.id.tv_delete_hint).text = hint
        findViewById<TextView>(R.id.tv_delete_cancel).setOnClickListener {
            onCancelClick(this, it)
        }
        findViewById<TextView>(R.id.tv_delete_confirm).setOnClickListener {
            onConfirmClick(this,it)
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    companion object {
        fun onConfirmClick(dialog: DeleteConfirmDialog, view: View?) {
            // The dialog is dismissed before the listener is notified, so the callback runs with
            // it already closed. With no listener set, confirm just closes it like cancel.
            dialog.dismiss()
            dialog.listener?.onConfirm()
        }

        fun onCancelClick(dialog: DeleteConfirmDialog, view: View?) {
            dialog.dismiss()
        }
    }
}
