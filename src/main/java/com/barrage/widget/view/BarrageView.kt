/*
 * Flies item views across a FrameLayout in horizontal lanes. Each time the adapter reports a new
 * item, showWaiting takes every queued item and places it in the next lane in turn. It then
 * animates the item from one edge to the other and removes it at the end. With loop on, a finished
 * item is given back to the adapter, so it crosses again.
 */
package com.barrage.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.text.span.adapter.BaseItemAdapter

/**
 * A barrage: each item its adapter is given flies across one of the lines, right to left
 * (direction 1) or left to right, and is removed when it has crossed.
 */
class BarrageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var options = Builder()
    private var lines = 1
    /**
     * Lane for the next item. It wraps round modulo lines, so with 3 lines items go to lanes 0, 1,
     * 2, 0 and so on.
     */
    private var nextLine = 0
    private var adapter: BaseItemAdapter<*>? = null

    class Builder {
        var speed = 5
        var duration = 10
        var direction = 1
        var loop = false

        fun setSpeed(speed: Int) = apply { this.speed = speed }
        fun setDuration(duration: Int) = apply { this.duration = duration }
        fun setDirection(direction: Int) = apply { this.direction = direction }
        fun setLoop(loop: Boolean) = apply { this.loop = loop }
    }

    fun setOptions(options: Builder) {
        this.options = options
    }

    fun setBarrageLines(lines: Int) {
        // At least one lane, so the modulo and the division in showWaiting never divide by zero.
        this.lines = maxOf(1, lines)
    }

    fun setAdapter(adapter: BaseItemAdapter<*>) {
        this.adapter = adapter
        // Every addition triggers a drain, including items re-added by loop.
        adapter.onItemAdded = { showWaiting() }
    }

    private fun showWaiting() {
        val adapter = adapter ?: return
        while (true) {
            val item = adapter.next() ?: return
            val view = adapter.createView(this, item)
            val line = nextLine
            nextLine = (nextLine + 1) % lines
            addView(view)
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            // Lanes split the view's height evenly: height 300 with 3 lines puts lane 2 at y 200.
            // Before layout, when height is 0, it uses the item's height times lines instead.
            view.translationY = line * (height.takeIf { it > 0 } ?: (view.measuredHeight * lines)) / lines.toFloat()
            val from = if (options.direction == 1) width.toFloat() else -view.measuredWidth.toFloat()
            val to = if (options.direction == 1) -view.measuredWidth.toFloat() else width.toFloat()
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to).apply {
                // Integer division makes speed act in steps of 5. With duration 10, speed 5 gives
                // 10000 ms and speed 10 gives 5000 ms. Any speed below 10 gives the full 10000 ms.
                duration = options.duration * 1000L / maxOf(1, options.speed / 5)
                interpolator = LinearInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        removeView(view)
                        if (options.loop) adapter.addItem(item)
                    }
                })
                start()
            }
        }
    }
}
