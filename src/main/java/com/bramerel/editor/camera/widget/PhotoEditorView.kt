package com.bramerel.editor.camera.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.common.util.FileHelper

/**
 * A photo shown whole in the view, with what an editor adds on top of it. The result
 * (getCropBitmap) is the photo at its own size with the additions.
 */
abstract class PhotoEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    protected var photo: Bitmap? = null
    private val shown = RectF()

    fun setImgUris(path: String) {
        photo = FileHelper.decodeBitmap(path) ?: FileHelper.decodeBitmap(FileHelper.toUri(path))
        invalidate()
    }

    /** Where the photo sits in the view, scaled to fit. */
    protected fun photoRect(): RectF {
        val bitmap = photo ?: return shown.apply { set(0f, 0f, width.toFloat(), height.toFloat()) }
        val scale = minOf(width / bitmap.width.toFloat(), height / bitmap.height.toFloat()).takeIf { it > 0f } ?: 1f
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        shown.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        return shown
    }

    /** The view's scale over the photo's own size. */
    protected fun scale(): Float = photo?.let { photoRect().width() / it.width } ?: 1f

    /** Draws the additions in photo coordinates. */
    protected abstract fun drawOverlay(canvas: Canvas)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = photoRect()
        photo?.let { canvas.drawBitmap(it, null, rect, null) }
        canvas.save()
        canvas.translate(rect.left, rect.top)
        canvas.scale(scale(), scale())
        drawOverlay(canvas)
        canvas.restore()
    }

    fun getCropBitmap(): Bitmap? {
        val bitmap = photo ?: return null
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        drawOverlay(Canvas(result))
        return result
    }

    open fun clear() {
        invalidate()
    }
}
