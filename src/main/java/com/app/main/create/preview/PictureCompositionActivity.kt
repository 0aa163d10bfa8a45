/*
 * Shows a source picture next to five processed results, one per tab, and saves whichever one is
 * selected. Tab 0 shows the original from imageUri. Tabs 1 to 5 each keep a decoded bitmap;
 * selecting an empty tab starts uploadImage, which compresses the source, sends it through
 * ImageProcessor with that tab's code, and stores the returned picture through loadImage.
 * selectedTab is shared by the click handlers, refreshPreview, uploadImage and saveCurrent. Extras
 * read in initV supply the source path, display type and age that every upload uses.
 */
package com.app.main.create.preview

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.common.ClickHelper
import app.common.util.DataStore
import app.common.util.FileHelper
import app.common.StatusBarHelper
import app.common.ToastHelper
import app.feature.core.cartoon.ImageProcessor
import app.feature.core.cartoon.CartoonResultCallback
import app.feature.core.cartoon.dialog.SaveSuccessDialog
import com.bumptech.glide.Glide
import com.app.ui.base.BaseProgressActivity
import com.bramerel.editor.home.LoadingDialog
import com.pelbevik.photo.dwdksyxj.R
import java.io.File
import compress.core.core.ImageCompressor
import compress.core.core.CompressListener

class PictureCompositionActivity : BaseProgressActivity() {
    /**
     * Created on first use by showLoading and reused after that; finishLoading dismisses it only
     * while it is showing.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Result slots for tabs 5 down to 1. A null slot means that tab has no result yet, so
     * refreshPreview uploads instead of displaying.
     */
    var previewBitmap5: Bitmap? = null
    var previewBitmap4: Bitmap? = null
    var previewBitmap3: Bitmap? = null
    var previewBitmap2: Bitmap? = null
    var previewBitmap1: Bitmap? = null
    /**
     * 0 is the original picture and 1 to 5 are the result tabs; only the tab click listeners and
     * initV assign it.
     */
    private var selectedTab = 0
    private var savedDialog: SaveSuccessDialog? = null
    /**
     * Source path from the "imageUri" extra. It is shown on tab 0, compressed for every upload and
     * decoded again when tab 0 is saved.
     */
    private var imageUri: String? = null
    /**
     * Read from "homeDisplayType" with a default of 1, and passed unchanged as the first argument
     * of every upload.
     */
    private var displayType = 1
    /** The age the age screen asked for; -1 when none was asked. */
    private var targetAge = -1

    /**
     * Both branches show the dialog; the first call also builds it, so later uploads reuse one
     * instance.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
        } else {
            loadingDialog!!.show()
        }
    }

    private fun loadImage(image: String?, tab: Int) {
        // The slot is the tab the upload started on; the picture shows only while that tab is
        // still selected. Nothing is touched once the screen is gone.
        if (isDestroyed) return
        // Values outside 1 to 5 match no branch and store nothing.
        when (tab) {
            1 -> {
                // The returned url is normalized and decoded into the slot. For example, an upload
                // started on tab 2 that finishes after the user moved to tab 3 fills
                // previewBitmap2 but leaves tab 3's view alone.
                previewBitmap1 = FileHelper.decodeBitmap(FileHelper.normalizePath(image))
                if (tab == selectedTab) Glide.with(this).load(previewBitmap1).into(findViewById<ImageView>(R.id.npzk_vpfhx))
            }

            2 -> {
                previewBitmap2 = FileHelper.decodeBitmap(FileHelper.normalizePath(image))
                if (tab == selectedTab) Glide.with(this).load(previewBitmap2).into(findViewById<ImageView>(R.id.npzk_vpfhx))
            }

            3 -> {
                previewBitmap3 = FileHelper.decodeBitmap(FileHelper.normalizePath(image))
                if (tab == selectedTab) Glide.with(this).load(previewBitmap3).into(findViewById<ImageView>(R.id.npzk_vpfhx))
            }

            4 -> {
                previewBitmap4 = FileHelper.decodeBitmap(FileHelper.normalizePath(image))
                if (tab == selectedTab) Glide.with(this).load(previewBitmap4).into(findViewById<ImageView>(R.id.npzk_vpfhx))
            }

            5 -> {
                previewBitmap5 = FileHelper.decodeBitmap(FileHelper.normalizePath(image))
                if (tab == selectedTab) Glide.with(this).load(previewBitmap5).into(findViewById<ImageView>(R.id.npzk_vpfhx))
            }
        }
    }

    /**
     * Built once, then shown again on each later save.
     */
    private fun showSavedDialog() {
        if (savedDialog == null) {
            savedDialog = SaveSuccessDialog(this)
        }
        savedDialog!!.show()
    }

