package com.bramerel.editor.home

import android.content.Context
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

/**
 * A spinner with "加载中…" while a request or a save runs; it cannot be cancelled.
 */
class LoadingDialog(context: Context) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.vmicwl_efmitw_feiub

    override fun setWidthScale(): Float = 0.5f

    override fun init() {
        setCancelable(false)
        findViewById<TextView>(R.id.zcpbij).setText(R.string.fnnnlb)
    }
}
