/*
 * Waits one second per shot, shotCount times, shows the camera preview again and passes the
 * zero-based shot index to updateCountDown.
 */
package com.syneno.app.activity

import android.view.View
import androidx.camera.view.PreviewView
import com.pelbevik.photo.dwdksyxj.R
import kotlinx.coroutines.delay

/**
 * 倒计时结束后的连拍协程。
 *
 * 按 [TemplateDetailActivity.shotCount] 的次数循环，每次间隔 1 秒，
 * 显示预览并以当前序号调用 [TemplateDetailActivity.updateCountDown]。
 *
 * @param activity [TemplateDetailActivity] 实例
 */
class CountdownFinishCoroutine(
    private val activity: TemplateDetailActivity
) {
    suspend fun execute() {

        val max = activity.shotCount
        // A shotCount of zero or less skips the loop; with 5 the indices passed are 0 to 4.
        for (i in 0 until max) {
            delay(1000L)
            activity.findViewById<PreviewView>(R.id.preview_view).visibility = View.VISIBLE
            activity.updateCountDown(i)
        }
    }
}
