/*
 * Tells a grid how many columns each item spans, judged only by its view type; the layout manager
 * and position arguments are ignored.
 */
package com.evbelix.oosidjkzls.camera

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.listener.GridSpanSizeLookup

// Type 2 spans three columns, everything else one
class GridSpanLookup() : GridSpanSizeLookup {
    override fun getSpanSize(
        gridLayoutManager: GridLayoutManager,
        viewType: Int,
        position: Int
    ): Int {
        when(viewType) {
            1 -> return 1
            2 -> return 3
        }
        return 1
    }
}
