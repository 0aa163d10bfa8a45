/*
 * Stand-in for CameraX's PreviewView (not on Maven Central; the camera is a device): the preview
 * area, blank as no camera feeds it.
 */
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        setBackgroundColor(Color.DKGRAY)
    }

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
