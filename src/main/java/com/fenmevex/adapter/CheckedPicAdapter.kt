/*
 * Loads each picked path with Glide and passes delete taps to the listener as the row's position.
 * Removing the item and refreshing the list are left to the listener.
 */
package com.fenmevex.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelbevik.photo.dwdksyxj.R

/**
 * The photos picked for the collage, each with its delete button.
 */
class CheckedPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_checked_pic) {
    private var deleteListener: OnDeleteListener? = null

    interface OnDeleteListener {
        fun delete(position: Int)
    }

    fun setOnDeleteListener(listener: OnDeleteListener?) {
        deleteListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.iv_checked_pic))
        holder.getView<ImageView>(R.id.iv_checked_delete).setOnClickListener {
            // Read at tap time, so it tracks earlier removals; it is NO_POSITION (-1) once the row
            // is unbound.
            deleteListener?.delete(holder.bindingAdapterPosition)
        }
    }
}
