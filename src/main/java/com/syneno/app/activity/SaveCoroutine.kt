package com.syneno.app.activity

import app.common.ToastHelper
import kotlinx.coroutines.delay

/**
 * 保存协程，调用 [TemplateDetailActivity.saveToAlbum] 保存到相册。
 *
 * 保存后 Toast 提示"已保存到相册"，延迟 500ms 后调用
 * [TemplateDetailActivity.onSaveFinished]。
 *
 * @param activity [TemplateDetailActivity] 实例
 */
class SaveCoroutine(
    private val activity: TemplateDetailActivity
) {

    suspend fun execute() {
        // If saveToAlbum throws, neither the toast nor onSaveFinished runs.
        activity.saveToAlbum()
        ToastHelper.showToast("已保存到相册")
        // onSaveFinished runs 500 ms after the toast is queued.
        delay(500)
        activity.onSaveFinished()
    }
}
