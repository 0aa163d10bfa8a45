/*
 * Closes the progress dialog, then the mode dialog if the activity holds one.
 */
package com.syneno.app.activity

/**
 * 重置弹窗动作，关闭进度条和模式选择弹窗。
 *
 * @param activity [TemplateDetailActivity] 实例
 */
class ResetDialogAction(
    private val activity: TemplateDetailActivity
) : () -> Unit {

    override fun invoke() {
        activity.dismissProgressDialog()
        activity.modeDialog?.dismiss()
    }
}
