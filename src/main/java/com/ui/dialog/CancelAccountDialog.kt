/*
 * Shows an account-cancellation confirmation whose title and message are chosen by step when init
 * runs. The confirm view calls onClickListen and then dismisses, while the second view only
 * dismisses. The listener can be set through setSurekListen or directly on the public field. The
 * dialog has no enter or exit animation and reports a width scale of 0.8.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.common.ext.click
import com.pelbevik.photo.app.R

class CancelAccountDialog(context: Context, private val step: Int) : BaseDialog(context) {
    private var mContext: Context

    interface OnClickListen {
        fun onClick()
    }

    var onClickListen: OnClickListen? = null
    override val contentViewId: Int
        get() =  R.layout.ibgt_pjzkpfe

    override fun init() {
        // Only step 1 gets the first warning text; every other value, such as 0 or 2, falls to the
        // else branch.
        if (step == 1) {
            findViewById<TextView>(R.id.lqguied_zfcr).text = "注销"
            findViewById<TextView>(R.id.pohtwwm).text = "注销提示"
            findViewById<TextView>(R.id.ugsqks).text = Html.fromHtml("注销账号是不可恢复的操作，操作之前请确认与账号相关的服务均可进行妥善处理")
        } else {
            findViewById<TextView>(R.id.lqguied_zfcr).text = "注销"
            findViewById<TextView>(R.id.pohtwwm).text = "温馨提示"
            findViewById<TextView>(R.id.ugsqks).text = Html.fromHtml("注销账户会删除用户所有的信息，包\n括会员信息，确认是否注销？")
        }
        // The listener is read when the tap happens rather than when init runs, so a listener set
        // after the dialog is shown still fires; with none set, the tap only closes the dialog.
        findViewById<TextView>(R.id.lqguied_zfcr).click {
            onClickListen?.onClick()
            dismiss()
        }
        findViewById<TextView>(R.id.mwlremw_oqzhh).click {
            dismiss()
        }
    }

    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    init {
        this.mContext = context
    }
}
