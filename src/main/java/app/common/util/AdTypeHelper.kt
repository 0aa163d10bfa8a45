package app.common.util

import com.lorretec.basis.BasisTask

/**
 * How content is unlocked, as the promotion SDK configures the app: 1 through VIP only, any
 * other value also through a reward video.
 */
object AdTypeHelper {
    @JvmStatic
    fun getAdType(): Int = BasisTask.obBasisBuilder().getApp_type()
}
