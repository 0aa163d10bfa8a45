/*
 * Turns a picked image into a generated video, plays it on this screen and lets the user save it
 * to the gallery. initV reads the intent extras and starts generateVideo, which compresses the
 * image, encodes its bytes and hands them with homeDisplayType to ImageProcessor. On the UI thread
 * the result ends the loading dialog through onSaveResult and goes to playVideo, which fills
 * videoFile and swaps the image for the video view. saveVideo and onRestart act only once
 * videoFile is set, and non-VIP users reach saving through VipActivity and the discount dialog in
 * onActivityResult.
 */
package com.app.main.create.preview

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.ui.base.BaseProgressActivity
import com.bramerel.editor.home.LoadingDialog
import com.evbelix.oosidjkzls.vip.VipActivity
import com.bumptech.glide.Glide
import com.helper.ext.isShowAd
import com.helper.ext.isVip
import com.helper.ext.showUnlockRewardAd
import com.pelbevik.photo.dwdksyxj.R
import com.widget.video.CustomVideoView
import compress.core.core.CompressListener
import compress.core.core.ImageCompressor
import java.io.File
import app.feature.core.cartoon.CartoonResultCallback
import app.feature.core.cartoon.ImageProcessor
import app.feature.core.cartoon.dialog.SaveSuccessDialog
import app.dialog.popup.DiscountDialog
import app.common.ClickHelper
import app.common.util.AdTypeHelper
import lib.utils.common.EncodeUtils
import app.common.util.FileHelper
import app.common.StatusBarHelper
import app.common.ToastHelper

class VideoPreviewActivity : BaseProgressActivity() {

    /**
     * Created on the first successful save and reused for every later one.
     */
    private var savingDialog: SaveSuccessDialog? = null
    private var imageUri: String? = null
    /**
     * Shown for the whole generation; onSaveResult dismisses it on success and on failure alike.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set only in playVideo; null means no result yet, which saveVideo and onRestart both check.
     */
    private var videoFile: File? = null
    /**
     * Passed as the first argument to ImageProcessor.make; stays 1 when the intent carries no such
     * extra.
     */
    private var homeDisplayType: Int = 1

    override fun setLayoutId(): Int {
        return R.layout.urhkbl_ewfk_prwww
    }

