/*
 * Lets the user pick two to six device photos for a jigsaw, then opens a preview screen with the
 * chosen paths. On creation and on every restart it checks storage permission, reloads the
 * MediaStore image list into dataList and hands that list to the grid adapter. Tapping a grid
 * item's child view flips its checked flag and adds or removes its path in choosePicUrlList, which
 * feeds the horizontal strip of picks and the count label. Deleting from the strip unchecks the
 * matching grid item, so both views stay in step. A successful result from the preview closes this
 * screen.
 */
package com.syneno.app.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ClickHelper
import app.common.StatusBarHelper
import app.util.common.PrefsStore
import app.common.ToastHelper
import com.data.bean.PicItem
import com.helper.permission.checkPermission
import com.helper.permission.getPermissionExternal
import com.fenmevex.adapter.BannerListAdapter
import com.fenmevex.adapter.CheckedPicAdapter
import com.pelbevik.photo.app.R
import com.app.ui.base.BaseProgressActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class JigsawPicPickActivity : BaseProgressActivity() {

    /**
     * Request code for the preview screen; onActivityResult matches on it.
     */
    val PUZZLEPICTURE = 2
    /**
     * Read from the "type" extra, default 1, and passed to BannerListAdapter.
     */
    var intentType: Int = 1

    var again: String? = null
    var isCameraToGallery = false
    var jigsawChoosePicAdapter: BannerListAdapter? = null
    var jigsawCheckedPicAdapter: CheckedPicAdapter = CheckedPicAdapter()
    /**
     * One PicItem per photo found; each isChecked flag mirrors whether its path is in
     * choosePicUrlList.
     */
    private val dataList: MutableList<PicItem> = mutableListOf()
    /**
     * Paths in pick order, so an index here is the same as a position in the strip adapter.
     */
    val choosePicUrlList: ArrayList<String> = ArrayList()
    override fun setLayoutId(): Int = R.layout.bgbmfuf_mkhot

    override fun initV(savedInstanceState: Bundle?) {
        val adContainer = findViewById<RelativeLayout>(R.id.vebq)
        StatusBarHelper.setStatusBarPadding(this, adContainer)
        StatusBarHelper.setStatusBar(this)
        PrefsStore.put("isFirst",true)
        intentType = intent.getIntExtra("type", 1)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)
        // Photo grid with four columns.
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.zevldpp_qcohl).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.zevldpp_qcohl).itemAnimator = null
        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.bogrkmn_tvbvtx).layoutManager = layoutManager2
        findViewById<RecyclerView>(R.id.bogrkmn_tvbvtx).itemAnimator = null
        findViewById<RecyclerView>(R.id.bogrkmn_tvbvtx).adapter = jigsawCheckedPicAdapter
        checkAndRequestPermission()
        ClickHelper.bindClick(findViewById<ImageView>(R.id.vrvs), object : ClickHelper.ClickListener {
            override fun onClick() {
                finish()
            }
        })
        ClickHelper.bindClick(findViewById<TextView>(R.id.pwwarg_qntp), object : ClickHelper.ClickListener {
            override fun onClick() {
                // Accepts only two to six picks; for example, seven picks gives the second toast
                // and nothing opens.
                if (choosePicUrlList.size < 2) {
                    ToastHelper.showToast("请选择至少2张图片")
                } else if (choosePicUrlList.size > 6) {
                    ToastHelper.showToast("图片不能超过6张")
                } else {
                    showProgressDialog(R.string.lkcfm)
                    // Shows the progress dialog for 1200 ms on the main thread, then launches the
                    // preview with the picked paths.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1200)
                        dismissProgressDialog()
                        val intent = Intent(this@JigsawPicPickActivity, PicPreviewActivity::class.java)
                        intent.putStringArrayListExtra("imageUriList", choosePicUrlList)
                        startActivityForResult(intent, PUZZLEPICTURE)
                    }
                }
            }
        })

        jigsawCheckedPicAdapter.setOnDeleteListener(object : CheckedPicAdapter.OnDeleteListener {
            override fun delete(position: Int) {
                // The position is a strip index, so the matching grid item is found by path before
                // removeAt shifts the indices.
                val item = dataList.find { it.url == choosePicUrlList[position] }!!
                item.isChecked = false
                jigsawChoosePicAdapter!!.notifyDataSetChanged()
                choosePicUrlList.removeAt(position)
                jigsawCheckedPicAdapter.setList(choosePicUrlList)
                findViewById<TextView>(R.id.gyzmmqi_whbxz).text = "${choosePicUrlList.size}"
            }
        })
    }

    override fun initD() {
        jigsawChoosePicAdapter = BannerListAdapter(dataList, intentType)
        // view type 2 spans three columns, everything else one
        jigsawChoosePicAdapter!!.setGridSpanSizeLookup { _, viewType, _ ->
            if (viewType != 1 && viewType == 2) 3 else 1
        }
        // Every tap decodes the whole file first, so unreadable images and ones too tall are
        // refused for both checking and unchecking.
        jigsawChoosePicAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as PicItem
            val imgPath = item.url
            val bitmap = BitmapFactory.decodeFile(imgPath)
            if (bitmap == null) {
                ToastHelper.showToast("该图片显示错误，请选择其他图片")
                return@setOnItemChildClickListener
            }
            // For example, a photo 4000 px tall is refused and its checked state does not change.
            if (bitmap.height > 3000) {
                ToastHelper.showToast("该图片过大，请选择其他图片")
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.qlyjtj -> {
                    item.isChecked = !item.isChecked
                    if (item.isChecked) {
                        choosePicUrlList.add(item.url)
                    } else {
                        choosePicUrlList.remove(item.url)
                    }
                    // Only this grid cell is redrawn; the strip gets the whole list again on the
                    // next line.
                    jigsawChoosePicAdapter!!.notifyItemChanged(position)
                    jigsawCheckedPicAdapter.setList(choosePicUrlList)
                    // Skips scrolling when the last pick was removed, since the target index would
                    // be -1.
                    if (choosePicUrlList.size > 0) {
                        findViewById<RecyclerView>(R.id.bogrkmn_tvbvtx).smoothScrollToPosition(choosePicUrlList.size - 1)
                    }
                    findViewById<TextView>(R.id.gyzmmqi_whbxz).text = "${choosePicUrlList.size}"
                }
            }
        }
        findViewById<RecyclerView>(R.id.zevldpp_qcohl).adapter = jigsawChoosePicAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the preview closes the picker; any other result returns here with
        // the picks kept.
        if (resultCode == Activity.RESULT_OK && requestCode == PUZZLEPICTURE) {
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // A restart reloads the photos, so newly granted access or new images show up.
        checkAndRequestPermission()
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // Uses ?. on the adapter because the callback can run before initD builds it; dataList is
        // still filled, and initD passes that list to the adapter.
        checkPermission(
            this,
            getPermissionExternal(),
            2
        ) {
            getSystemPhotoList(this@JigsawPicPickActivity)
            jigsawChoosePicAdapter?.setList(dataList)
        }
    }

    @SuppressLint("Recycle")
    private fun getSystemPhotoList(context: Context): List<String>? {
        // Clears first so repeated loads do not duplicate rows.
        dataList.clear()
        val resultList: MutableList<String> = ArrayList()
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cr = context.contentResolver
        // Queries all columns with no selection or sort order, so row order is whatever the
        // provider returns.
        val photoCursor = cr.query(imageUri, null, null, null, null)
        if (photoCursor != null && photoCursor.count > 0) {
            while (photoCursor.moveToNext()) {
                val path =
                    photoCursor.getString(photoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // keep only existing bmp, jpg, png and jpeg files
                val suffixStartIndex = path.lastIndexOf(".") + 1
                val suffixLength = path.length
                // A path with no dot gives lastIndexOf -1, so the suffix becomes the whole path
                // and matches nothing; "a/b.JPG" gives "JPG", which matches after lowercasing.
                val imageSuffix = path.substring(suffixStartIndex, suffixLength)
                when (imageSuffix.lowercase()) {
                    "jpg", "png", "jpeg", "bmp" -> {
                        val file = File(path)
                        if (file.exists()) {
                            resultList.add(path)
                        }
                    }
                }
            }
            // Reversed, so the provider's last rows come first in the grid.
            resultList.reversed().forEach {
                val item = PicItem(it, 1)
                // A reload keeps the picks that are still in the list.
                item.isChecked = choosePicUrlList.contains(it)
                dataList.add(item)
            }
            photoCursor.close()
            return resultList
        }
        photoCursor?.close()
        // Returns null when the cursor is null or empty; dataList is then left empty.
        return null
    }

}
