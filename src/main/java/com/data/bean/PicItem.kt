package com.data.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A cell of a photo grid: a photo (its url) or, by itemType, a camera or placeholder cell.
 */
data class PicItem(var url: String, override val itemType: Int) : MultiItemEntity {
    var isChecked: Boolean = false

    constructor(itemType: Int) : this("", itemType)
}
