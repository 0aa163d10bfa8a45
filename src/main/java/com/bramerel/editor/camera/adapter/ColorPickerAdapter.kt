/*
 * Binds each ColorBean to a swatch filled with its colour string. The ring view gets a fixed
 * accent colour when select is true and is transparent otherwise.
 */
package com.bramerel.editor.camera.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.ColorBean
import com.pelbevik.photo.dwdksyxj.R

/**
 * The colour swatches, the selected one ringed.
 */
class ColorPickerAdapter : BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.item_color_swatch) {
    override fun convert(holder: BaseViewHolder, item: ColorBean) {
        // parseColor throws IllegalArgumentException on a string it cannot read as a colour.
        holder.setBackgroundColor(R.id.v_color_swatch, Color.parseColor(item.color))
        holder.setBackgroundColor(R.id.fl_color_ring, if (item.select) Color.parseColor("#FF5C63FF") else Color.TRANSPARENT)
    }
}
