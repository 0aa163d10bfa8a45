package com.data.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A watermark template: id is also its item type, so each id has its own layout.
 */
data class WaterMark(val id: Int, var select: Boolean, val title: String, val icon: Int) : MultiItemEntity, Serializable {
    override val itemType: Int
        get() = id

    /** Where the template's watermark sits on the picture, from its top left corner. */
    var left: Int = 0
    var top: Int = 0
}
