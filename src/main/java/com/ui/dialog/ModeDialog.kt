/*
 * Shows the given WaterMark list in a two-column grid through LocationListAdapter. A tap marks
 * that item as the only selected one and reports it to the listener. A dismiss is reported only if
 * no item was tapped.
 */
package com.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.data.bean.WaterMark
import com.fenmevex.adapter.LocationListAdapter
import com.pelbevik.photo.dwdksyxj.R

/**
 * The watermark templates to choose from, each shown in its own style; choosing one tells the
 * listener, and so does closing the dialog without a choice.
 */
class ModeDialog(context: Context, private val modes: List<WaterMark>) : BaseDialog(context) {
    private var listener: OnModeListener? = null
    /**
     * Once set it stays set, so dismissing after any pick does not call onDismissed.
     */
    private var chosen = false

    interface OnModeListener {
        fun onModeSelected(city: WaterMark)
        fun onDismissed()
    }

    fun setOnModeListener(listener: OnModeListener?) {
        this.listener = listener
    }

    override val contentViewId: Int = R.layout.dialog_mode

    override fun setWidthScale(): Float = 0.95f

    override fun init() {
        val adapter = LocationListAdapter(context)
        findViewById<RecyclerView>(R.id.rv_mode_list).apply {
            layoutManager = GridLayoutManager(context, 2)
            this.adapter = adapter
        }
        adapter.setList(modes)
        adapter.setOnItemClickListener { _, _, position ->
            chosen = true
            // The select flags live on the WaterMark objects the caller passed, so clearing them
            // here changes the caller's items too.
            modes.forEach { it.select = false }
            modes[position].select = true
            listener?.onModeSelected(modes[position])
        }
        setOnDismissListener { if (!chosen) listener?.onDismissed() }
    }
}
