package app.base.adapter.provider.item.factory

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * BRVAH's load-more view under the app's names: the root, and its loading (title), complete
 * (subtitle), failed (action) and end (footer) views.
 */
abstract class DefaultItemFactory : BaseLoadMoreView() {
    abstract fun createView(parent: ViewGroup): View
    abstract fun getTitleView(holder: BaseViewHolder): View
    abstract fun getSubtitleView(holder: BaseViewHolder): View
    abstract fun getActionView(holder: BaseViewHolder): View
    abstract fun getFooterView(holder: BaseViewHolder): View

    override fun getRootView(parent: ViewGroup) = createView(parent)
    override fun getLoadingView(holder: BaseViewHolder) = getTitleView(holder)
    override fun getLoadComplete(holder: BaseViewHolder) = getSubtitleView(holder)
    override fun getLoadFailView(holder: BaseViewHolder) = getActionView(holder)
    override fun getLoadEndView(holder: BaseViewHolder) = getFooterView(holder)
}
