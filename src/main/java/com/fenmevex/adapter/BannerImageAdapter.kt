/*
 * The banner library asks for a holder, which gets a full-size ImageView built in code, then binds
 * each slide by setting its drawable. Only imageRes is read.
 */
package com.fenmevex.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.data.bean.BannerImage
import com.youth.banner.adapter.BannerAdapter

/**
 * The banners' pictures, each filling the banner.
 */
class BannerImageAdapter(images: MutableList<BannerImage>) :
    BannerAdapter<BannerImage, BannerImageAdapter.ImageHolder>(images) {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * CENTER_CROP fills the banner and trims the overflow instead of leaving empty bars.
         */
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: BannerImage, position: Int, size: Int) {
        holder.imageView.setImageResource(data.imageRes)
    }
}
