/*
 * Defers the fragment's data and view setup until its first resume while not hidden, and caches
 * view lookups by id against the inflated root. onCreateView inflates the subclass layout,
 * onResume calls initFData then initFView once, and onDestroyView resets the flag and empties the
 * cache so a recreated view loads again and never returns stale views.
 */
package com.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class LazyLoadFragment : Fragment() {

    abstract fun setLayoutResId(): Int

    private var isLoaded = false

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    abstract fun initFData()

    abstract fun initFView()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment is skipped and only loads on a later onResume where it is not hidden.
        if (!isLoaded && !this.isHidden) {
            onFragmentFirstVisible()
            isLoaded = true
        }
    }

    /**
     * 执行 Fragment 第一次可见时的数据加载
     */
    protected open fun onFragmentFirstVisible() {
        initFData()
        initFView()
    }

    /**
     * 根据资源ID查找并获取 View，若未缓存则执行一次查找并缓存
     */
    open fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        // 判断缓存中是否有该 View
        if (view == null) {
            // 未缓存，查找并赋值到 Map 中
            view = getView()?.findViewById(id)
            // A missing id, or a call before the view exists, is not cached, so the lookup is
            // retried next time.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * 清空视图缓存
     */
    open fun clearViewCache() {
        viewCache.clear()
    }
}
