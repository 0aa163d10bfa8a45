/*
 * Handles results from the mode dialog. A chosen watermark is stored on the activity first,
 * whatever the user's status. Non-VIP users are then sent to the VIP screen with request code
 * 1001. VIP users get the progress dialog and mode dialog closed. Dismissing the dialog clears the
 * mode and empties the template container.
 */
package com.syneno.app.activity

import android.content.Intent
import android.widget.FrameLayout
import com.data.bean.WaterMark
import com.helper.ext.isVip
import com.pelbevik.photo.dwdksyxj.R
import com.evbelix.oosidjkzls.vip.VipActivity
import com.ui.dialog.ModeDialog

/**
 * 模式选择事件监听器，实现 [ModeDialog.OnModeListener] 接口。
 *
 * 当用户在模式选择弹窗中选择了某个模式时，保存该模式配置。
 * - VIP 用户：隐藏进度、关闭弹窗。
 * - 非 VIP 用户：跳转至会员页面，携带来源标记。
 *
 * @param activity [TemplateDetailActivity] 实例
 */
class ModeSelectListener(
    private val activity: TemplateDetailActivity
) : ModeDialog.OnModeListener {

    override fun onModeSelected(city: WaterMark) {
        activity.mode = city

        if (!isVip()) {
            val intent = Intent(activity, VipActivity::class.java)
            intent.putExtra("from", "home")
            activity.startActivityForResult(intent, 1001)

        } else {
            activity.dismissProgressDialog()
            activity.modeDialog?.dismiss()
        }
    }

    override fun onDismissed() {
        activity.mode = null
        activity.findViewById<FrameLayout>(R.id.fl_template_container).removeAllViews()
    }
}
