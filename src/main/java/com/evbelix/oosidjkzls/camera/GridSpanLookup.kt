package com.evbelix.oosidjkzls.camera

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.listener.GridSpanSizeLookup as AdConfigManager

// Type 2 spans three columns, everything else one
class GridSpanLookup() : AdConfigManager {
    override fun getSpanSize(
        gridLayoutManager: GridLayoutManager,
        i: Int,
        i1: Int
    ): Int {
        // Case 1 returns the same span as the default.
        when(i) {
            1 -> return 1
            2 -> return 3
        }
        return 1
    }
}
