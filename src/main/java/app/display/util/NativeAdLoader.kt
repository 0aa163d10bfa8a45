package app.display.util

import android.app.Activity
import androidx.annotation.ColorRes
import com.gyf.immersionbar.ImmersionBar

/**
 * The status and navigation bar builder the screens use, handed on to ImmersionBar.
 */
class NativeAdLoader private constructor(private val bar: ImmersionBar) {

    companion object {
        @JvmStatic
        fun with(activity: Activity) = NativeAdLoader(ImmersionBar.with(activity))
    }

    fun fitsWindow(fits: Boolean) = apply { bar.fitsSystemWindows(fits) }

    fun barColor(@ColorRes color: Int) = apply { bar.barColor(color) }

    fun secondaryBarColor(@ColorRes color: Int) = apply { bar.statusBarColor(color).navigationBarColor(color) }

    fun statusBarColor(@ColorRes color: Int) = apply { bar.statusBarColor(color) }

    fun statusBarDarkFont(dark: Boolean) = apply { bar.statusBarDarkFont(dark) }

    fun commit() = bar.init()

    fun init() = bar.init()
}
