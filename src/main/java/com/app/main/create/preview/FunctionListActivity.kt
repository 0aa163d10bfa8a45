/*
 * Shows the title and description for the creation function whose code arrives as the
 * "homeDisplayType" extra. Its start button passes the same code on to PhotoSelectActivity.
 */
package com.app.main.create.preview

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.app.ui.base.BaseProgressActivity
import com.pelbevik.photo.dwdksyxj.R

/**
 * A creation function (its homeDisplayType): what it does, and the way on to choosing a photo for
 * it in PhotoSelectActivity.
 */
class FunctionListActivity : BaseProgressActivity() {
    private var homeDisplayType = 1

    override fun setLayoutId(): Int = R.layout.activity_function_list

    override fun initV() {
        // If the extra is missing, the code falls back to 1, the photo-to-video entry.
        homeDisplayType = intent.getIntExtra("homeDisplayType", 1)
        // Only codes 22, 1, 9, 4, 6 and 5 have their own text. Any other code, such as 3, gets the
        // generic photo-creation title and description.
        val (title, description) = when (homeDisplayType) {
            22 -> "漫画脸" to "上传一张正脸照片，一键生成多种风格的漫画形象"
            1 -> "照片变视频" to "上传一张照片，生成生动的动态视频"
            9 -> "风格转换" to "上传一张照片，转换成多种艺术风格"
            4 -> "年龄变换" to "上传一张正脸照片，看看不同年龄的你"
            6 -> "AI写真" to "上传一张照片，生成精美写真"
            5 -> "图片编辑" to "上传一张照片，添加文字、贴纸和涂鸦"
            else -> "照片创作" to "上传一张照片开始创作"
        }
        findViewById<TextView>(R.id.tv_function_title).text = title
        findViewById<TextView>(R.id.tv_function_description).text = description
        findViewById<ImageView>(R.id.iv_function_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_function_start).setOnClickListener {
            // The code is passed on unchanged under the same key, so the picker knows which
            // function was chosen.
            startActivity(Intent(this, PhotoSelectActivity::class.java).putExtra("homeDisplayType", homeDisplayType))
        }
    }
}
