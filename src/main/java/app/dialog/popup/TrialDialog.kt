/*
 * Shows a dialog announcing a free trial membership lasting time hours, with one throttled confirm
 * button. Pressing it notifies the OnConfirmListener, if one was set, and then dismisses.
 */
package app.dialog.popup

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView

import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

import app.common.ClickHelper

class TrialDialog(context: Context, var time: String):BaseDialog(context) {
    private  var onClickEvent: OnConfirmListener? = null

    fun setOnClickEvent(onClickEvent: OnConfirmListener) {
        this.onClickEvent = onClickEvent
    }

    override val contentViewId: Int = R.layout.iyvpa_mvvboi

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {
        // time is inserted verbatim, so "24" yields a 24-hour message; no number check is made.
        findViewById<TextView>(R.id.hmzwi).text = "恭喜您获得${time}小时免费试用会员的权限！"

        ClickHelper.bindThrottledClick(findViewById(R.id.pofz),object : ClickHelper.ClickListener{
            override fun onClick() {
                // The listener is notified before dismiss, the reverse of the agreement dialog's
                // order.
                onClickEvent?.onClick()
                dismiss()
            }
        })
    }
    interface OnConfirmListener {
        fun onClick()
    }
}
