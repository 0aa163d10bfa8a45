/*
 * Shows a picked photo next to five cartoon styles, fetches each style from a remote processor
 * when first selected, and saves the chosen picture to storage. initV reads the photo URI from the
 * intent and wires the tiles. A tile click sets imageType and calls toCreateComicImage, which
 * shows a cached bitmap or starts loadRxml. loadRxml compresses the photo, uploads it with a
 * per-style tag and hands the result to loadFinish, which fills that style's bitmap field. Saving
 * goes straight to toPictureComposition for VIP users; other users go through VipActivity for
 * result 1001, and onActivityResult may then offer a reward ad that saves on completion.
 */
package com.app.main.create.preview

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.DataStore
import app.common.ClickHelper
import app.common.util.FileHelper
import app.common.StatusBarHelper
import app.common.ToastHelper
import app.common.util.AdTypeHelper
import app.feature.core.cartoon.CartoonResultCallback
import app.feature.core.cartoon.ImageProcessor
import app.feature.core.cartoon.dialog.SaveSuccessDialog
import app.dialog.popup.DiscountDialog
import com.helper.ext.isShowAd
import com.helper.ext.isVip
import com.helper.ext.showUnlockRewardAd
import com.bumptech.glide.Glide
import com.app.ui.base.BaseProgressActivity
import com.bramerel.editor.home.LoadingDialog
import com.evbelix.oosidjkzls.vip.VipActivity
import com.pelbevik.photo.dwdksyxj.R
import compress.core.core.ImageCompressor
import compress.core.core.CompressListener
import java.io.File

