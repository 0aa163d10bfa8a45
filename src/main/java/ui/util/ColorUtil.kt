package ui.util

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Colours a choice to show whether it is picked: an icon's tint, a label's text, else the
 * background's tint.
 */
object ColorUtil {
    @JvmStatic
    fun setTint(view: View, color: Int) {
        when (view) {
            is ImageView -> view.imageTintList = ColorStateList.valueOf(color)
            is TextView -> view.setTextColor(color)
            else -> view.backgroundTintList = ColorStateList.valueOf(color)
        }
    }
}
