package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import com.pelbevik.photo.dwdksyxj.R

/**
 * The app's dialog base. Its dialogs name their layout, set up their views, and size and animate
 * themselves through these open hooks, which the base calls as it is created, shown and dismissed.
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.mnoox_ylrky) {

    /** The layout. */
    abstract val contentViewId: Int

    /** View set-up, called once the layout is in place. */
    open fun init() {}

    /** Views above and below the layout; none by default. */
    open fun getDefaultHeader(): View? = null
    open fun getDefaultFooter(): View? = null

    /** The dialog's width as a share of the screen's, and the dim behind it. */
    open fun setWidthScale(): Float = DEFAULT_WIDTH
    open fun getDimAmount(): Float = 0.5f

    /** Animations on show and on dismiss; none by default. */
    open fun setEnterAnim(): AnimatorSet? = null
    open fun setExitAnim(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val header = getDefaultHeader()
        val footer = getDefaultFooter()
        if (header == null && footer == null) {
            setContentView(contentViewId)
        } else {
            setContentView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                header?.let { addView(it) }
                addView(layoutInflater.inflate(contentViewId, this, false))
                footer?.let { addView(it) }
            })
        }
        window?.let {
            val width = context.resources.displayMetrics.widthPixels * setWidthScale()
            it.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setDimAmount(getDimAmount())
        }
        init()
    }

    override fun onStart() {
        super.onStart()
        val enter = setEnterAnim()
        window?.decorView?.let { view -> enter?.apply { setTarget(view); start() } }
    }

    override fun dismiss() {
        val exit = setExitAnim()
        val view = window?.decorView
        if (exit == null || view == null || !isShowing) {
            super.dismiss()
            return
        }
        exit.setTarget(view)
        exit.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }

    private companion object {
        const val DEFAULT_WIDTH = 0.85f
    }
}
