/*
 * Plain mutable holder for one image element's crop bounds, rotation, center point and image
 * source, with no checks keeping these fields consistent.
 */
package app.image.bounds.model

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

class CropState {
    var rectF: RectF? = null
    var remoteDst: Rect? = null
    var deleteDst: Rect? = null
    var degrees = 0
    var centerX = 0
    var centerY = 0
    var bitmap: Bitmap? = null
    var resId: Int? = null
    /**
     * Nullable Boolean starting at false, so callers must treat null apart from false.
     */
    var select: Boolean? = false

    override fun toString(): String {
        // The printed label differs from the class name, so logs show that label.
        return "SSVXCZBHAJYZ(rectF=" + rectF + ", remoteDst=" + remoteDst + ", deleteDst=" +
                deleteDst + ", degrees=" + degrees + ", centerX=" +
                centerX + ", centerY=" + centerY + ", bitmap=" +
                bitmap + ", resId=" + resId + ", select=" + select + ")"
    }
}
