/*
 * Activity base that creates its view model and starts observing before the parent's initActivity
 * runs, and keeps found views in an id-keyed cache until cleared.
 */
package com.app.ui.base

import android.os.Bundle
import android.view.View
import com.app.hs.base.BaseViewModel

abstract class ViewModelActivity<VM : BaseViewModel> : BaseProgressActivity() {

    // 声明 ViewModel 和视图缓存
    lateinit var viewModel: VM

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun initActivity(savedInstanceState: Bundle?) {
        // viewModel is lateinit, so it must be assigned here before anything reads it, or the read
        // throws.
        viewModel = initVM()
        startObserve()
        super.initActivity(savedInstanceState)
    }

    override fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun clearCachedViews() {
        viewCache.clear()
    }
}
