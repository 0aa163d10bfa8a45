/*
 * Fills each row of the item_watermark_type layout from one TemplateCategory, showing its name and
 * choosing the text color from isSelect.
 */
package com.fenmevex.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.TemplateCategory
import com.pelbevik.photo.dwdksyxj.R

/**
 * The template categories, the selected one marked.
 */
class WaterMarkTypeAdapter : BaseQuickAdapter<TemplateCategory, BaseViewHolder>(R.layout.item_watermark_type) {
    override fun convert(holder: BaseViewHolder, item: TemplateCategory) {
        holder.setText(R.id.tv_watermark_type, item.name)
        holder.setTextColor(R.id.tv_watermark_type, if (item.isSelect) Color.parseColor("#FF5C63FF") else Color.parseColor("#FF666666"))
        // The view's selected state follows isSelect as well, so anything in the row layout keyed
        // on that state agrees with the text color.
        holder.getView<android.view.View>(R.id.tv_watermark_type).isSelected = item.isSelect
    }
}
