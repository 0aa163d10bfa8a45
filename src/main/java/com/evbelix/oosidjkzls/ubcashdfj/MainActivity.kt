/*
 * Holds the chosen colour as a hex string. Every change goes through pick, which flags the
 * matching swatch, refreshes the list and redraws the preview from result(). result() scales the
 * photo to fit the target size, centres it across and stands it on the bottom edge, over the
 * colour. Back from request 1001, a VIP user's picture is saved through unlockContent; otherwise,
 * where ads show, the reward video runs SeeVideoAction.
 */
package com.evbelix.oosidjkzls.ubcashdfj

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ToastHelper
import app.common.util.FileHelper
import com.app.ui.base.BaseProgressActivity
import com.bramerel.editor.camera.adapter.ColorPickerAdapter
import com.data.bean.ColorBean
import com.evbelix.oosidjkzls.ubcashdfj.rrttyfu.ColorPickerDialog
import com.garnelio.app.main.OnEventClickAction
import com.garnelio.app.main.SeeVideoAction
import com.helper.ext.isShowAd
import com.helper.ext.isVip
import com.helper.ext.showUnlockRewardAd
import com.pelbevik.photo.dwdksyxj.R

/**
 * The colour editor: the uploaded photo (path) on the chosen background colour (colorBean), at
 * the chosen size in pixels (size, a Point; the photo's own size without one). Saving is
 * unlocked by VIP, or by a reward video where ads show.
 */
class MainActivity : BaseProgressActivity() {
    private var photo: Bitmap? = null
    /**
     * A null size, or a non-positive x or y, falls back to the photo's own width or height.
     */
    private var size: Point? = null
    private val colors = mutableListOf(
        ColorBean("#4F98FF", "蓝", true), ColorBean("#FFFFFF", "白", false), ColorBean("#E23838", "红", false),
        ColorBean("#0C71FF", "深蓝", false), ColorBean("#DDE1E7", "灰白", false), ColorBean("#9ED7FF", "蓝白", false)
    )
    var color: String = colors[0].color
        private set
    private val adapter = ColorPickerAdapter()

    override fun setLayoutId(): Int = R.layout.activity_color_editor

    override fun initV() {
        photo = FileHelper.decodeBitmap(intent.getStringExtra("path"))
        size = intent.getParcelableExtra("size")
        intent.getParcelableExtra<ColorBean>("colorBean")?.let { chosen -> pick(chosen.color) }
        findViewById<RecyclerView>(R.id.rv_editor_colors).apply {
            layoutManager = LinearLayoutManager(this@MainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MainActivity.adapter
        }
        adapter.setNewData(colors)
        // position indexes colors directly, so the adapter must list colors in the same order.
        adapter.setOnItemClickListener { _, _, position -> pick(colors[position].color) }
        findViewById<ImageView>(R.id.iv_editor_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_editor_more).setOnClickListener {
            ColorPickerDialog(this).apply {
                setOnSelectColorListener(object : ColorPickerDialog.OnSelectColorListener {
                    override fun onColorSelected(color: ColorBean) = pick(color.color)
                })
            }.show()
        }
        findViewById<TextView>(R.id.tv_editor_save).setOnClickListener { OnEventClickAction(this).invoke() }
        render()
    }

    private fun pick(value: String) {
        color = value
        // Case is ignored, so #ffffff flags the white swatch. A colour from the dialog that
        // matches no swatch leaves every swatch unflagged but is still drawn.
        colors.forEach { it.select = it.color.equals(value, ignoreCase = true) }
        adapter.notifyDataSetChanged()
        render()
    }

    /** The photo on the colour, at the size. */
    fun result(): Bitmap? {
        val source = photo ?: return null
        val width = size?.x?.takeIf { it > 0 } ?: source.width
        val height = size?.y?.takeIf { it > 0 } ?: source.height
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Color.parseColor throws IllegalArgumentException on text it can't parse, so color must
        // stay a colour string such as #RRGGBB.
        canvas.drawColor(Color.parseColor(color))
        // Fit scale: a 1000×2000 photo placed into 600×800 takes min(0.6, 0.4) = 0.4, giving
        // 400×800 placed from x 100 to 500.
        val scale = minOf(width / source.width.toFloat(), height / source.height.toFloat())
        val w = (source.width * scale).toInt()
        val h = (source.height * scale).toInt()
        // The bottom edge is pinned to the canvas bottom, so spare height shows above the photo
        // while spare width is split evenly.
        canvas.drawBitmap(source, null, Rect((width - w) / 2, height - h, (width + w) / 2, height), null)
        return result
    }

    private fun render() {
        findViewById<ImageView>(R.id.iv_editor_photo)?.setImageBitmap(result())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // back from the VIP page: saved if the user is VIP now, else the reward video may unlock it
        if (requestCode == 1001) {
            if (isVip()) unlockContent(this)
            else if (isShowAd()) showUnlockRewardAd(this) { SeeVideoAction(this).invoke() }
        }
    }

    companion object {
        /** Saves the result to the album. */
        fun unlockContent(activity: MainActivity) {
            // Renders afresh from the current colour and size, so the saved picture matches the
            // last preview; with no photo, nothing is saved or toasted.
            val result = activity.result() ?: return
            FileHelper.saveBitmap(result, activity)
            ToastHelper.showToast("已保存到相册")
        }
    }
}
