package com.base.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import com.ui.dialog.BaseDialog

/**
 * A dialog that sits at the bottom of the screen, enterRatio of the screen's height tall (0
 * wraps its content).
 */
abstract class BaseSheetDialog(context: android.content.Context) : BaseDialog(context) {

    open fun enterRatio(): Float = 0f

    fun displayMetrics(): DisplayMetrics? = context.resources.displayMetrics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            val height = if (enterRatio() > 0f) (context.resources.displayMetrics.heightPixels * enterRatio()).toInt()
            else ViewGroup.LayoutParams.WRAP_CONTENT
            it.setLayout(it.attributes.width, height)
        }
    }
}