    /**
     * The extras are read before generateVideo because it uses both imageUri and homeDisplayType;
     * Glide then shows the original image until playVideo hides it.
     */
    override fun initV(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.masohcq_emxlgno))
        intent?.let { data ->
            homeDisplayType = data.getIntExtra("homeDisplayType", 1)
            imageUri = data.getStringExtra("imageUri")
        }

        // Generation starts as soon as the screen is set up, not on a user action.
        generateVideo()
        Glide.with(this)
            .load(imageUri)
            .into(findViewById<ImageView>(R.id.vpmqdkc))

        ClickHelper.bindClick(findViewById<TextView>(R.id.ztdny), object : ClickHelper.ClickListener {
            override fun onClick() {
                // VIP users save at once; others open VipActivity for a result under request code
                // 1001, which onActivityResult matches.
                if (isVip()) {
                    saveVideo()
                } else {
                    startActivityForResult(
                        Intent(this@VideoPreviewActivity, VipActivity::class.java)
                            .putExtra("from", "home"), 1001
                    )
                }
            }
        })

        findViewById<ImageView>(R.id.xhckgra_hckp).setOnClickListener { finish() }

    }

    private fun playVideo(data: String?) {

        // The result arrives encoded; decode it back into a playable file
        videoFile = FileHelper.writeFile(EncodeUtils.decode(data))
        // The video view takes the place of the still image once the result exists.
        findViewById<ImageView>(R.id.vpmqdkc).visibility = View.GONE
        findViewById<CustomVideoView>(R.id.tsxdxwy_xgcuv).visibility = View.VISIBLE
        findViewById<CustomVideoView>(R.id.tsxdxwy_xgcuv).setVideoPath(videoFile?.absolutePath)
        findViewById<CustomVideoView>(R.id.tsxdxwy_xgcuv).start()
        // Trace: on the first completion isLooping is false, so playback restarts and looping is
        // switched on; from then on isLooping is true and this listener does nothing.
        findViewById<CustomVideoView>(R.id.tsxdxwy_xgcuv).setOnCompletionListener { mp ->
            if (!mp.isLooping) {
                mp.start()
                mp.isLooping = true
            }
        }
    }

    private fun generateVideo() {
        showLoadingDialog()
        // The compressed file, not the original, is what gets read and encoded below.
        ImageCompressor.with(
            this, FileHelper.toFile(imageUri)
        )
            .ignoreBy(
                4
            )
            .launch(object : CompressListener {
                override fun onStart() {
                }

                override fun onSuccess(file: File?) {
                    // Only homeDisplayType and the encoded bytes vary; every other argument is a
                    // fixed value.
                    ImageProcessor().make(
                        homeDisplayType, EncodeUtils.encode(FileHelper.readFile(file?.absolutePath))
                        , "", "", -1, "",
                        object : CartoonResultCallback {
                            override fun onSuccess(result: String?) {
                                // ImageProcessor may call back off the main thread, and the dialog and
                                // video view must only be touched on the UI thread.
                                runOnUiThread {
                                    onSaveResult(true)
                                    playVideo(result)
                                }

                            }

                            override fun error() {
                                runOnUiThread {
                                    onSaveResult(false)
                                }

                            }
                        }
                    )

                }

                // A compression failure skips ImageProcessor and ends like a processing error: a
                // toast, a dismissed loading dialog and videoFile left null.
                override fun onError(error: Throwable?) {
                    runOnUiThread {
                        onSaveResult(false)
                    }

                }
            })
    }

    /**
     * Two failure messages: one when the gallery write fails, another when no video has been
     * generated yet.
     */
    private fun saveVideo() {
        if (videoFile != null) {

            // The boolean from saveToGallery decides between the success dialog and a failure
            // toast.
            if (FileHelper.saveToGallery(this, videoFile!!.absolutePath)) {
                showSavingDialog()
            } else {
                ToastHelper.showToast("保存失败")
            }
        } else ToastHelper.showToast("图像合成失败，请重新合成")
    }


    /**
     * Started without a request code, so returning from here never reaches onActivityResult.
     */
    private fun navigateToVip() {
        startActivity(Intent(this, VipActivity::class.java).putExtra("from", "home"))
    }

    private fun showSavingDialog() {
        if (savingDialog == null) {
            savingDialog = SaveSuccessDialog(this)
        }
        savingDialog!!.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the VIP screen opened by the save button gets here; the
        // discount text comes from the returned intent.
        if (requestCode == 1001 && resultCode == RESULT_OK) {

            // The offer appears only when ads are enabled, the ad type is not 1 and the user is
            // still not VIP.
            if (isShowAd() && AdTypeHelper.getAdType() != 1 && !isVip()) {
                DiscountDialog(
                    this,
                    data?.getStringExtra("discount").toString()
                ).also { dialog ->
                    dialog.setCallback(object : DiscountDialog.UnlockCallback {
                        override fun onCancel2() {
                            // Cancelling the offer opens the VIP screen again.
                            navigateToVip()
                        }

                        override fun seeVideo() {
                            // Saving is passed as the block given to showUnlockRewardAd.
                            showUnlockRewardAd(this@VideoPreviewActivity) {
                                saveVideo()
                            }
                        }
                    })
                }.show()
            }
        }
    }

    override fun initD() {
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused here and set up again in onRestart.
        findViewById<CustomVideoView>(R.id.tsxdxwy_xgcuv).pause()
    }

    /**
     * Playback is re-attached and restarted on return, with the same one-time looping setup as in
     * playVideo; before a video has come back there is nothing to play.
     */
    override fun onRestart() {
        super.onRestart()
        if (videoFile == null) return

        findViewById<CustomVideoView>(R.id.tsxdxwy_xgcuv).setVideoPath(videoFile?.absolutePath)
        findViewById<CustomVideoView>(R.id.tsxdxwy_xgcuv).start()
        findViewById<CustomVideoView>(R.id.tsxdxwy_xgcuv).setOnCompletionListener { mp ->
            loopPlayback(mp)
        }
    }

    /**
     * The first call restarts playback and turns looping on; later calls find isLooping true and
     * do nothing.
     */
    private fun loopPlayback(mp: MediaPlayer) {
        if (!mp.isLooping) {
            mp.start()
            mp.isLooping = true
        }
    }

    private fun showLoadingDialog() {
        // One dialog instance is kept, so repeated calls never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    /**
     * Ends every generation attempt: the failure toast only when success is false, the loading
     * dialog dismissed in both cases.
     */
    private fun onSaveResult(success: Boolean) {
        // A screen already closed has no dialog to dismiss.
        if (isDestroyed) return
        if (!success) ToastHelper.showToast("合成失败")

        loadingDialog?.let {
            // Dismissing only a showing dialog leaves an already-closed one untouched.
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
