package app.dialog.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R

/**
 * type is read on every show(), so changing it before a later show switches the shown text and
 * icon.
 */
class PermissionDialog(mContext: Context, var type: Int) : Dialog(mContext) {

    private val context: Context = mContext

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kynal_rfoyub)
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        // 设置窗口属性
        val window = window!!
        // Full width, content height, pinned to the top of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.TOP)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    override fun show() {
        // Views are filled after super.show() because the first show() runs onCreate, which
        // inflates the layout that findViewById needs.
        super.show()


        // Type 1 is camera, 2 storage, 3 location. Any other value keeps the layout's default text
        // and image.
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
}
