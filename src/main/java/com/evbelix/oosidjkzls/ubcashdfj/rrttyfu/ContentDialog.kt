/*
 * Dialog showing the dialog_content layout, closed by tapping tv_close; it hands BaseDialog a 0.8
 * width scale and null for both animations.
 */
package com.evbelix.oosidjkzls.ubcashdfj.rrttyfu

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.pelbevik.photo.app.R
import com.ui.dialog.BaseDialog

class ContentDialog(context: Context) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.dialog_content
    var tcontext: Context? = context

    @SuppressLint("SetTextI18n")
    override fun init() {
        // The !! throws NullPointerException if the layout has no tv_close view.
        findViewById<TextView>(R.id.tv_close)!!.setOnClickListener {
            dismiss()
        }
    }


    override fun setWidthScale(): Float {
        return 0.8f
    }
    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
       return null
    }

}
