/*
 * Quit-confirmation dialog: tapping the image only dismisses, while tapping the Lottie view
 * notifies the listener and then dismisses. It has no animations and a width scale of 0.8.
 */
package com.ui.dialog

import android.content.Context
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.pelbevik.photo.dwdksyxj.R

class SelectQuitDialog(context: Context) : BaseDialog(context) {

    var tcontext: Context? = context

    var listener: OnSelectQuitListener? = null

    override val contentViewId: Int = R.layout.ocez_yvyms

    override fun init() {
        findViewById<ImageView>(R.id.sonvb).setOnClickListener {
            dismiss()
        }
        findViewById<LottieAnimationView>(R.id.quac_qfdixml).setOnClickListener {
            // With no listener set, the tap only dismisses.
            listener?.onSelectQuit()
            dismiss()
        }
    }

    /**
     * Passing null clears the listener, so the Lottie tap just dismisses.
     */
    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    interface OnSelectQuitListener {
        fun onSelectQuit()
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * The Nothing? return type allows only null here.
     */
    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }
}
