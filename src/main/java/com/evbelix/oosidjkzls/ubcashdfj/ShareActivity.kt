/*
 * Builds a plain-text ACTION_SEND with the app name and a fixed invitation, and wraps it in a
 * chooser, so the user picks the receiving app each time even if one is set as default.
 */
package com.evbelix.oosidjkzls.ubcashdfj

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.app.ui.base.BaseProgressActivity
import com.pelbevik.photo.dwdksyxj.R

/**
 * Shares the app: the system's share sheet with the app's name and invitation.
 */
class ShareActivity : BaseProgressActivity() {

    override fun setLayoutId(): Int = R.layout.activity_share

    override fun initV() {
        findViewById<ImageView>(R.id.iv_share_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_share_app).setOnClickListener {
            val text = getString(R.string.app_name) + "：拍水印照片、做漫画脸、修图拼图，一个就够了。"
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, "分享给好友"))
        }
    }
}
