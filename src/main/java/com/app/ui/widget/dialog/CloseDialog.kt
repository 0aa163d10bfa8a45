/*
 * Shows a fixed layout whose one close button dismisses the dialog, giving the base dialog a width
 * scale of 0.8 and null for both animation hooks.
 */
package com.app.ui.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelbevik.photo.res.R
import com.ui.dialog.BaseDialog

class CloseDialog(mcontext: Context) : BaseDialog(mcontext) {
    override val contentViewId = R.layout.mumqhap_nrng;

    override fun init() {
        findViewById<TextView>(R.id.ajug_vtcryk).setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun setWidthScale(): Float {
        return 0.8f;
    }

    override fun setEnterAnim(): Nothing? {
        return null;
    }
    override fun setExitAnim(): Nothing? {
        return null;
    }
}
