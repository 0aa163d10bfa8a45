/*
 * Draws a filled circle centered in the view, sized to fit its shorter side. Assigning a color
 * string to circleColor parses it into the shared paint and redraws; onDraw may turn that paint
 * into a grey stroke for white, so it restores fill and color from circleColor afterwards.
 */
package com.camera.ui.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CircleColorView @JvmOverloads constructor(context: Context, attrs : AttributeSet?=null, defStyleAttr : Int=0):View(context,attrs,defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var circleColor = "#4F98FF"
        set(value) {
            field = value
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            paint.color = Color.parseColor(value)
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 1f
            invalidate()
        }

    init {
        paint.color = 0xFF4F98FF.toInt()
        paint.strokeWidth = 1f
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2f
        val centerY = height / 2f
        // For a 100x60 view the centers are 50 and 30, so the radius is 30 - 0.5 = 29.5.
        val radius = (Math.min(centerX, centerY) - paint.strokeWidth / 2)


        canvas.drawCircle(centerX, centerY, radius, paint)


        // A white circle gets a light grey outline so it stays visible
        if(paint.color == Color.WHITE){
            paint.style = Paint.Style.STROKE
            paint.color = 0xFFE2E2E2.toInt()
            paint.strokeWidth = 1f
        }

        canvas.drawCircle(centerX, centerY, radius, paint)
        // The fill comes back for the next draw.
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor(circleColor)
    }

}
