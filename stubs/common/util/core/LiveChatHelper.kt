/*
 * Stand-in for the customer-service chat SDK (not served): it adds the chat entry to the screen,
 * and the entry says the online service is not available here.
 */
package common.util.core

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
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
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private const val TAG = "live_chat_button"
}
