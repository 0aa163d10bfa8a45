/*
 * Shows the device's gallery images in a four-column grid, lets the user pick one, then compresses
 * that image, Base64-encodes it and passes it to ImageProcessor.upload. The pick is held in two
 * places: choosePicture, keyed by adapter position, and chooseOnePicUrlList, holding the chosen
 * path. The click handler clears both before each change, so they hold at most one entry, and
 * tosure reads the first path. The loading and failure dialogs are created on first use and reused
 * on later attempts. When the upload succeeds, the activity opens MainActivity with its own
 * colorBean and size extras plus the local path of the returned url, sets RESULT_OK and finishes.
 */
package com.dranevex.client.ui.choosepic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.pelbevik.photo.editor.R
import com.fenmevex.adapter.ChoosePicAdapter
import com.data.bean.PicItem
import com.app.ui.base.BaseProgressActivity
import com.evbelix.oosidjkzls.ubcashdfj.MainActivity
import com.evbelix.oosidjkzls.ubcashdfj.rrttyfu.ContentDialog
import com.bramerel.editor.home.LoadingDialog
import com.helper.permission.checkPermission
import com.helper.permission.getManageExternalStorageRequestCode
import com.helper.permission.getPermissionExternal

import app.feature.core.cartoon.CartoonResultCallback
import app.feature.core.cartoon.ImageProcessor
import app.common.ClickHelper
import app.common.util.FileHelper
import app.common.ToastHelper
import compress.core.core.CompressListener
import compress.core.core.ImageCompressor
import app.common.StatusBarHelper

import java.io.File

import kotlinx.android.synthetic.main.upwvib_arjll_lnha.*

import org.jetbrains.anko.startActivity

class ChoosePicActivity : BaseProgressActivity() {
    override fun setLayoutId(): Int {
        return R.layout.upwvib_arjll_lnha
    }

    /**
     * Both dialogs stay null until first shown, then the same instance is reused.
     */
    private var loadingDialog: LoadingDialog? = null
    private var failDialog: ContentDialog? = null

