/*
 * Shows each sticker in the item's image view. Each list item is itself a drawable resource id.
 */
package com.bramerel.editor.camera.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelbevik.photo.dwdksyxj.R

/**
 * The stickers to add.
 */
class StickerAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_sticker) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_sticker, item)
    }
}
