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
 * themselves through hooks of several shapes; every hook is here, open, and the base calls them
 * all as it is created, shown and dismissed.
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.mnoox_ylrky) {

    /** The layout: whichever of these the dialog gives. */
    open val contentViewId: Int = 0
    open fun getLayoutId(): Int = 0
    open fun layoutId(): Int = 0

    /** View set-up, called once the layout is in place. */
    open fun init() {}
    open fun initView() {}
    open fun initViews() {}
    open fun bindViews() {}
    open fun setupViews() {}
    open fun setupAgreementText() {}
    open fun setupPriceText() {}

    /** Views above and below the layout; none by default. */
    open fun getHeaderView(): View? = null
    open fun getFooterView(): View? = null
    open fun getDefaultHeader(): View? = null
    open fun getDefaultFooter(): View? = null
    open fun createHeaderView(): View? = null
    open fun createFooterView(): View? = null

    /** The dialog's width as a share of the screen's, and the dim behind it. */
    open fun setWidthScale(): Float = DEFAULT_WIDTH
    open fun getWidthRatio(): Float = DEFAULT_WIDTH
    open fun exitRatio(): Float = DEFAULT_WIDTH
    open fun getDimAmount(): Float = 0.5f

    /** Animations on show and on dismiss; none by default. */
    open fun setEnterAnim(): AnimatorSet? = null
    open fun setExitAnim(): AnimatorSet? = null
    open fun enterAnimator(): AnimatorSet? = null
    open fun exitAnimator(): AnimatorSet? = null
    open fun createEnterAnimator(): AnimatorSet? = null
    open fun createExitAnimator(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layout = listOf(contentViewId, getLayoutId(), layoutId()).firstOrNull { it != 0 }
            ?: error("${javaClass.simpleName} names no layout")
        val header = getHeaderView() ?: getDefaultHeader() ?: createHeaderView()
        val footer = getFooterView() ?: getDefaultFooter() ?: createFooterView()
        if (header == null && footer == null) {
            setContentView(layout)
        } else {
            setContentView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                header?.let { addView(it) }
                addView(layoutInflater.inflate(layout, this, false))
                footer?.let { addView(it) }
            })
        }
        window?.let {
            val width = context.resources.displayMetrics.widthPixels * minOf(setWidthScale(), getWidthRatio(), exitRatio())
            it.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setDimAmount(getDimAmount())
        }
        init()
        initView()
        initViews()
        bindViews()
        setupViews()
        setupAgreementText()
        setupPriceText()
    }

    override fun onStart() {
        super.onStart()
        val enter = setEnterAnim() ?: enterAnimator() ?: createEnterAnimator()
        window?.decorView?.let { view -> enter?.apply { setTarget(view); start() } }
    }

    override fun dismiss() {
        val exit = setExitAnim() ?: exitAnimator() ?: createExitAnimator()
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
