/*
 * Fills each row of the item_watermark layout from one WaterMark: its icon resource goes into the
 * image view and its title into the text view.
 */
package com.fenmevex.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.WaterMark
import com.pelbevik.photo.dwdksyxj.R

/**
 * The templates of a category: each one's picture and name.
 */
class WaterMarkAdapter : BaseQuickAdapter<WaterMark, BaseViewHolder>(R.layout.item_watermark) {
    override fun convert(holder: BaseViewHolder, item: WaterMark) {
        holder.setImageResource(R.id.iv_watermark, item.icon)
        holder.setText(R.id.tv_watermark, item.title)
    }
}
