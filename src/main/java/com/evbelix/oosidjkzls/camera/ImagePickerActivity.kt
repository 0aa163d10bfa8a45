/*
 * Lists the device's images in a four-column grid, lets the user pick one, and hands its path to
 * ImageEditActivity. initV sets up the adapter over dataList and fills it through
 * getSystemPhotoList. Item taps keep at most one selection, held in choosePicture, the adapter and
 * chooseTwoPicUrlList together. Tapping the sghcb_shfka child view starts ComicCameraActivity
 * through toEditType, which on Android 11+ may first send the user to the all-files settings
 * screen. onActivityResult then registers the captured file, reloads the list and preselects it,
 * and the button wired in initD calls tosure to open the editor.
 */
package com.evbelix.oosidjkzls.camera

import android.Manifest
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.ui.base.BaseProgressActivity
import com.fenmevex.adapter.ChoosePicAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelbevik.photo.dwdksyxj.R

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.EventBus

import app.common.ClickHelper
import app.common.ToastHelper
import app.common.StatusBarHelper
import com.data.bean.PicItem

class ImagePickerActivity : BaseProgressActivity(){

    var again:String?=null
    var choosePicAdapter: ChoosePicAdapter?=null
    /**
     * Request code for ComicCameraActivity, kept apart from 1001, which the settings screen
     * returns with.
     */
    val TAKEPICTURE: Int=1
    private val dataList: MutableList<PicItem> = ArrayList()
    /**
     * Maps adapter position to selected and never holds more than one entry, because every path
     * that adds a key clears the map first.
     */
    var choosePicture: MutableMap<Int, Boolean> = LinkedHashMap()
    val chooseOnePicUrlList: MutableList<String> = ArrayList()
    /**
     * Holds the selected image path, which tosure reads at index 0.
     */
    val chooseTwoPicUrlList: MutableList<String> = ArrayList()
    /**
     * Read from the launching intent; when true, the "111" string is posted on EventBus before
     * leaving for the camera or the editor.
     */
    var isCameraToGallery: Boolean = false
    val ss = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * With nothing selected, only a toast is shown and the activity stays open.
     */
    private fun tosure() {
        if (chooseTwoPicUrlList.size > 0) {
            val intent = Intent(this@ImagePickerActivity, ImageEditActivity::class.java)
            intent.putExtra("imageUri", chooseTwoPicUrlList[0])
            startActivity(intent)
            finish()
            // Still runs after finish(), because finish() only schedules the close.
            if (isCameraToGallery)
                EventBus.getDefault().post("111")

        } else {
            ToastHelper.showToast("未选择照片")
        }
    }

