/*
 * Decodes the photo paths passed in, draws them into one collage bitmap in the chosen layout and
 * shows it. Picking a layout from JigsawPopup redraws the collage. Saving writes the current
 * collage to the album, answers RESULT_OK and closes. Every render rebuilds the collage from
 * photos and layoutType alone.
 */
package com.syneno.app.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.widget.ImageView
import android.widget.TextView
import app.common.ToastHelper
import app.common.util.FileHelper
import com.app.ui.base.BaseProgressActivity
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.JigsawPopup

/**
 * The collage of the picked photos (imageUriList, 2 to 6) in one of the layouts JigsawPopup
 * offers; saving puts it in the album and answers RESULT_OK.
 */
class PicPreviewActivity : BaseProgressActivity() {
    private var photos: List<Bitmap> = emptyList()
    private var layoutType = 1
    var collage: Bitmap? = null
        private set

    override fun setLayoutId(): Int = R.layout.activity_pic_preview

    override fun initV() {
        // Paths that fail to decode are dropped, so the collage may hold fewer photos than were
        // passed; if none decode, collage stays null.
        photos = intent.getStringArrayListExtra("imageUriList").orEmpty().mapNotNull { FileHelper.decodeBitmap(it) }
        findViewById<ImageView>(R.id.iv_preview_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_preview_layout).setOnClickListener { view ->
            JigsawPopup(this).apply {
                setDefaultCheck(layoutType)
                setCallBack { position ->
                    layoutType = position
                    render()
                    dismiss()
                }
            }.showPopupWindow(view)
        }
        findViewById<TextView>(R.id.tv_preview_save).setOnClickListener { save() }
        render()
    }

    private fun render() {
        collage = compose(photos, layoutType)
        findViewById<ImageView>(R.id.iv_preview_collage).setImageBitmap(collage)
    }

    private fun save() {
        // With no collage, as when no photo decoded, saving does nothing and the screen stays
        // open.
        val result = collage ?: return
        FileHelper.saveBitmap(result, this)
        ToastHelper.showToast("已保存到相册")
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The layouts: 1 one column, 2 one row, 3 two columns, 4 three columns, 5 the first photo on
     * top and the rest in a row below, 6 two rows.
     */
    private fun compose(photos: List<Bitmap>, type: Int): Bitmap? {
        if (photos.isEmpty()) return null
        // Every cell is a 360-pixel square except the top one of layout 5; any type outside 1 to 5
        // falls to the two-row case.
        val cell = 360
        val count = photos.size
        val columns = when (type) {
            1 -> 1
            2 -> count
            3 -> 2
            4 -> 3
            5 -> maxOf(1, count - 1)
            else -> (count + 1) / 2
        }
        val cells = mutableListOf<Rect>()
        if (type == 5) {
            // Layout 5 with three photos gives two columns and a top cell of 720 by 360. Below it
            // are (0,360,360,720) and (360,360,720,720), making a 720 by 720 bitmap.
            cells += Rect(0, 0, cell * columns, cell * columns / 2)
            for (i in 1 until count) cells += Rect((i - 1) * cell, cell * columns / 2, i * cell, cell * columns / 2 + cell)
        } else {
            // Cells fill row by row: five photos in layout 6 give three columns, so photo 3 goes
            // at (0,360) and photo 4 at (360,360).
            for (i in 0 until count) cells += Rect(i % columns * cell, i / columns * cell, i % columns * cell + cell, i / columns * cell + cell)
        }
        val result = Bitmap.createBitmap(cells.maxOf { it.right }, cells.maxOf { it.bottom }, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        // Each photo is stretched to its cell less 4 pixels on every side, which leaves white gaps
        // between cells; the photo's aspect ratio is not kept.
        photos.forEachIndexed { i, photo -> canvas.drawBitmap(photo, null, Rect(cells[i]).apply { inset(4, 4) }, null) }
        return result
    }
}
