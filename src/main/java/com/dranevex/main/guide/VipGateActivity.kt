/*
 * Gate screen reached from PicChooserActivity. Tapping its image reads the current user from
 * UserManager and routes either to VipActivity or to MainActivity. It finishes itself in both
 * cases.
 */
package com.dranevex.main.guide

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.common.StatusBarHelper
import com.camera.ui.MainActivity
import com.app.ui.base.BaseProgressActivity
import com.evbelix.oosidjkzls.vip.VipActivity
import com.pelbevik.photo.app.R
import app.config.common.UserManager

class VipGateActivity : BaseProgressActivity() {
    override fun setLayoutId(): Int = R.layout.hnynddm_nodyf
    override fun initD() {}
    override fun initV(savedInstanceState: Bundle?) {

        StatusBarHelper.setStatusBarPadding(this,findViewById<ImageView>(R.id.gsfkmmc_iefccoh))
        findViewById<ImageView>(R.id.obny_pohnhr).setOnClickListener {

            // A null userInfo, or any isVip() value other than 0, falls through to the else branch
            // and lands on MainActivity.
            val userInfo = UserManager.getInstance().userInfo
            // Known non-VIP users are sent to the VIP page, everyone else to the main screen
            if (userInfo != null && userInfo.isVip() == 0) {
                startActivity(Intent(this, VipActivity::class.java))
                finish()
            }else{
                // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing MainActivity in
                // the task are cleared instead of a new one being stacked on top.
                val intent = Intent(this, MainActivity::class.java)
                // 设置 Flag：清除当前栈顶的所有 Activity，并启动 MainActivity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                startActivity(intent)
                finish()
            }
        }
    }


}
