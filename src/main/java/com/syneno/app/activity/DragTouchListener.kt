/*
 * Drags a view by rewriting its left and top margins and keeps it inside the area given by the two
 * shared size references. Each new position is also written to the activity's mode. A down event
 * records the raw screen position. Each move event turns the change since the previous event into
 * a margin offset.
 */
package com.syneno.app.activity

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

/**
 * 拖拽触摸监听器，用于实现模板视图的拖动功能。
 *
 * 通过记录手指按下和移动时的坐标变化，动态更新被拖动视图的左、上边距，
 * 并限制拖动范围不超出视图边界，同时把新位置写入 [TemplateDetailActivity.mode] 的 left/top。
 *
 * @param maxWidth  最大宽度
 * @param maxHeight 最大高度
 */
class DragTouchListener(
    private val maxWidth: Ref.IntRef,
    private val maxHeight: Ref.IntRef,
    private val activity: TemplateDetailActivity
) : View.OnTouchListener {
    /**
     * Raw screen coordinates of the previous event; raw values stay stable while the dragged view
     * itself moves.
     */
    var lastX = 0
    var lastY = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX.toInt() - lastX
                val dy = event.rawY.toInt() - lastY
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
                val layoutParams = v.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val margin = layoutParams
                    val top = margin.topMargin
                    val delX = dx + margin.leftMargin
                    // Clamp example: maxWidth 1000, view width 200, left margin 750, dx 100 gives
                    // 850, which is capped to 800.
                    if (delX < 0) {
                        margin.leftMargin = 0
                    } else if (delX > maxWidth.element - v.measuredWidth) {
                        margin.leftMargin = maxWidth.element - v.measuredWidth
                    } else {
                        margin.leftMargin = delX
                    }
                    val delY = dy + top
                    if (delY < 0) {
                        margin.topMargin = 0
                    } else if (delY > maxHeight.element - v.measuredHeight) {
                        margin.topMargin = maxHeight.element - v.measuredHeight
                    } else {
                        margin.topMargin = delY
                    }
                    // mode must be non-null whenever a move arrives, or the !! throws.
                    activity.mode!!.left = margin.leftMargin
                    activity.mode!!.top = margin.topMargin
                    // Reassigning the layout params requests a new layout so the changed margins
                    // take effect.
                    v.layoutParams = layoutParams
                }

            }
        }

        return true
    }
}
