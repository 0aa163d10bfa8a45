package app.feature.core.cartoon.dialog

import android.app.Activity
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

/**
 * Tells the user the picture or video is in the album.
 */
class SaveSuccessDialog(activity: Activity) : BaseDialog(activity) {
    override val contentViewId: Int = R.layout.dialog_sure

    override fun init() {
        findViewById<TextView>(R.id.tv_sure_message).text = "已保存到相册"
        findViewById<TextView>(R.id.tv_sure_ok).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure_cancel).text = ""
    }
}