class CartoonComposeActivity : BaseProgressActivity() {
    /**
     * Created on the first loading() call and reused after that; unLoading only dismisses it and
     * never drops the reference.
     */
    private var yjLoadingDialog: LoadingDialog? = null
    /**
     * The five style bitmaps act as a per-style cache: null until loadFinish decodes a result, and
     * nothing here sets them back to null, so choosing a style again reuses the earlier result.
     */
    var classicCartoonBitmap: Bitmap? = null
    var jpCartoonBitmap: Bitmap? = null
    var tcCartoonBitmap: Bitmap? = null
    // 0 = original image, 1..5 = cartoon styles
    private var imageType = 0
    var jpHeadCartoonBitmap: Bitmap? = null
    var hkCartoonBitmap: Bitmap? = null
    private var successfullySavedDialog: SaveSuccessDialog? = null
    /**
     * Raw string from the "imageUri" extra; Glide loads it directly, while FileHelper converts it
     * for decoding (toUri) and compression (toFile).
     */
    private var imageUris: String? = null
    /**
     * Only forwarded as the first argument of ImageProcessor.upload.
     */
    private var homeDisplayType = 1
    /**
     * Saves whatever is selected. Index to field mapping (1 head, 2 jp, 3 hk, 4 classic, 5 tc)
     * must match loadFinish, toCreateComicImage and the tags in loadRxml.
     */
    private fun toPictureComposition() {
        when (imageType) {
            0 -> {
                // The original is decoded again from imageUris and written as a new file; unlike
                // the style branches, its path is not added to "templates".
                val decodeBitmap = FileHelper.decodeBitmap(FileHelper.toUri(imageUris))
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + FileHelper.saveBitmap(decodeBitmap, this))
                    )
                )
                successfullySaved()
            }
            // If this style has not been generated yet, the field is null and savePicture shows
            // its failure toast.
            1 -> savePicture(jpHeadCartoonBitmap)
            2 -> savePicture(jpCartoonBitmap)
            3 -> savePicture(hkCartoonBitmap)
            4 -> savePicture(classicCartoonBitmap)
            5 -> savePicture(tcCartoonBitmap)
        }
    }

    /**
     * Brings the markers in line with the new imageType, then starts a new Glide load into the
     * preview, which replaces any request still pending on that view.
     */
    private fun resetui() {
        initSelect()
        Glide.with(this).load("").into(findViewById<ImageView>(R.id.acll_ixkc))
    }

    /**
     * Any exception while saving is caught below and reported with the second toast, including the
     * NPE from str!! when saveBitmap returns null.
     */
    private fun savePicture(bitmap: Bitmap? = null) {
        try {
            if (bitmap != null) {
                val str = FileHelper.saveBitmap(bitmap, this)
                val contentValues = ContentValues()
                contentValues.put("_data", str)
                contentValues.put("mime_type", "image/commic")
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$str")
                    )
                )
                // newest saved image goes first in the cached template list
                var arrayList: MutableList<String> = ArrayList()
                arrayList = DataStore.getInstance().getDataList<String>("templates")
                // Example: stored [a, b] becomes [new, a, b]; an empty stored list is replaced by
                // a fresh [new].
                if (arrayList.size > 0) {
                    arrayList.add(0, str!!)
                } else {
                    arrayList = ArrayList()
                    arrayList.add(str!!)
                }
                // The whole list is written back under the same key, so the stored order follows
                // the in-memory list.
                DataStore.getInstance().setDataList("templates", arrayList)
                successfullySaved()
            } else {
                ToastHelper.showToast("图像合成失败，请重新合成")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showToast("保存失败")
        }
    }

    /**
     * The dialog is built once and shown again on later saves.
     */
    private fun successfullySaved() {
        if (successfullySavedDialog == null) {
            successfullySavedDialog = SaveSuccessDialog(this)
        }
        successfullySavedDialog!!.show()
    }

    /**
     * Example: a request for style 2 finishes while style 4 is selected; jpCartoonBitmap is filled
     * but the preview keeps style 4, and tapping style 2 later shows it with no new upload.
     */
    private fun loadFinish(data: String?, type: Int) {
        // The slot is the style the request was for; the picture shows only while that style is
        // still selected. Nothing is touched once the screen is gone.
        if (isDestroyed) return
        when (type) {
            1 -> {
                jpHeadCartoonBitmap = FileHelper.decodeBitmap(FileHelper.parse(data))
                if (type == imageType) Glide.with(this).load(jpHeadCartoonBitmap)
                    .into(findViewById<ImageView>(R.id.acll_ixkc))
            }
            2 -> {
                jpCartoonBitmap = FileHelper.decodeBitmap(FileHelper.parse(data))
                if (type == imageType) Glide.with(this).load(jpCartoonBitmap)
                    .into(findViewById<ImageView>(R.id.acll_ixkc))
            }
            3 -> {
                hkCartoonBitmap = FileHelper.decodeBitmap(FileHelper.parse(data))
                if (type == imageType) Glide.with(this).load(hkCartoonBitmap)
                    .into(findViewById<ImageView>(R.id.acll_ixkc))
            }
            4 -> {
                classicCartoonBitmap = FileHelper.decodeBitmap(FileHelper.parse(data))
                if (type == imageType) Glide.with(this).load(classicCartoonBitmap)
                    .into(findViewById<ImageView>(R.id.acll_ixkc))
            }
            5 -> {
                tcCartoonBitmap = FileHelper.decodeBitmap(FileHelper.parse(data))
                if (type == imageType) Glide.with(this).load(tcCartoonBitmap)
                    .into(findViewById<ImageView>(R.id.acll_ixkc))
            }
        }
    }

    /**
     * b is false for an empty tag, a compression error or an upload error, each of which shows the
     * failure toast; in every case the dialog is dismissed if it is showing.
     */
    private fun unLoading(b: Boolean) {
        if (isDestroyed) return
        if (!b) {
            ToastHelper.showToast("合成失败")
        }
        yjLoadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * Exactly one of the six marker views is visible for imageType 0..5; any other value hides all
     * of them.
     */
    private fun initSelect() {
        findViewById<View>(R.id.ainkl_zkum).visibility =
            if (this.imageType == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mnqij_jucq).visibility =
            if (this.imageType == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.dpyglz_hotgtqz).visibility =
            if (this.imageType == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ppykrcf).visibility =
            if (this.imageType == 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.vmozlj).visibility =
            if (this.imageType == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.gfiqxs).visibility =
            if (this.imageType == 5) View.VISIBLE else View.GONE
    }

    /**
     * Repeat calls reuse the first dialog instead of stacking new ones.
     */
    private fun loading() {
        if (yjLoadingDialog == null) {
            yjLoadingDialog = LoadingDialog(this).apply { show() }
        } else {
            yjLoadingDialog!!.show()
        }
    }

    /**
     * Started without a request code, so unlike the save button path its result never reaches
     * onActivityResult.
     */
    private fun toVip() {
        startActivity(Intent(this, VipActivity::class.java).putExtra("from", "home"))
    }

    // shows the cached result of the selected style or requests it when missing
    private fun toCreateComicImage() {
        resetui()
        when (imageType) {
            // The original needs no upload; Glide loads it straight from imageUris.
            0 -> Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.acll_ixkc))
            // Each style checks its cache field: a hit is shown at once, a miss starts loadRxml
            // with the current imageType.
            1 -> if (jpHeadCartoonBitmap == null) {
                loadRxml()
            } else {
                Glide.with(this).load(jpHeadCartoonBitmap).into(
                    findViewById<ImageView>(
                        R.id.acll_ixkc
                    )
                )
            }
            2 -> if (jpCartoonBitmap == null) {
                loadRxml()
            } else {
                Glide.with(this).load(jpCartoonBitmap).into(findViewById<ImageView>(R.id.acll_ixkc))
            }
            3 -> if (hkCartoonBitmap == null) {
                loadRxml()
            } else {
                Glide.with(this).load(hkCartoonBitmap).into(
                    findViewById<ImageView>(
                        R.id.acll_ixkc
                    )
                )
            }
            4 -> if (classicCartoonBitmap == null) {
                loadRxml()
            } else {
                Glide.with(this).load(classicCartoonBitmap).into(
                    findViewById<ImageView>(
                        R.id.acll_ixkc
                    )
                )
            }
            5 -> if (tcCartoonBitmap == null) {
                loadRxml()
            } else {
                Glide.with(this).load(tcCartoonBitmap).into(
                    findViewById<ImageView>(
                        R.id.acll_ixkc
                    )
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the code the save button uses for VipActivity and -1 equals Activity.RESULT_OK;
        // the dialog appears only if ads are enabled, the ad type is not 1 and the user is still
        // not VIP.
        if (requestCode == 1001 && resultCode == -1 && isShowAd() && AdTypeHelper.getAdType() != 1 && !isVip()) {
            // When data or its extra is null, Kotlin's toString on the nullable result passes the
            // text "null".
            DiscountDialog(this, data?.getStringExtra("discount").toString()).apply {
                setCallback(object : DiscountDialog.UnlockCallback {
                    override fun seeVideo() {
                        // Once the reward ad completes, its callback saves the current selection.
                        showUnlockRewardAd(this@CartoonComposeActivity) { toPictureComposition() }
                    }

                    // Declining the offer opens VipActivity again through toVip.
                    override fun onCancel2() {
                        toVip()
                    }
                })
            }.show()
        }
    }

    fun loadRxml() {
        loading()
        // The style is captured before the async work, so the result goes into the slot that was
        // requested even if the user selects another style meanwhile.
        val type = imageType
        // The tags follow the same index mapping as the bitmap fields; index 0 has no tag and ends
        // at once as a failure.
        val tag = when (this.imageType) {
            1 -> "jpcartoon_head"
            2 -> "jpcartoon"
            3 -> "hkcartoon"
            4 -> "classic_cartoon"
            5 -> "tccartoon"
            else -> ""
        }
        if (tag.isEmpty()) {
            unLoading(false)
        } else {
            // The photo is compressed first and only the compressed file is uploaded; the
            // callbacks may run off the main thread, so every UI step is wrapped in runOnUiThread.
            ImageCompressor.with(this, FileHelper.toFile(imageUris)).setQuality(4)
                .launch(object : CompressListener {
                    override fun onStart() {}
                    override fun onError(e: Throwable?) {
                        runOnUiThread { unLoading(false) }
                    }

                    override fun onSuccess(file: File?) {
                        // Sends homeDisplayType, the compressed file's path and the style tag; the
                        // other arguments are fixed at "", -1 and "".
                        ImageProcessor().upload(
                            homeDisplayType,
                            FileHelper.toPath(FileHelper.toUri(file?.absolutePath)),
                            "",
                            tag,
                            -1,
                            "",
                            object : CartoonResultCallback {
                                override fun error() {
                                    this@CartoonComposeActivity.runOnUiThread {
                                        unLoading(
                                            false
                                        )
                                    }
                                }

                                override fun onSuccess(str: String?) {
                                    this@CartoonComposeActivity.runOnUiThread {
                                        unLoading(
                                            true
                                        )
                                        // The loading dialog is dismissed first, so a slow decode
                                        // does not keep it on screen.
                                        loadFinish(str, type)
                                    }
                                }
                            })
                    }
                })
        }
    }

    /**
     * BaseProgressActivity reads the layout resource from this method.
     */
    override fun setLayoutId(): Int {
        return R.layout.fzamecb_nmanfiu_gthcwx
    }

    /**
     * Adds status bar padding to the top container, reads the extras, shows the original in both
     * image views (the second with a placeholder), then selects index 0.
     */
    override fun initV(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.evnld))
        if (intent != null) {
            // Defaults to 1 when the extra is absent. The value is passed unchanged to
            // ImageProcessor.upload.
            homeDisplayType = intent.getIntExtra("homeDisplayType", 1)
            imageUris = intent.getStringExtra("imageUri")
        }
        Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.acll_ixkc))
        Glide.with(this).load(imageUris).placeholder(R.mipmap.hqxb_ewrvik)
            .into(findViewById<ImageView>(R.id.thnz_zpah))
        imageType = 0
        initSelect()
        // Non-VIP users go to VipActivity with request code 1001 and reach saving only through
        // onActivityResult; VIP users save at once.
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.wvrc_bfyg) as TextView,
            ClickHelper.ClickListener {
                if (!isVip()) {
                    startActivityForResult(
                        Intent(
                            this,
                            VipActivity::class.java
                        ).putExtra("from", "home"), 1001
                    )
                } else {
                    toPictureComposition()
                }
            })
        // The back icon closes the screen; the cached bitmaps go with the activity.
        findViewById<ImageView>(R.id.sonvb).setOnClickListener { finish() }
        // Each of the six tiles sets its own index from 0 to 5 and then calls toCreateComicImage,
        // which either shows the cached picture or starts a request.
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.myfh_mkffp) as RelativeLayout,
            ClickHelper.ClickListener {
                imageType = 0
                toCreateComicImage()
            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.ajyqcc) as RelativeLayout,
            ClickHelper.ClickListener {
                imageType = 1
                toCreateComicImage()
            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.fuvp_vnyexm) as RelativeLayout,
            ClickHelper.ClickListener {
                imageType = 2
                toCreateComicImage()
            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.axglj_fswl) as RelativeLayout,
            ClickHelper.ClickListener {
                imageType = 3
                toCreateComicImage()
            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.mjzldu_meuqnf) as RelativeLayout,
            ClickHelper.ClickListener {
                imageType = 4
                toCreateComicImage()
            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.bfkyuyy_perwca) as RelativeLayout,
            ClickHelper.ClickListener {
                imageType = 5
                toCreateComicImage()
            })
    }

    /**
     * Left empty; all setup happens in initV.
     */
    override fun initD() {}
}
