/*
 * Shows a permission notice in one of two modes, chosen by whether type is zero. In the zero mode,
 * dismiss() and show() share two per-instance flags. Dismissing with code "0" or "1" sets that
 * code's flag, and from then on show() for that code does nothing. In the nonzero mode, onCreate
 * lays the window out across the top of the screen. showType() then fills the title, text and icon
 * after super.show(), once the content view exists. Back finishes the owner activity only in the
 * zero mode.
 */
package app.dialog.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.pelbevik.photo.dwdksyxj.R

/**
 * Two forms. With a code ("0" device, "1" storage), the full-screen notice that shows once per
 * code and closes its screen on Back. With a type (1 camera, 2 storage, 3 location), the notice
 * at the top with its icon; type is read on every show(), so changing it before a later show
 * switches the shown text and icon.
 */
class PermissionDialog private constructor(mContext: Context, private var code: String?, var type: Int) : Dialog(mContext) {

    /**
     * Code-only form; type 0 selects the full-screen mode.
     */
    constructor(context: Context, code: String?) : this(context, code, 0)

    /**
     * Type-only form. Code is null, so dismiss() sets no flag, and if type is later set to 0 the
     * zero-mode show() shows nothing.
     */
    constructor(mContext: Context, type: Int) : this(mContext, null, type)

    private val context: Context = mContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is chosen once, when the dialog is first created. show() and onKeyDown read
        // type again each time, so changing type later does not swap the layout already set.
        if (type != 0) {
            setContentView(R.layout.kynal_rfoyub)
            window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
            // 设置窗口属性
            val window = window!!
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.TOP)
            // This transparent background replaces the dimmed one set above, so the top notice
            // keeps no dim tint.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return
        }
        setContentView(R.layout.dialog_permission)
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        // Full-width, full-height window, so the half-transparent black background covers the
        // whole screen.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // A code other than "0" or "1" leaves the layout's own text unchanged.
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

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // In the nonzero mode the default key handling is kept, so Back cancels the dialog as
        // usual.
        if (type != 0) return super.onKeyDown(keyCode, event)
        // In the zero mode every key is consumed and the dialog is not closed. Back finishes the
        // owner activity, and does nothing if none was set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = $code")
        // The flag is only ever set to true, so once a code is dismissed, this instance never
        // shows that code again.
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

    override fun show() {
        if (type != 0) {
            showType()
            return
        }
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = $code")
        when (code) {
            "0" -> {
                if (!deviceDismissed) {
                    super.show()

                    // The text is set after super.show(), because the first show() runs onCreate
                    // and creates the views.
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

    private fun showType() {
        super.show()


        // Type values other than 1, 2 or 3 keep the layout's own text and icon.
        if(type==1){
            findViewById<TextView>(R.id.pohtwwm).text = "相机权限使用说明"
            findViewById<TextView>(R.id.ugsqks).text = "用于拍摄图片和视频，请开启权限，方便您继续使用功能"
            findViewById<ImageView>(R.id.fjvvuhi_jonhv).setImageResource(R.mipmap.logv_dtiqojm_cegs)
        }else if(type==2){
            findViewById<TextView>(R.id.pohtwwm).text = "存储权限使用说明"
            findViewById<TextView>(R.id.ugsqks).text = "需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限"

            findViewById<ImageView>(R.id.fjvvuhi_jonhv).setImageResource(R.mipmap.xqizrsz_hjwj_pzjvpcg)
        }else if(type==3){
            findViewById<TextView>(R.id.pohtwwm).text = "位置权限使用说明"
            findViewById<TextView>(R.id.ugsqks).text = "基于您的位置信息提供打卡水印设置，请开启权限"
            findViewById<ImageView>(R.id.fjvvuhi_jonhv).setImageResource(R.mipmap.aibu_tygwean_mtunqcp)
        }

    }

    // Once dismissed, the dialog for that permission code is not shown again
    private var deviceDismissed = false
    private var storageDismissed = false
}
