/*
 * Shows an image whose path arrives in the "imageUri" extra and offers four edits: crop, sticker,
 * emoji and filter. Each edit button starts an editor for a result, all with request code 100, and
 * passes the current image path. A successful result decodes the returned path into `bitmap` and
 * shows it in the preview. After that, `getImageUri` saves this bitmap to a temp file, so the next
 * editor works on the latest edit rather than on the original.
 */
package com.evbelix.oosidjkzls.camera

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.ClickHelper
import app.common.util.FileHelper
import app.common.StatusBarHelper
import com.bumptech.glide.Glide
import com.app.ui.base.BaseProgressActivity
import com.pelbevik.photo.app.R

class ImageEditActivity : BaseProgressActivity() {

    /**
     * Original path from the launching intent; it is used only while no edited bitmap exists.
     */
    private var imageUris: String? = null
    private var imageUriOne: String? = null

    /**
     * Null until the first successful editor result; each later result replaces it.
     */
    private var bitmap: Bitmap? = null

    override fun setLayoutId(): Int {
        return R.layout.dysbv_swdtrsj
    }


    @SuppressLint("SetTextI18n")
    override fun initV(savedInstanceState: Bundle?) {
        val titleLayout = findViewById<RelativeLayout>(R.id.yvinmsz)
        StatusBarHelper.setStatusBarPadding(this, titleLayout)
        // Both extras are read only if an intent is present; otherwise the fields stay null.
        intent?.let {
            imageUris = it.getStringExtra("imageUri")
            imageUriOne = it.getStringExtra("imageUri_one")
        }

        Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.csugtx))
        // Closes this screen without setting a result for the caller.
        findViewById<ImageView>(R.id.okzrk).setOnClickListener {
            finish()
        }

        val cropTextView = findViewById<TextView>(R.id.tiqa_time)
        ClickHelper.bindThrottledClick(cropTextView, object : ClickHelper.ClickListener {
            override fun onClick() {
                val intent = Intent(this@ImageEditActivity, CropActivity::class.java)
                // The crop screen is told which crop mode to use by the integer under "crop_type",
                // here 1.
                intent.putExtra("crop_type", 1)
                intent.putExtra("imageUri", getImageUri())
                startActivityForResult(intent, 100)
            }
        })

        val stickerTextView = findViewById<TextView>(R.id.gjaz)
        ClickHelper.bindThrottledClick(stickerTextView, object : ClickHelper.ClickListener {
            override fun onClick() {
                // Sticker, emoji and filter share `StickerEditActivity` and differ only in
                // "edit_type": 2, 1 and 3.
                val intent = Intent(this@ImageEditActivity, StickerEditActivity::class.java)
                intent.putExtra("edit_type", 2)
                intent.putExtra("imageUri", getImageUri())
                startActivityForResult(intent, 100)
            }
        })

        val emojiTextView = findViewById<TextView>(R.id.vzrxm_jmxcno)
        ClickHelper.bindThrottledClick(emojiTextView, object : ClickHelper.ClickListener {
            override fun onClick() {
                val intent = Intent(this@ImageEditActivity, StickerEditActivity::class.java)
                intent.putExtra("edit_type", 1)
                intent.putExtra("imageUri", getImageUri())
                startActivityForResult(intent, 100)
            }
        })

        val filterTextView = findViewById<TextView>(R.id.kiwxf_yvajusw)
        ClickHelper.bindThrottledClick(filterTextView, object : ClickHelper.ClickListener {
            override fun onClick() {
                val intent = Intent(this@ImageEditActivity, StickerEditActivity::class.java)
                intent.putExtra("edit_type", 3)
                intent.putExtra("imageUri", getImageUri())
                startActivityForResult(intent, 100)
            }
        })
    }



    /**
     * No data loading is needed beyond what `initV` already does.
     */
    override fun initD() {
    }

    /** A crop that comes back is what the preview shows and the next editor gets. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // All four editors use request code 100, so a result from any of them arrives here, not
        // only from crop.
        super.onActivityResult(requestCode, resultCode, data)
        val edited = data?.getStringExtra("imageUri")
        // A cancelled editor or a result without "imageUri" leaves the current bitmap and preview
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK && edited != null) {
            // Chaining works through this field: after a crop, tapping filter passes the cropped
            // image, not the original.
            bitmap = FileHelper.decodeBitmap(edited)
            Glide.with(this).load(bitmap).into(findViewById<ImageView>(R.id.csugtx))
        }
    }

    // 有位图时先保存为临时文件并返回其路径，否则返回传入的 imageUri
    private fun getImageUri(): String {
        // Example: before any edit this returns the intent's path; after one successful edit it
        // returns the absolute path of the temp file written from `bitmap`.
        return bitmap?.let { bmp ->
            FileHelper.saveTempImage(bmp).absolutePath
        } ?: imageUris.toString()
    }

}