    /**
     * Each of the six views is visible only for its own tab value, so exactly one shows for any
     * tab from 0 to 5.
     */
    private fun updateTabs() {
        findViewById<View>(R.id.ainkl_zkum).visibility = if (selectedTab == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mnqij_jucq).visibility = if (selectedTab == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.dpyglz_hotgtqz).visibility = if (selectedTab == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ppykrcf).visibility = if (selectedTab == 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.vmozlj).visibility = if (selectedTab == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.gfiqxs).visibility = if (selectedTab == 5) View.VISIBLE else View.GONE
    }

    private fun finishLoading(success: Boolean) {
        // Returns before the failure toast and the dismiss when the screen is already destroyed.
        if (isDestroyed) return
        if (!success) {
            ToastHelper.showToast("合成失败")
        }
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    // Saves the bitmap, notifies the media scanner and puts the path first in the template list
    private fun savePicture(bitmap: Bitmap? = null) {
        // Any exception from writing the file or updating the stored list ends in a failure toast,
        // so it does not propagate to the click handler.
        try {
            if (bitmap != null) {
                val path = FileHelper.saveBitmap(bitmap, this)
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DATA, path)
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/commic")
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
                var listPath: MutableList<String> = ArrayList()
                // A non-empty stored list gets the new path at index 0, so the newest save comes
                // first; for example, [a, b] becomes [new, a, b].
                listPath = DataStore.getInstance().getDataList<String>("templates")
                if (listPath.size > 0) {
                    listPath.add(0, path!!)
                } else {
                    // An empty stored list is replaced by a new list that holds only the saved
                    // path.
                    listPath = ArrayList()
                    listPath.add(path!!)
                }
                // The whole list is written back under the same "templates" key.
                DataStore.getInstance().setDataList("templates", listPath)
                showSavedDialog()
            } else {
                ToastHelper.showToast("图像合成失败，请重新合成")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showToast("保存失败")
        }
    }

    private fun refreshPreview() {
        // The indicators update and the preview is reset first, so during an upload the preview
        // stays as reset until loadImage fills it.
        resetUi()
        when (selectedTab) {
            // Tab 0 always reloads the original and never uploads.
            0 -> Glide.with(this).load(imageUri).into(findViewById<ImageView>(R.id.npzk_vpfhx))
            1 -> {
                // A cached bitmap is shown at once with no upload; a null slot starts one.
                if (previewBitmap1 == null) uploadImage() else Glide.with(this).load(previewBitmap1).into(
                    findViewById<ImageView>(R.id.npzk_vpfhx)
                )

            }
            2 -> {
                if (previewBitmap2 == null) uploadImage() else Glide.with(this).load(previewBitmap2).into(
                    findViewById<ImageView>(R.id.npzk_vpfhx)
                )

            }
            3 -> {
                if (previewBitmap3 == null) uploadImage() else Glide.with(this).load(previewBitmap3).into(
                    findViewById<ImageView>(R.id.npzk_vpfhx)
                )

            }
            4 -> {
                if (previewBitmap4 == null) uploadImage() else Glide.with(this).load(previewBitmap4).into(
                    findViewById<ImageView>(R.id.npzk_vpfhx)
                )

            }
            5 -> {
                if (previewBitmap5 == null) uploadImage() else Glide.with(this).load(previewBitmap5).into(
                    findViewById<ImageView>(R.id.npzk_vpfhx)
                )

            }
        }
    }

    private fun resetUi() {
        updateTabs()
        Glide.with(this).load("").into(findViewById<ImageView>(R.id.npzk_vpfhx))
    }

    /**
     * Tab 0 decodes the original again, saves it, scans it and confirms, but does not add it to
     * the templates list. Tabs 1 to 5 go through savePicture, which shows a failure toast when the
     * slot is still null.
     */
    private fun saveCurrent() {
        when (selectedTab) {
            0 -> {
                val path = FileHelper.saveBitmap(
                    FileHelper.decodeBitmap(
                        FileHelper.normalizePath(imageUri)
                    ), this
                )
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
                showSavedDialog()
            }
            5 -> savePicture(previewBitmap5)

            4 -> savePicture(previewBitmap4)

            3 -> savePicture(previewBitmap3)

            2 -> savePicture(previewBitmap2)

            1 -> savePicture(previewBitmap1)
        }
    }

    // Processes the source image, then uploads it with the type code of the selected tab
    fun uploadImage() {
        showLoading()
        // Each result tab has its own code string; tab 0 leaves it empty.
        var eventType = ""
        when (selectedTab) {
            1 -> eventType = "0"

            2 -> eventType = "1"

            3 -> eventType = "2"

            4 -> eventType = "3"

            5 -> eventType = "901"
        }
        // Only tab 0 reaches this branch, so the loading dialog closes with the failure toast and
        // nothing is compressed or sent.
        if (eventType.isNullOrEmpty()) {
            finishLoading(false)
            return
        }
        // Captured before the asynchronous work, so the result lands in the slot of the tab where
        // the upload began, even if the user switches tabs meanwhile.
        val tab = selectedTab
        // The source file is compressed at quality 4 before upload; onStart does nothing.
        ImageCompressor.with(this, FileHelper.toFile(imageUri)).setQuality(4)
            .launch(object : CompressListener {
            override fun onStart() {}

            override fun onError(e: Throwable?) {
                // Results are posted to the UI thread because finishLoading and loadImage touch
                // dialogs and views.
                runOnUiThread { finishLoading(false) }
            }

            override fun onSuccess(file: File?) {
                // The compressed file's path is normalized, then encoded, before it is handed to
                // the upload.
                val path = FileHelper.encodePath(
                    FileHelper.normalizePath(file?.absolutePath)
                )
                // Sends displayType, the encoded path, two empty strings, targetAge and the tab's
                // code, in that order.
                ImageProcessor().upload(displayType, path, "", "", targetAge, eventType, object : CartoonResultCallback {
                    override fun error() {
                        runOnUiThread { finishLoading(false) }
                    }

                    override fun onSuccess(url: String?) {
                        runOnUiThread {
                            // The loading dialog closes before loadImage decodes the returned url
                            // into the captured tab's slot.
                            finishLoading(true)
                            loadImage(url, tab)
                        }
                    }
                })
            }
        })
    }

    /**
     * Left empty; all setup happens in initV.
     */
    override fun initD() {

    }

    override fun setLayoutId(): Int {
        return R.layout.qjymk_ctfw_lpiheu
    }

    override fun initV(savedInstanceState: Bundle?) {
        val rlt_root = findViewById<RelativeLayout>(R.id.rsothif_jpnsxr)
        StatusBarHelper.setStatusBarPadding(this, rlt_root)
        // Missing extras leave the defaults: displayType 1, targetAge -1 and a null imageUri.
        if (intent != null) {
            displayType = intent.getIntExtra("homeDisplayType", 1)
            imageUri = intent.getStringExtra("imageUri")
            targetAge = intent.getIntExtra("target_age", -1)
        }
        // The source goes into both the preview and a second image view; only the second has a
        // placeholder.
        Glide.with(this).load(imageUri).into(findViewById<ImageView>(R.id.npzk_vpfhx))
        Glide.with(this).load(imageUri).placeholder(R.mipmap.hqxb_ewrvik).into(findViewById<ImageView>(R.id.pnfnkg_ildi))
        // The screen opens on the original, so no upload runs until a result tab is picked.
        selectedTab = 0
        updateTabs()
        // The save button uses a throttled click, and saves whichever tab is selected at the
        // moment of the click.
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.nohsxxy),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    saveCurrent()

                }

            })
        findViewById<ImageView>(R.id.ugziyg).setOnClickListener {
            finish()
        }

        // Six throttled tab buttons each set selectedTab from 0 to 5 and then refresh. Cached tabs
        // show their bitmap again, and empty ones start an upload.
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.vbrltki),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    selectedTab = 0
                    refreshPreview()
                }


            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.otaeo_ptwxs),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    selectedTab = 1
                    refreshPreview()
                }


            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.adagzv),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    selectedTab = 2
                    refreshPreview()
                }


            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.mhxns),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    selectedTab = 3
                    refreshPreview()
                }


            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.ifcbf),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    selectedTab = 4
                    refreshPreview()
                }


            })
        ClickHelper.bindThrottledClick(
            findViewById<View>(R.id.dhlgbmn_aicr),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    selectedTab = 5
                    refreshPreview()
                }


            })
    }
}
