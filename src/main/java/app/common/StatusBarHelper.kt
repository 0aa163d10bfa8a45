package app.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * The screens draw under a transparent status bar: this makes the bar transparent with dark
 * icons, and moves a screen's top view below it.
 */
object StatusBarHelper {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Transparent status bar, dark icons. */
    @JvmStatic
    fun setStatusBar(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init()
    }

    /** Pads the view by the status bar's height, so its content sits below the bar. */
    @JvmStatic
    fun setStatusBarPadding(activity: Activity, view: View?) {
        view ?: return
        view.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }
}
