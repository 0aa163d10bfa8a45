/*
 * Decodes the photo once in initV. Each ratio tap, and Done, call cropped() again, so the preview
 * and the returned file match. A missing crop_type opens at 1, square.
 */
package com.evbelix.oosidjkzls.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import app.common.util.FileHelper
import com.app.ui.base.BaseProgressActivity
import com.pelbevik.photo.dwdksyxj.R

/**
 * Crops the photo (imageUri) to the chosen ratio, centred: free (the whole photo), 1:1, 3:4 or
 * 9:16; crop_type picks the ratio it opens with. The cropped photo goes back as imageUri.
 */
class CropActivity : BaseProgressActivity() {
    private var photo: Bitmap? = null
    /**
     * 0 is free, 1 square, 2 is 3:4 and 3 is 9:16; any other value keeps the whole photo, as free
     * does.
     */
    private var ratio = 0

    override fun setLayoutId(): Int = R.layout.activity_crop

    override fun initV() {
        photo = FileHelper.decodeBitmap(intent.getStringExtra("imageUri"))
        ratio = intent.getIntExtra("crop_type", 1)
        findViewById<ImageView>(R.id.iv_crop_back).setOnClickListener { finish() }
        listOf(R.id.tv_crop_free to 0, R.id.tv_crop_square to 1, R.id.tv_crop_3_4 to 2, R.id.tv_crop_9_16 to 3).forEach { (id, r) ->
            findViewById<TextView>(id).setOnClickListener {
                ratio = r
                show()
            }
        }
        findViewById<TextView>(R.id.tv_crop_done).setOnClickListener { done() }
        show()
    }

    /** The centred part of the photo at the chosen ratio. */
    fun cropped(): Bitmap? {
        val source = photo ?: return null
        val (w, h) = when (ratio) {
            1 -> 1 to 1
            2 -> 3 to 4
            3 -> 9 to 16
            else -> return source
        }
        // Takes the widest crop that fits. A 4000×3000 photo at 3:4 gives min(4000, 3000·3/4) =
        // 2250 wide and 2250·4/3 = 3000 high, with its left edge at (4000−2250)/2 = 875 and its
        // top at 0.
        val width = minOf(source.width, source.height * w / h)
        val height = width * h / w
        return Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
    }

    private fun show() = findViewById<ImageView>(R.id.iv_crop_photo).setImageBitmap(cropped())

    private fun done() {
        // Without a decoded photo it finishes with no result set, so the caller gets
        // RESULT_CANCELED.
        val result = cropped() ?: return finish()
        val file = FileHelper.saveTempImage(result)
        setResult(Activity.RESULT_OK, Intent().putExtra("imageUri", file.absolutePath))
        finish()
    }
}
