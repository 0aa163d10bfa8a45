/*
 * Presents a wheel of ages 5 to 70 and reports the chosen one. The wheel's selection callback
 * parses each picked item into currentAge. The confirm button passes that value to listener and
 * dismisses, while cancel only dismisses.
 */
package com.app.ui.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.widget.wheelview.WheelView
import com.pelbevik.photo.res.R
import com.ui.dialog.BaseDialog

class AgeSelectDialog(context: Context) : BaseDialog(context) {
    override val contentViewId = R.layout.kxkdkct_gqbmnqo
    var listener: OnSelectQuitListener? = null;
    /**
     * Starts at 5, the first wheel item, so confirming without scrolling reports 5.
     */
    private var currentAge: Int = 5
    /**
     * Position p holds age p + 5: position 0 is "5" and position 65 is "70", for 66 items in all.
     */
    private var dataList = (5..70).map { it.toString() }.toMutableList()
    var tcontext: Context? = context;
    override fun init() {
        findViewById<WheelView>(R.id.jjkyoq_cqbfv).setItems(dataList);
        findViewById<WheelView>(R.id.jjkyoq_cqbfv).setOnWheelViewListener(object :
            WheelView.OnWheelViewListener() {
            override fun onItemSelected(position: Int, item: String) {
                // Wheel items are age values as text
                currentAge = item.toInt();
            }
        })

        findViewById<TextView>(R.id.cpyzr).setOnClickListener(::onConfirmClick)

        findViewById<TextView>(R.id.wuvhil).setOnClickListener(::onCancelClick)
    }

    private fun onConfirmClick(view: View) {
        // Sends the age held in currentAge, not a wheel position; nothing is sent while listener
        // is null.
        listener?.onSelect(currentAge);
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Takes a wheel index, not an age, so to show age 25 pass 20.
     */
    fun setSelection(position:Int){
        findViewById<WheelView>(R.id.jjkyoq_cqbfv).selection= position;
    }

    fun setOnSelectButtonListener(listener:OnSelectQuitListener?){
        this.listener = listener;
    }
    interface OnSelectQuitListener{
        fun onSelect(position:Int);
    }

    override fun setWidthScale(): Float {
        return 0.8f;
    }

    override fun setExitAnim(): Nothing? {
        return null;
    }
    override fun setEnterAnim(): Nothing? {
        return null;
    }

}
