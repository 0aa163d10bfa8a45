package com.app.ui.base

import android.view.View
import com.app.hs.base.BaseViewModel

/**
 * Base fragment that creates its view model and starts observing it
 * the first time the fragment becomes visible.
 */
abstract class BaseVmFragment<VM : BaseViewModel> : LazyLoadFragment() {

    // Cache for storing view references to avoid repeated findViewById calls
    var cachedViews: MutableMap<Int, View> = mutableMapOf()

    protected lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onFragmentFirstVisible() {
        // mViewModel is lateinit and set only here, so reading it before the first visible
        // callback throws.
        mViewModel = initVM()
        startObserve()
        super.onFragmentFirstVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; clearing stops a recreated view from
        // getting them back.
        clearViewCache()
    }

    override fun findViewCached(viewId: Int): View? {
        val cachedView = cachedViews[viewId] ?: view?.findViewById<View>(viewId)?.also {
            cachedViews[viewId] = it
        }
        return cachedView
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

}