    // 显示加载弹窗
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        // Skips showing when the activity is finishing or destroyed, since Android rejects a
        // dialog window on an activity that is going away.
        if (!isFinishing && !isDestroyed) {
            loadingDialog?.show()
        }
    }

    // 关闭加载弹窗
    private fun dismissLoading() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    // 显示失败弹窗
    private fun showFailDialog() {
        if (failDialog == null) {
            failDialog = ContentDialog(this)
        }
        if (!isFinishing && !isDestroyed) {
            failDialog?.show()
        }
    }

    // 压缩所选图片后上传
    private fun startHuoshan(url: String) {
        showLoading()
        // Each callback that touches a dialog or starts an activity wraps that work in
        // runOnUiThread, so these calls do not rely on the thread the listener runs on.
        ImageCompressor.with(this, FileHelper.toFile(url))
            .ignoreBy(5 * 1024)
            .setQuality(4)
            .setListener(object : CompressListener {
                override fun onError(e: Throwable?) {
                    runOnUiThread {
                        dismissLoading()
                        showFailDialog()
                    }
                }

                override fun onStart() {
                }

                override fun onSuccess(compressed: File?) {
                    // NO_WRAP keeps the encoded image on a single line with no newline characters.
                    val base64Str = Base64.encodeToString(FileHelper.readFile(compressed?.absolutePath), Base64.NO_WRAP)
                    // Both the upload error and the compression error end the same way: the
                    // loading dialog closes and the failure dialog opens.
                    ImageProcessor().upload(6, base64Str, "", "", 0, "", object : CartoonResultCallback {
                        override fun error() {
                            runOnUiThread {
                                dismissLoading()
                                showFailDialog()
                            }
                        }

                        override fun onSuccess(url: String?) {
                            runOnUiThread {
                                dismissLoading()
                                // The colorBean and size extras are passed through unchanged from
                                // the intent that started this screen.
                                startActivity<MainActivity>("colorBean" to intent.getParcelableExtra<Parcelable>("colorBean"), "size" to intent.getParcelableExtra<Parcelable>("size"), "path" to FileHelper.getPath(FileHelper.parse(url), this@ChoosePicActivity))
                                // An empty result intent with RESULT_OK tells the caller a pick
                                // was processed before this screen closes.
                                setResult(Activity.RESULT_OK, Intent())
                                finish()
                            }
                        }
                    })
                }
            })
            .start()
    }

    override fun initD(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(
            this,
            evnld
        )

        StatusBarHelper.setStatusBar(this)

        // A missing type extra defaults to 1, and the value is passed to the adapter.
        intentType = intent.getIntExtra("type", 1)
        val gridManager: LinearLayoutManager = GridLayoutManager(this, 4)
        gridManager.orientation = GridLayoutManager.VERTICAL
        uvymr_xres.layoutManager = gridManager
        uvymr_xres.itemAnimator = null // 定义默认的item动画为null  
        choosePicAdapter =
            ChoosePicAdapter(this, dataList, intentType)
        uvymr_xres.adapter = choosePicAdapter
        checkAndRequestPermission()

        choosePicAdapter?.let {
            it.setGridSpanSizeLookup(object : GridSpanSizeLookup {
                // The grid has 4 spans, so view type 2 fills 3 of them and every other type fills
                // 1.
                override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
                    return when (viewType) {
                        1 -> 1
                        2 -> 3
                        else -> 1
                    }
                }
            })
            it.setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position] as PicItem
                when (view.id) {
                    R.id.vchfru -> {
                        // Tapping the selected cell clears the pick, and tapping any other cell
                        // replaces it. For example, with 3 selected, tapping 7 leaves
                        // choosePicture as {7=true} and the list holding only the path of item 7.
                        if (choosePicture.containsKey(position)) {
                            choosePicture.clear()
                            choosePicAdapter?.clearSelected()
                            chooseOnePicUrlList.clear()
                            // Only the tapped cell is redrawn, because it was the only selected
                            // one.
                            adapter.notifyItemChanged(position)
                        } else {
                            choosePicture.clear()
                            choosePicAdapter?.clearSelected()
                            chooseOnePicUrlList.clear()
                            choosePicture[position] = true
                            chooseOnePicUrlList.add(item.url)
                            choosePicAdapter?.setSelectedOne(position, true)
                            // The whole list is redrawn because clearSelected may have unmarked a
                            // cell at any position.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }


    var choosePicAdapter: ChoosePicAdapter? = null
    var intentType = 1
    private val dataList: MutableList<PicItem> = mutableListOf()
    /**
     * Keyed by adapter position, so a pick refers to a row index, not to a path.
     */
    var choosePicture: MutableMap<Int, Boolean> = LinkedHashMap()
    val chooseOnePicUrlList: MutableList<String> = mutableListOf()

    /**
     * 获取本地所有图片的信息
     * @param context 上下文
     * @return 图片路径列表，查询不到图片时返回 null
     */
    fun getSystemPhotoList(context: Context): List<String>? {

        // Clearing first stops repeated calls, such as the one after the permission result, from
        // adding duplicate rows.
        dataList.clear()
        val photoPaths: MutableList<String> = ArrayList()
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver: ContentResolver = context.contentResolver
        // No projection, filter or sort order is passed, so rows arrive in the provider's default
        // order.
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        return if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {

                val path: String =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                // The extension is the text after the last dot, lowercased. For example,
                // "/x/a.JPG" gives "jpg". A path with no dot gives lastIndexOf -1, so the whole
                // path is used and fails the check.
                val suffixes: String = path.substring(
                    path.lastIndexOf(".") + 1,
                    path.length
                ).toLowerCase()

                if (suffixes == "jpg" || suffixes == "png" || suffixes == "jpeg" || suffixes == "bmp") {
                    val file = File(path)
                    // Rows whose file no longer exists on disk are dropped.
                    if (file.exists()) {
                        photoPaths.add(path)
                    }
                }
            }

            // The order is reversed, so the last row from the cursor appears first in the grid.
            for (item in photoPaths.reversed()) {
                val data = PicItem(item, 1)
                dataList.add(data)
            }
            choosePicAdapter?.notifyDataSetChanged()
            cursor.close()
            // The returned list keeps the cursor's order, not the reversed order shown in the
            // grid.
            photoPaths
        } else {
            // With no cursor or no rows, the cursor is closed if present, dataList stays empty and
            // null is returned.
            cursor?.close()
            null
        }
    }


    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // The gallery is loaded only inside the callback passed to checkPermission.
        checkPermission(this, getPermissionExternal(), 2) {
            getSystemPhotoList(this)
        }
    }

    override fun initV() {

        // 返回键
        sonvb.setOnClickListener {
            finish()
        }
        // 确认
        ClickHelper.bindThrottledClick(lqguied_zfcr, object : ClickHelper.ClickListener {
            override fun onClick() {
                tosure()
            }
        })
    }

    private fun tosure() {
        // Only the first path is used.
        if (chooseOnePicUrlList.size > 0) {
            startHuoshan(chooseOnePicUrlList[0])
        } else {
            ToastHelper.showToast("未选择照片")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // When the manage-storage request returns, the permission check runs again, so the
            // gallery can load once access is granted.
            getManageExternalStorageRequestCode() -> {
                checkAndRequestPermission()
            }
        }
    }
}
