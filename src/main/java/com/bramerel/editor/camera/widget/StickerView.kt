package com.bramerel.editor.camera.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet

/**
 * The sticker editor: up to ten stickers on the photo, each added a step down and to the right of
 * the one before.
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PhotoEditorView(context, attrs) {
    private val stickers = mutableListOf<Int>()

    /** Adds the sticker; false when ten are on the photo already. */
    fun addSticker(resId: Int): Boolean {
        if (stickers.size >= MAX_STICKERS) return false
        stickers += resId
        invalidate()
        return true
    }

    override fun clear() {
        stickers.clear()
        super.clear()
    }

    override fun drawOverlay(canvas: Canvas) {
        val bitmap = photo ?: return
        val size = bitmap.width / 4f
        stickers.forEachIndexed { index, resId ->
            val sticker = BitmapFactory.decodeResource(resources, resId) ?: return@forEachIndexed
            val left = size / 4 + index * size / 3
            val top = size / 4 + index * size / 3
            canvas.drawBitmap(sticker, null, RectF(left, top, left + size, top + size), null)
        }
    }

    private companion object {
        const val MAX_STICKERS = 10
    }
}
