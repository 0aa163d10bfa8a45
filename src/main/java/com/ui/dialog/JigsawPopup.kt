/*
 * A dropdown popup offering six checkable choices numbered 1 to 6, built from one inflated layout
 * when the popup is constructed. Construction inflates the layout, sets up the window so it takes
 * focus and closes on outside touches, and wires each of the six views to its own click handler. A
 * click dismisses the popup and then reports the choice's number to the registered callback, so
 * with no callback set a click only closes it. setDefaultCheck marks one view checked and clears
 * the other five, using the same numbers 1 to 6 that the callback receives.
 */
package com.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.pelbevik.photo.dwdksyxj.R

class JigsawPopup(ctx: Context) : PopupWindow(ctx) {

    /**
     * Stays null until setCallBack is called; clicks before then still dismiss the popup but
     * report nothing.
     */
    private var callBack: CallBack? = null
    private var popupJigsawOne: CheckedTextView? = null
    private var popupJigsawTwo: CheckedTextView? = null
    private var popupJigsawThree: CheckedTextView? = null
    private var popupJigsawFour: CheckedTextView? = null
    private var popupJigsawFive: CheckedTextView? = null
    private var popupJigsawSix: CheckedTextView? = null
    /**
     * Root of the inflated layout; all six view lookups go through it, so a missing id leaves that
     * field null and the ?. calls below skip it.
     */
    private var recordingView: View? = null

    init {
        init(ctx)
    }

    fun interface CallBack {
        fun onItemSelected(position: Int)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent, so the root's own layout params are not applied; the
        // window's WRAP_CONTENT width and height set the size instead.
        recordingView = inflater.inflate(R.layout.whkd_qppl, null, false)
        contentView = recordingView
        animationStyle = android.R.style.Animation_Dialog
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isTouchable = true
        // Together with isOutsideTouchable, a touch outside the content or the back key closes the
        // popup without any callback.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.qjaldqk_opepaba_gjojto
            )
        )
        popupJigsawOne = recordingView?.findViewById(R.id.afbo)
        popupJigsawTwo = recordingView?.findViewById(R.id.rzzuz)
        popupJigsawThree = recordingView?.findViewById(R.id.rtrxpig_ufhki)
        popupJigsawFour = recordingView?.findViewById(R.id.mtbuyt_arempv)
        popupJigsawFive = recordingView?.findViewById(R.id.xybmx_ozuxgum)
        popupJigsawSix = recordingView?.findViewById(R.id.nkghfel_rdoq)
        popupJigsawOne?.setOnClickListener { onPopupOneClick() }
        popupJigsawTwo?.setOnClickListener { onPopupTwoClick() }
        popupJigsawThree?.setOnClickListener { onPopupThreeClick() }
        popupJigsawFour?.setOnClickListener { onPopupFourClick() }
        popupJigsawFive?.setOnClickListener { onPopupFiveClick() }
        popupJigsawSix?.setOnClickListener { onPopupSixClick() }
    }

    /**
     * Replaces any earlier callback; only one listener is held at a time.
     */
    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack

    }

    /**
     * The isShowing check makes repeated calls while open do nothing instead of showing it again.
     */
    fun showPopupWindow(parent: View) {
        if (!isShowing) {
            // The y offset of -(parent height) - 10 moves the popup's top up to 10 px above the
            // anchor's top, so it covers the anchor; a 48 px anchor gives -58.
            showAsDropDown(parent, -10, -parent.height - 10)
        }
    }

    /**
     * Values outside 1..6 match no branch and leave every check state as it was; setting a check
     * here never fires the callback.
     */
    fun setDefaultCheck(type: Int) {
        when (type) {
            1 -> {
                popupJigsawOne?.isChecked = true
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = false
            }

            2 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = true
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = false
            }

            3 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = true
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = false
            }

            4 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = true
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = false
            }

            5 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = true
                popupJigsawSix?.isChecked = false
            }

            6 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = true
            }
        }

    }

    /**
     * Dismissing first means a callback that calls showPopupWindow sees isShowing false and can
     * reopen the popup.
     */
    private fun onPopupOneClick() {
        dismiss()
        callBack?.onItemSelected(1)

    }

    private fun onPopupTwoClick() {
        dismiss()

        callBack?.onItemSelected(2)
    }

    private fun onPopupThreeClick() {
        dismiss()

        callBack?.onItemSelected(3)
    }

    private fun onPopupFourClick() {
        dismiss()
        callBack?.onItemSelected(4)

    }

    private fun onPopupFiveClick() {
        dismiss()

        callBack?.onItemSelected(5)
    }

    /**
     * Reports 6, the same number setDefaultCheck uses to check this view.
     */
    private fun onPopupSixClick() {
        dismiss()
        callBack?.onItemSelected(6)

    }



}
