package app.adapter.provider.item

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelbevik.photo.dwdksyxj.R

import app.base.adapter.provider.item.ext.inflateView
import app.base.adapter.provider.item.factory.DefaultItemFactory

/**
 * Supplies one layout for the factory's slots. Every getter looks up an id that must exist in the
 * view that createView inflates, or the lookup fails.
 */
class ItemViewProvider : DefaultItemFactory() {

    override fun getTitleView(holder: BaseViewHolder): View = holder.getView(R.id.zghmb_rmffpg)

    override fun getSubtitleView(holder: BaseViewHolder): View = holder.getView(R.id.rqpdj_fikjte)

    override fun getActionView(holder: BaseViewHolder): View = holder.getView(R.id.noqgsp_eqavzy)

    override fun createView(parent: ViewGroup): View {
        return parent.inflateView(R.layout.kpnqp_lqsjyiy)
    }

    override fun getFooterView(holder: BaseViewHolder): View {
        return holder.getView(R.id.lggv)
    }
}
