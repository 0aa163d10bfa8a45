package com.app.ui.base

import android.os.Bundle
import android.view.View
import com.app.hs.base.BaseViewModel

abstract class ViewModelActivity<VM : BaseViewModel> : BaseProgressActivity() {

    // 声明 ViewModel 和视图缓存
    lateinit var mViewModel: VM

    val viewModel: VM
        get() = mViewModel

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    // Screens either return their ViewModel from initVM, or create it in createViewModel and
    // observe it in initVM; the layout comes from setLayoutId or getLayoutId.
    open fun createViewModel(): VM? = null

    open fun initVM(): Any? = null

    open fun startObserve() {}

    open fun getLayoutId(): Int = 0

    override fun setLayoutId(): Int = getLayoutId()

    override fun initActivity(savedInstanceState: Bundle?) {
        // The ViewModel must exist before observers attach, and both are ready before the base
        // setup runs.
        val created = createViewModel()
        if (created != null) mViewModel = created
        val initialized = initVM()
        @Suppress("UNCHECKED_CAST")
        if (created == null) mViewModel = initialized as VM
        startObserve()
        super.initActivity(savedInstanceState)
    }

    override fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Missing views are not cached, so later calls search again.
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
