/*
 * Shows each string as a centered row in a vertical column, the ScrollView's only child. Setting
 * selection colors the chosen row dark and the rest light, scrolls to it and notifies the
 * listener. setItems rebuilds the rows and selects the first, so a listener set afterwards does
 * not hear that first selection.
 */
package com.widget.wheelview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A list of choices, one of which is selected: tapping a choice selects it and tells the listener.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var items: List<String> = emptyList()
    private var listener: OnWheelViewListener? = null

    open class OnWheelViewListener {
        open fun onItemSelected(position: Int, item: String) {}
    }

    init {
        addView(column)
    }

    var selection: Int = 0
        set(value) {
            // Out-of-range values are ignored, as is every value while the list is empty; setting
            // the current value again recolors and notifies again.
            if (value !in items.indices) return
            field = value
            for (i in 0 until column.childCount) {
                (column.getChildAt(i) as TextView).setTextColor(if (i == value) Color.parseColor("#FF333333") else Color.parseColor("#FFAAAAAA"))
            }
            // Posted so the row's top is read after layout; on freshly added rows it would still
            // be 0.
            post { smoothScrollTo(0, column.getChildAt(value).top) }
            listener?.onItemSelected(value, items[value])
        }

    fun setItems(list: List<String>) {
        // A copy, so later changes to the caller's list do not change the rows.
        items = list.toList()
        column.removeAllViews()
        items.forEachIndexed { index, item ->
            column.addView(TextView(context).apply {
                text = item
                gravity = Gravity.CENTER
                textSize = 18f
                setPadding(0, 24, 0, 24)
                setOnClickListener { selection = index }
            }, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        if (items.isNotEmpty()) selection = 0
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener?) {
        this.listener = listener
    }
}
