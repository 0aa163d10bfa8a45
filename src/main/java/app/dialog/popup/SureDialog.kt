/*
 * Shows the given message with OK and cancel buttons: OK dismisses and then calls the listener set
 * through setOnSureClickListence, while cancel only dismisses.
 */
package app.dialog.popup

import android.content.Context
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

/**
 * Asks the user to confirm a step (its message); confirming tells the listener.
 */
class SureDialog(context: Context, private val message: String) : BaseDialog(context) {
    private var listener: OnSureClickListence? = null

    interface OnSureClickListence {
        fun sure()
    }

    /**
     * Passing null clears the listener, so OK then only closes the dialog.
     */
    fun setOnSureClickListence(listener: OnSureClickListence?) {
        this.listener = listener
    }

    override val contentViewId: Int = R.layout.dialog_sure

    override fun init() {
        findViewById<TextView>(R.id.tv_sure_message).text = message
        findViewById<TextView>(R.id.tv_sure_ok).setOnClickListener {
            dismiss()
            // This runs after dismiss; with no listener set, OK just closes the dialog.
            listener?.sure()
        }
        findViewById<TextView>(R.id.tv_sure_cancel).setOnClickListener { dismiss() }
    }
}
