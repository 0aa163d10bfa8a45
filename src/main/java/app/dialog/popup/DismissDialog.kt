/*
 * Shows a fixed-layout dialog whose only wired control closes it, with no callback. BaseDialog
 * receives the layout id and a width scale of 0.8.
 */
package app.dialog.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

class DismissDialog(context: Activity): BaseDialog(context) {

    var activity : Activity? = null

    init {
        this.activity = context
    }


    @SuppressLint("SetTextI18n")
    override fun init() {



        // This is the only click handler, and it just dismisses.
        findViewById<TextView>(R.id.iuuxgat).setOnClickListener { onCloseClick(it) }


    }

    private fun onCloseClick(view : View) {
        dismiss()
    }
    override val contentViewId: Int = R.layout.cefol_voojuq
    override fun getDefaultHeader(): Nothing? = null
    override fun getDefaultFooter(): Nothing? = null
    override fun setWidthScale(): Float = 0.8f
}
