/*
 * Base screen setup that styles the system bars with secondary_bar_color: onCreate applies the
 * theme, inflates the subclass layout, requests portrait, attaches DensityUtil, initialises
 * ImmersionBar and then calls the init hooks, and onDestroy detaches DensityUtil. A progress
 * dialog fragment is kept between shows until it is dismissed, and views found by id are cached.
 */
package com.app.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import app.screen.util.DensityUtil
import com.syderia.camera.home.ProgressDialogFragment
import com.pelbevik.photo.dwdksyxj.R

abstract class BaseProgressActivity : AppCompatActivity() {
    var cachedViews: MutableMap<Int, View> = mutableMapOf()
    abstract fun setLayoutId(): Int
    // Screens override either initD(Bundle?)/initV() or initD()/initV(Bundle?): both pairs are called.
    open fun initD(savedInstanceState: Bundle?) {}
    open fun initD() {}
    open fun initV() {}
    open fun initV(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setting the theme before super.onCreate lets it apply to the window and the views
        // inflated next.
        setTheme(getAppTheme())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            // A rejected orientation lock is ignored
        }
        DensityUtil.getInstance().attach(this)
        initImmersionBar()
        // Running the hooks after layout and bar setup lets subclasses find views and rely on
        // styling already done.
        initActivity(savedInstanceState)
    }

    fun getAppTheme(): Int {
        return R.style.app_theme
    }

    override fun onDestroy() {
        super.onDestroy()
        DensityUtil.getInstance().detach(this)
    }

    /**
     * Data hooks run before view hooks, the no-argument version of each first, so overriding
     * either signature works.
     */
    protected open fun initActivity(savedInstanceState: Bundle?) {
        initD()
        initD(savedInstanceState)
        initV()
        initV(savedInstanceState)
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .barColor(R.color.secondary_bar_color)
            .init()
    }

    private var diaFragment: ProgressDialogFragment? = null

    fun showProgressDialog(@StringRes message: Int) {
        if (diaFragment != null) {
            diaFragment?.run {
                this.show(
                    supportFragmentManager,
                    message,
                    false
                )
            }
        } else {
            // The first call keeps the new fragment for reuse by later calls.
            ProgressDialogFragment.newInstance().also { diaFragment = it }
                .show(supportFragmentManager, message, false)
        }
    }

    fun dismissProgressDialog() {
        if (diaFragment != null) {
            diaFragment?.dismiss()
            // Dropping the reference means a later show creates a new fragment rather than reusing
            // the dismissed one.
            diaFragment = null
        }
    }

    open fun getCachedView(@IdRes viewId: Int): View? {
        // Only non-null lookups are cached, so a missing id costs a findViewById each time, and
        // entries persist until clearCachedViews.
        val view = cachedViews[viewId] ?: findViewById<View>(viewId)?.also {
            cachedViews[viewId] = it
        }
        return view
    }

    /**
     * Clear all cached view references
     */
    open fun clearCachedViews() {
        cachedViews.clear()
    }
}
