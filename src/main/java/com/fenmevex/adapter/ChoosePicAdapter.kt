package com.fenmevex.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.PicItem
import com.pelbevik.photo.dwdksyxj.R

/**
 * The photo grids: photos (type 1), the camera tile (type 4) and the guide's tiles (types 2, 3).
 * A photo shows whether it is picked, and as which: first or second.
 */
class ChoosePicAdapter(context: Context, list: MutableList<PicItem>, private val type: Int = 1) :
    BaseMultiItemQuickAdapter<PicItem, BaseViewHolder>(list) {

    private val picked = mutableMapOf<Int, Int>()

    init {
        addItemType(1, R.layout.item_choose_pic_photo)
        addItemType(2, R.layout.item_choose_pic_tile)
        addItemType(3, R.layout.item_choose_pic_tile)
        addItemType(4, R.layout.item_choose_pic_camera)
        addChildClickViewIds(R.id.vchfru, R.id.select_photo, R.id.take_photo, R.id.sghcb_shfka)
    }

    override fun convert(holder: BaseViewHolder, item: PicItem) {
        if (item.itemType != 1) return
        val image = holder.getView<ImageView>(R.id.vchfru)
        if (item.url.isEmpty()) image.setImageResource(R.mipmap.icon_app)
        else Glide.with(context).load(item.url).into(image)
        val order = picked[holder.bindingAdapterPosition]
        holder.setVisible(R.id.select_photo, true)
        holder.setText(R.id.select_photo, when (order) { 1 -> if (type == 7) "1" else "✓"; 2 -> "2"; else -> "" })
        holder.getView<android.view.View>(R.id.select_photo).isSelected = order != null
    }

    fun clearSelected() = picked.clear()

    /** Picks the photo at position as the first (or only) one. */
    fun setSelectedOne(position: Int, selected: Boolean) {
        if (selected) picked[position] = 1 else picked.remove(position)
    }

    /** Picks the photo at position as the second one. */
    fun setSelectedTwo(position: Int, selected: Boolean) {
        if (selected) picked[position] = 2 else picked.remove(position)
    }
}
