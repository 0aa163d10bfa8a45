/*
 * Stand-in for the customer-service chat SDK (not served): it adds the chat entry to the screen,
 * and the entry says the online service is not available here.
 */
package common.util.core

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

object LiveChatHelper {
    @JvmStatic
    fun ensureChatButton(activity: Activity, root: ViewGroup) {
        if (root.findViewWithTag<TextView>(TAG) != null) return
        root.addView(TextView(activity).apply {
            tag = TAG
            text = "在线客服"
            gravity = Gravity.CENTER
            setOnClickListener { Toast.makeText(activity, "在线客服暂不可用", Toast.LENGTH_SHORT).show() }
        }, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // at the end of the bar, clear of its back button
            addRule(RelativeLayout.ALIGN_PARENT_END)
            addRule(RelativeLayout.CENTER_VERTICAL)
            marginEnd = 24
        })
    }

    private const val TAG = "live_chat_button"
}
