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
    private val layoutId: Int = R.layout.cefol_voojuq


    @SuppressLint("SetTextI18n")
    override fun initViews() {



        // The close button is the only control wired here, so this dialog offers no action beyond
        // dismissing itself.
        findViewById<TextView>(R.id.iuuxgat).setOnClickListener { onCloseClick(it) }


    }

    private fun onCloseClick(view : View) {
        dismiss()
    }
    override fun getLayoutId(): Int = layoutId
    override fun getDefaultHeader(): Nothing? = null
    override fun getDefaultFooter(): Nothing? = null
    override fun getWidthRatio(): Float = 0.8f
}
