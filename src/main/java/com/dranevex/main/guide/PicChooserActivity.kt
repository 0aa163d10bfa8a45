/*
 * Shows a grid of placeholder picture items in a layout padded for the status bar, and acts as a
 * two-tap step in the guide flow. A tap on the first frame hides it and shows a second frame. A
 * tap on that second frame opens VipGateActivity and closes this screen. Both frames get top
 * margins based on the status bar height, so they sit below it whatever its size.
 */
package com.dranevex.main.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ad.reward.util.DensityUtil
import app.common.StatusBarHelper
import com.app.ui.base.BaseProgressActivity
import com.widget.layout.SpanLayoutManager
import com.data.bean.PicItem
import com.pelbevik.photo.app.R
import com.fenmevex.adapter.ChoosePicAdapter

class PicChooserActivity : BaseProgressActivity() {
    override fun setLayoutId(): Int = R.layout.mhcs_gfkk_wuslxa
    override fun initD() {}

    private var choosePicAdapter: ChoosePicAdapter? = null
    private val dataList: MutableList<PicItem> = ArrayList()
    override fun initV(savedInstanceState: Bundle?) {

        val linearLayout = findViewById<LinearLayout>(R.id.bgvo)
        StatusBarHelper.setStatusBarPadding(this, linearLayout)
        StatusBarHelper.setStatusBar(this)

        val frameLayout = findViewById<FrameLayout>(R.id.yoct_eiplb)
        // The top margin is the status bar height plus DensityUtil.dp2px(48f). The params are
        // assigned back because View.setLayoutParams requests a new layout, which applies the
        // changed margin.
        val frameLp = frameLayout.layoutParams as FrameLayout.LayoutParams
        frameLp.topMargin = StatusBarHelper.getStatusBarHeight(this) + DensityUtil.dp2px(48f)
        findViewById<FrameLayout>(R.id.yoct_eiplb).layoutParams = frameLp

        // This uses the same pattern with a 5f offset, so the second frame sits closer to the
        // status bar than the first.
        val frameLayout2 = findViewById<FrameLayout>(R.id.auxtpgi)
        val frameLp2 = frameLayout2.layoutParams as FrameLayout.LayoutParams
        frameLp2.topMargin = StatusBarHelper.getStatusBarHeight(this) + DensityUtil.dp2px(5f)
        findViewById<FrameLayout>(R.id.auxtpgi).layoutParams = frameLp2

        // The grid has four spans per row, with scrolling turned off through
        // setScrollEnabled(false). Setting itemAnimator to null drops RecyclerView's default
        // change animations.
        val gridlayoutManager = SpanLayoutManager(this, 4)
        gridlayoutManager.setScrollEnabled(false)
        gridlayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.itfl).layoutManager = gridlayoutManager
        findViewById<RecyclerView>(R.id.itfl).itemAnimator = null
        // The list starts empty, so indices 0 and 1 place the two special entries first. The range
        // 0..50 is inclusive and adds 51 more, for 53 items in all.
        dataList.add(0, PicItem("", 4))
        dataList.add(1, PicItem("", 3))
        for (i in 0..50) {
            dataList.add(PicItem("", 1))
        }
        choosePicAdapter = ChoosePicAdapter(this, dataList, 1)
        findViewById<RecyclerView>(R.id.itfl).adapter = choosePicAdapter
        // This swaps visibility: the first frame is gone and the second is shown, ready for the
        // next tap.
        findViewById<FrameLayout>(R.id.yoct_eiplb).setOnClickListener {
            findViewById<FrameLayout>(R.id.yoct_eiplb).visibility = View.GONE
            findViewById<FrameLayout>(R.id.auxtpgi).visibility = View.VISIBLE
        }
        findViewById<FrameLayout>(R.id.auxtpgi).setOnClickListener {
            openVip(it)
        }
    }

    private fun openVip(view: View) {
        // finish() removes the chooser, so Back from the gate does not return to it.
        startActivity(Intent(this, VipGateActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
