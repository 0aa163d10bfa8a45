package app.dialog.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView

import com.pelbevik.photo.dwdksyxj.R

class PermissionDialog(context: Context, private var code: String?) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        // Half-transparent black backdrop stretched over the whole screen.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        updateMessage()
    }

    private fun updateMessage() {
        if (code == "0") {
            findViewById<TextView>(R.id.tv_permission_name).text = "设备权限"
            findViewById<TextView>(R.id.tv_permission_desc).text = "用于识别设备，进行设备安全保障等功能"

        } else if (code == "1") {
            findViewById<TextView>(R.id.tv_permission_name).text = "存储权限"
            findViewById<TextView>(R.id.tv_permission_desc).text = "用于缓存图片，存储相关必要信息"
        }
    }

    /**
     * Every key is consumed, so Back never cancels the dialog; instead Back finishes the owner
     * activity, if one is set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    /**
     * The flag is set before closing, so later show() calls with the same code do nothing.
     */
    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = $code")
        when (code) {
            "0" -> {
                deviceDismissed = true
            }
            "1" -> {
                storageDismissed = true
            }
        }
        super.dismiss()
    }

    /**
     * Only codes "0" and "1" can be shown; any other code, including null, never appears.
     */
    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = $code")
        when (code) {
            "0" -> {
                if (!deviceDismissed) {
                    super.show()

                    // Must come after super.show(), which sets the content view on first call; on
                    // later shows onCreate does not run again.
                    updateMessage()
                }
            }
            "1" -> {
                if (!storageDismissed) {
                    super.show()
                    updateMessage()
                }
            }
        }

    }

    // Once dismissed, the dialog for that permission code is not shown again
    private var deviceDismissed = false
    private var storageDismissed = false
}
