package com.widget.layout

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that can be kept from scrolling, for a grid shown whole.
 */
class SpanLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
}
