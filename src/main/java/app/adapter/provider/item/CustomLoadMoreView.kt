package app.adapter.provider.item

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelbevik.photo.dwdksyxj.R

/**
 * Supplies one layout for the load-more slots. Every getter looks up an id that must exist in the
 * view that getRootView inflates, or the lookup fails.
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.zghmb_rmffpg)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.rqpdj_fikjte)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.noqgsp_eqavzy)

    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.kpnqp_lqsjyiy)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.lggv)
    }
}
