/*
 * Draws one centred line of text over the photo in photo coordinates, so it looks the same on
 * screen and in getCropBitmap. Nothing is drawn while there is no photo or the text is empty.
 */
package com.bramerel.editor.camera.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/**
 * The text editor: a line of text in the chosen colour, across the lower part of the photo.
 */
class TextEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PhotoEditorView(context, attrs) {
    private var text = ""
    private var editType = 1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setEditType(type: Int) {
        editType = type
    }

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    fun setTextColor(color: String) {
        paint.color = Color.parseColor(color)
        invalidate()
    }

    fun reset() = setText("")

    override fun clear() {
        text = ""
        super.clear()
    }

    override fun drawOverlay(canvas: Canvas) {
        val bitmap = photo ?: return
        if (text.isEmpty()) return
        // Size and position follow the photo's own size. A 1200×1600 photo gets 100 px text,
        // centred at x 600 with its baseline at y 1360.
        paint.textSize = bitmap.width / 12f
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(text, bitmap.width / 2f, bitmap.height * 0.85f, paint)
    }
}
