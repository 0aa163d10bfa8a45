package com.ui.dialog

import android.content.Context
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R

/**
 * Before a WeChat payment on Huawei devices: tells the user to come back to the app after paying;
 * the payment starts once the tip is closed.
 */
class WxTipDialog(context: Context) : BaseDialog(context) {
    private var dismissListener: DismissListener? = null

    interface DismissListener {
        fun onDismiss()
    }

    fun setDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    override val contentViewId: Int = R.layout.dialog_wx_tip

    override fun init() {
        findViewById<TextView>(R.id.tv_wx_tip_ok).setOnClickListener { dismiss() }
        setOnDismissListener { dismissListener?.onDismiss() }
    }
}
