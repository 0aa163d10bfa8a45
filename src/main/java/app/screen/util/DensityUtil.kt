package app.screen.util

import android.app.Activity
import android.content.res.Resources

/**
 * Screen adaptation: while attached, an activity lays out on a 360dp wide design, whatever the
 * screen's own density; detach gives the activity back the screen's density.
 */
class DensityUtil private constructor() {

    companion object {
        private const val DESIGN_WIDTH_DP = 360f
        private val instance = DensityUtil()

        @JvmStatic
        fun getInstance() = instance
    }

    fun attach(activity: Activity) {
        val system = Resources.getSystem().displayMetrics
        val metrics = activity.resources.displayMetrics
        val density = system.widthPixels / DESIGN_WIDTH_DP
        metrics.density = density
        metrics.scaledDensity = density * (system.scaledDensity / system.density)
        metrics.densityDpi = (160 * density).toInt()
    }

    fun detach(activity: Activity) {
        val system = Resources.getSystem().displayMetrics
        val metrics = activity.resources.displayMetrics
        metrics.density = system.density
        metrics.scaledDensity = system.scaledDensity
        metrics.densityDpi = system.densityDpi
    }
}
