/*
 * Records finger strokes in the photo's own pixel coordinates, so the same strokes draw scaled on
 * screen and at full size in getCropBitmap. Each touch-down starts a stroke with the current
 * colour and width, or with a clearing paint in erase mode. Each move extends the last stroke.
 */
package com.bramerel.editor.camera.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The brush: the finger draws strokes on the photo in the chosen colour and width; in erase mode
 * it wipes strokes out.
 */
class BrushView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PhotoEditorView(context, attrs) {
    private class Stroke(val path: Path, val paint: Paint)

    private val strokes = mutableListOf<Stroke>()
    private var color = Color.WHITE
    private var width = 10f
    private var erasing = false

    fun setStrokeWidth(width: Int) {
        this.width = width.toFloat().coerceAtLeast(1f)
    }

    fun setTextColor(color: String) {
        this.color = Color.parseColor(color)
    }

    fun startErase() {
        erasing = true
    }

    fun stopErase() {
        erasing = false
    }

    override fun clear() {
        strokes.clear()
        super.clear()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rect = photoRect()
        // Converts view coordinates into photo coordinates. With the photo's left edge at 40 and
        // scale 0.5, a touch at x 140 maps to photo x 200.
        val x = (event.x - rect.left) / scale()
        val y = (event.y - rect.top) / scale()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> strokes += Stroke(Path().apply { moveTo(x, y) }, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                // The width is given in screen pixels, so dividing by scale keeps the on-screen
                // thickness. At scale 0.5, a width of 10 becomes 20 photo pixels.
                strokeWidth = width / scale()
                if (erasing) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) else color = this@BrushView.color
            })
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.path?.lineTo(x, y)
        }
        invalidate()
        return true
    }

    override fun drawOverlay(canvas: Canvas) {
        // Strokes draw into their own layer, so CLEAR strokes erase only earlier strokes and not
        // the photo underneath.
        val layer = canvas.saveLayer(null, null)
        strokes.forEach { canvas.drawPath(it.path, it.paint) }
        canvas.restoreToCount(layer)
    }
}