    /**
     * On Android 11+ the camera starts from the lambda only if all-files access is already
     * granted; otherwise onActivityResult starts it after request 1001 returns.
     */
    private fun toEditType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestManageStorage {
                val intent = Intent(this@ImagePickerActivity, ComicCameraActivity::class.java)
                intent.putExtra("isTake",true)
                startActivityForResult(
                    intent,
                    TAKEPICTURE
                )
            }
        } else {
            val intent = Intent(this@ImagePickerActivity, ComicCameraActivity::class.java)
            intent.putExtra("isTake",true)
            startActivityForResult(
                intent,
                TAKEPICTURE
            )
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera result must be RESULT_OK and carry the file path in the "imageUri" extra.
        if (requestCode == TAKEPICTURE && resultCode == RESULT_OK && data != null) {
            val filePath = data.getStringExtra("imageUri")
            if (filePath != null) {
                // For the two manufacturers named here, on Android 10+, the MediaStore insert is
                // skipped and only the scan broadcast below runs. The uppercase comparison lets
                // any casing of the name match.
                if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "OPPO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                } else if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "XIAOMI" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                } else {
                    try {
                        val values = ContentValues()
                        values.put(MediaStore.Images.Media.DATA, filePath)
                        values.put(
                            MediaStore.Images.Media.MIME_TYPE,
                            "image/png"
                        )
                        // Failures are swallowed, and the MIME type is always png, whatever the
                        // file's extension.
                        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                    } catch (ignored: Exception) {
                    }
                }

                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$filePath")
                    )
                )
                // The no-argument Handler posts to this thread's looper. The one-second delay
                // gives the scan a chance to finish, so the new file can show up in the reload.
                val handler = Handler()
                handler.postDelayed({
                    getSystemPhotoList(this)
                }, 1000)
                // Any old selection is cleared, then position 1 is selected, the first image slot
                // after the PicItem(4) entry that getSystemPhotoList always puts at index 0.
                choosePicAdapter!!.clearSelected()
                choosePicture.clear()
                chooseOnePicUrlList.clear()
                chooseTwoPicUrlList.clear()
                choosePicture[1] = true
                chooseTwoPicUrlList.add(filePath)
                choosePicAdapter!!.setSelectedOne(1,true)
                findViewById<TextView>(R.id.lqguied_zfcr).text = "下一步"
                choosePicAdapter?.notifyItemChanged(1)
            }
        }
        // Return from the all-files settings screen. The result code is ignored and the access
        // state is checked again. Below Android 11 the check is false, so the camera opens
        // directly.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                ToastHelper.showToast("无法使用文件权限")
            }else{
                val intent = Intent(this@ImagePickerActivity, ComicCameraActivity::class.java)
                intent.putExtra("isTake",true)
                startActivityForResult(
                    intent,
                    TAKEPICTURE
                )
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.exxrjzv_gtuatym_xzrpm
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.evnld))
        StatusBarHelper.setStatusBar(this)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)
        // GridLayoutManager extends LinearLayoutManager, so the assignment compiles. Under
        // GridSpanLookup, a type-2 item fills 3 of these 4 columns.
        val linearLayoutManager:LinearLayoutManager = GridLayoutManager(this, 4)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.uvymr_xres)
            .setLayoutManager(linearLayoutManager)
        // With no item animator, the notify calls below redraw rows without animation.
        findViewById<RecyclerView>(R.id.uvymr_xres)
            .setItemAnimator(null)
        choosePicAdapter = ChoosePicAdapter(this, dataList)
        findViewById<RecyclerView>(R.id.uvymr_xres).setAdapter(choosePicAdapter)
        // Runs after the adapter is set, so its notifyDataSetChanged reaches the RecyclerView.
        getSystemPhotoList(this)
        choosePicAdapter!!.setGridSpanSizeLookup(GridSpanLookup())
        choosePicAdapter!!.setOnItemChildClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            val bean: PicItem = baseQuickAdapter.data[i] as PicItem
            when (view.getId()) {
                R.id.vchfru -> {
                    // Tapping the selected item deselects it, and tapping another replaces the
                    // selection. For example, with 3 selected, tapping 5 leaves {5: true} and only
                    // item 5's url in the list.
                    if (choosePicture.containsKey(i)) {
                        choosePicture.clear()
                        choosePicAdapter!!.clearSelected()
                        chooseTwoPicUrlList.clear()
                        // Deselecting redraws only row i, but selecting redraws every row so that
                        // the previously selected one updates too.
                        baseQuickAdapter.notifyItemChanged(i)
                    } else {
                        choosePicture.clear()
                        choosePicAdapter!!.clearSelected()
                        chooseTwoPicUrlList.clear()
                        choosePicture[i] = true
                        chooseTwoPicUrlList.add(bean.url)
                        choosePicAdapter!!.setSelectedOne(i,true)
                        baseQuickAdapter.notifyDataSetChanged()
                    }
                }

                R.id.sghcb_shfka -> {
                    if (isCameraToGallery)
                        EventBus.getDefault().post("111")
                    toEditType()
                }
            }
        }
    }

    override fun initD() {
        findViewById<ImageView>(R.id.sonvb).setOnClickListener { v: View? -> finish() }
        val tosure = findViewById<TextView>(R.id.lqguied_zfcr)
        ClickHelper.bindThrottledClick(tosure, object :
            ClickHelper.ClickListener {
            override fun onClick() {
                this@ImagePickerActivity.tosure()
            }
        })
    }

    // On Android 11+ asks for all-files access first, otherwise runs then right away
    fun requestManageStorage(
        requestCode: Int = 1001,
        then: (() -> Unit)? = null
    ) {
        // When the dialog path is taken, then is never invoked; the flow resumes in
        // onActivityResult under requestCode. Dismissing the dialog without pressing its only
        // button does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            AlertDialog.Builder(this)
                .setMessage("本程序需要您同意允许访问所有文件权限")
                .setPositiveButton("确定") { _, _ ->
                    startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                        requestCode
                    )
                }
                .show()
        } else then?.invoke()
    }

    /**
     * Rebuilds dataList as PicItem(4) followed by PicItem(path, 1) entries. If the cursor is null
     * or empty, it returns null, leaves only the leading entry and does not notify the adapter.
     */
    fun getSystemPhotoList(context: Context): List<String>? {
        dataList.clear()
        dataList.add(PicItem(4))
        var result: MutableList<String>? = null
        val images: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver: ContentResolver = context.contentResolver
        val cursor: Cursor? = contentResolver.query(images, null, null, null, null)
        if (cursor != null && cursor.count > 0) {
            result = ArrayList()
            while (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // The extension is the text after the last dot: "/a/b.JPG" gives "JPG", which is
                // accepted as "jpg". A path with no dot yields the whole path, which fails the
                // filter.
                val fileType = path.substring(path.lastIndexOf(".") + 1, path.length)
                if (fileType.lowercase() == "jpg" || fileType.lowercase() == "png" || fileType.lowercase() == "jpeg" || fileType.lowercase() == "bmp") {
                    // Rows whose file no longer exists on disk are dropped.
                    if (File(path).exists()) {
                        result.add(path)
                    }
                }
            }
            // Reversing puts the cursor's last row first in the grid.
            for (p in result.reversed()){
                val data = PicItem( p, 1)
                dataList.add(data)
            }
            choosePicAdapter?.notifyDataSetChanged()
        }
        cursor?.close()

        return result
    }

}
