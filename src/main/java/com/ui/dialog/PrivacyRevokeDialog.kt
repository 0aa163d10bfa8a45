/*
 * Confirmation dialog for withdrawing privacy consent: the confirm view calls the registered
 * listener and then dismisses, while the other view only dismisses. The other overrides give
 * BaseDialog its layout, no enter or exit animation and a 0.8 width scale.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.common.ext.click
import com.app.location.SpanTextBuilder
import com.pelbevik.photo.dwdksyxj.R

class PrivacyRevokeDialog(context: Context) : BaseDialog(context){

    private lateinit var mContext:Context

    /**
     * Stays null unless set, in which case confirming just dismisses the dialog.
     */
    var onClickListen: OnClickListen? = null

    init {
        mContext=context
    }

    override fun init() {
        findViewById<TextView>(R.id.lqguied_zfcr).click {
            // The listener is called before dismiss().
            onClickListen?.onClick()
            dismiss()
        }
        findViewById<TextView>(R.id.mwlremw_oqzhh).click {
            dismiss()
        }

        // The app name from resources is spliced into the message three times.
        SpanTextBuilder.from(findViewById(R.id.ugsqks))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对").append(context.getString(R.string.app_name)).append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为").append(context.getString(R.string.app_name)).append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供").append(context.getString(R.string.app_name)).append("的服务。确定撤销?")
            .build()
    }

    override val contentViewId: Int
        get() = R.layout.ccman_qfylox_jrnroe

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * Has the same effect as assigning onClickListen directly and replaces any earlier listener.
     */
    fun setSureListen(onClickListen: OnClickListen){
        this.onClickListen=onClickListen

    }
    interface OnClickListen {
        fun onClick()
    }
}
