/*
 * Shows a login tip with a checkbox and two actions, both bound through
 * ClickHelper.bindThrottledClick. Each action saves the checkbox state under "login_no_tips" in
 * PrefsStore and dismisses the dialog. Only the text action then calls the LoginListener. There is
 * no enter or exit animation, and the width scale is 0.8.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.common.ClickHelper
import app.util.common.PrefsStore
import com.pelbevik.photo.app.R

class LoginTipDialog(mcontext: Context) : BaseDialog(mcontext) {
    private var mContext: Context

    interface LoginListener {
        fun onClick()
    }

    private var listener: LoginListener? = null
    override val contentViewId: Int
        get() =  R.layout.ozij_rbvitqz

    override fun init() {
        val view = findViewById<ImageView>(R.id.earp_gxmwv)
        ClickHelper.bindThrottledClick(view, object :ClickHelper.ClickListener{
            override fun onClick() {
                // The checkbox is read at tap time, so the last state the user chose is saved;
                // this path never calls the listener.
                PrefsStore.getPrefs().putBoolean("login_no_tips",findViewById<CheckBox>(R.id.fpsgucf).isChecked)
                dismiss()
            }
        })
        val view1 = findViewById<TextView>(R.id.ptgsu_tatvdb)
        ClickHelper.bindThrottledClick(view1,object :ClickHelper.ClickListener{
            override fun onClick() {
                // Unlike the image action, this one dismisses first, then saves the flag, then
                // notifies, so the listener runs after dismiss was requested.
                dismiss()
                PrefsStore.getPrefs().putBoolean("login_no_tips",findViewById<CheckBox>(R.id.fpsgucf).isChecked)
                listener?.onClick()
            }
        })
    }

    /**
     * Passing null clears the listener, after which the text action only saves the flag and
     * closes.
     */
    fun setLoginListener(listener: LoginListener?) {
        this.listener = listener
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    init {
        this.mContext = mcontext
    }
}
