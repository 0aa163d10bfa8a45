package com.syneno.app.activity

/**
 * 默认点击动作，调用 [TemplateDetailActivity.applyDefault]。
 *
 * @param activity [TemplateDetailActivity] 实例
 */
class DefaultClickAction(
    private val activity: TemplateDetailActivity
) : () -> Unit {
    /**
     * Implements () -> Unit so an instance can be passed straight in as a click callback.
     */
    override fun invoke() {
        activity.applyDefault()
    }
}
