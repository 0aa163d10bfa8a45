/*
 * Supplies a layout to BaseProgressActivity with empty setup hooks, and memoizes findViewById
 * lookups in a map that clearCachedViews empties.
 */
package com.syderia.camera.home

import android.os.Bundle
import android.view.View
import com.app.ui.base.BaseProgressActivity
import com.pelbevik.photo.dwdksyxj.R

internal class SimpleLayoutFragment : BaseProgressActivity() {
    override fun initV() {}
    override fun initD(savedInstanceState: Bundle?) {}

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun getCachedView(viewId: Int): View? {
        // A null lookup is not stored, so a view that is absent is searched for again on every
        // call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    override fun setLayoutId() = R.layout.bdlv_kxrvae
    override fun clearCachedViews() {
        viewCache.clear()
    }
}
