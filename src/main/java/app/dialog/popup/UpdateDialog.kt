/*
 * Fills the update layout with the version title and notes, and wires the update and later
 * buttons. mustUpdate decides whether the user can close the dialog from here.
 */
package app.dialog.popup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

/**
 * A newer version is out: its number and notes; "update" opens its download address. A required
 * update cannot be put off.
 */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(activity) {

    override val contentViewId: Int = R.layout.dialog_update

    override fun init() {
        // A required update ignores the back key, so the dialog stays up.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_update_title).text = "发现新版本 $versionId"
        findViewById<TextView>(R.id.tv_update_body).text = versionBody
        findViewById<TextView>(R.id.tv_update_ok).setOnClickListener {
            // With an empty address, update starts nothing; a required update then leaves the
            // dialog open.
            if (downloadUrl.isNotEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) dismiss()
        }
        findViewById<TextView>(R.id.tv_update_later).apply {
            visibility = if (mustUpdate) android.view.View.GONE else android.view.View.VISIBLE
            setOnClickListener { dismiss() }
        }
    }
}
