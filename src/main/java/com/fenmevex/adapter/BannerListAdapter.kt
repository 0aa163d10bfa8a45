/*
 * Binds PicItem entries into two row layouts chosen by item type. Type 1 loads the item's url into
 * an image with Glide and shows one of two marker icons by isChecked. Type 2 collapses its frame
 * to zero height. The type 1 image is registered for child clicks, so taps on it reach the
 * adapter's child-click listener, not a handler here.
 */
package com.fenmevex.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.common.util.FileHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.PicItem
import com.pelbevik.photo.dwdksyxj.R

class BannerListAdapter(data: MutableList<PicItem>?, intentType: Int) :
    BaseMultiItemQuickAdapter<PicItem, BaseViewHolder>(data) {

    /**
     * Replaced by the constructor's intentType in init, so the default 3 never survives
     * construction.
     */
    private var intentType = 3

    init {
        addItemType(1, R.layout.oqhanc_owqkxgk_wixjlmn)
        addItemType(2, R.layout.yskxgwm_ioszyvg)

        addChildClickViewIds(R.id.qlyjtj)
        this.intentType = intentType


    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(holder: BaseViewHolder, item: PicItem) {

        when (holder.itemViewType) {

            //样式一
            1 -> {
                val imgBg = holder.getView<ImageView>(R.id.qlyjtj)
                val btLogo = holder.getView<ImageView>(R.id.tcpazja_fczyg)

                val requestOptions = RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.sglesu_rywj_fvdig) //加载占位图
                    .error(R.mipmap.sglesu_rywj_fvdig)

                Glide.with(context)
                    .load(item.url)
                    .apply(requestOptions)
                    .into(imgBg)

                // isChecked 是否选中
                if (item.isChecked) {
                    // The icon is set on every bind in both branches, so a recycled row cannot
                    // keep the previous item's checked state.
                    btLogo.setImageResource(R.mipmap.quffu_ywjn)
                } else {
                    btLogo.setImageResource(R.mipmap.dknsvri_gnqiy)
                }


            }

            //样式二
            2 -> {
                val videoViewFl = holder.getView<FrameLayout>(R.id.zzvxew)
                var params = videoViewFl.layoutParams
                // Zero height hides type 2 rows while they stay in the data list.
                params.height = 0
                videoViewFl.layoutParams = params
            }
        }

    }
}
