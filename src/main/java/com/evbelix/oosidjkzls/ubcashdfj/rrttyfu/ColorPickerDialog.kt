/*
 * Shows a dialog listing six fixed colors; tapping one marks it as the only selected entry, passes
 * it to the listener and closes the dialog. `init` fills `colorList` first, then hands it to the
 * adapter and wires the clicks.
 */
package com.evbelix.oosidjkzls.ubcashdfj.rrttyfu

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.editor.camera.adapter.ColorPickerAdapter
import com.data.bean.ColorBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

class ColorPickerDialog(
    context: Context,
) : BaseDialog(context) {

    override fun init() {
        //找到关闭按钮点击关闭
        initColors()
        findViewById<ImageView>(R.id.sonvb).setOnClickListener {
            onCloseClick(it)
        }
        //初始化颜色
        val colorRecyclerView = findViewById<RecyclerView>(R.id.qycco)
        colorRecyclerView.adapter = mColorAdapter
        mColorAdapter.setNewData(colorList)
        mColorAdapter.setOnItemClickListener { adapter, view, position ->
            onColorItemClick(adapter, view, position)
        }
    }

    private fun onColorItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Clearing every flag first means exactly one entry is selected after a tap.
        for (j in colorList.indices) {
            colorList[j].select = false
        }
        colorList[i].select = true
        mColorAdapter.notifyDataSetChanged()
        // With no listener set, nothing is reported, but the dialog still closes.
        listener?.onColorSelected(colorList[i])
        dismiss()
    }

    var listener: OnSelectColorListener? = null
    /**
     * The adapter is created on first access, which is in `init`.
     */
    private val mColorAdapter by lazy {
        ColorPickerAdapter()
    }
    private var colorList = mutableListOf<ColorBean>()

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun initColors() {
        // The first color starts selected, so it is highlighted before any tap.
        colorList.add(ColorBean("#4F98FF", "蓝", true))
        colorList.add(ColorBean("#FFFFFF", "白", false))
        colorList.add(ColorBean("#E23838", "红", false))
        colorList.add(ColorBean("#0C71FF", "深蓝", false))
        colorList.add(ColorBean("#DDE1E7", "灰白", false))
        colorList.add(ColorBean("#9ED7FF", "蓝白", false))
    }

    override val contentViewId: Int
        get() = R.layout.acon_dpcsa_ioqh
    override fun setWidthScale(): Float = .8f
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    interface OnSelectColorListener {
        fun onColorSelected(color: ColorBean)
    }

    /**
     * Does the same as assigning `listener` directly; passing null stops notifications.
     */
    fun setOnSelectColorListener(listener: OnSelectColorListener?) {
        this.listener = listener
    }

}
