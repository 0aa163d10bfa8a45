/*
 * Lets the user pick a photo from the device's image store, or take a new one, and then passes its
 * path to an editing screen chosen by homeDisplayType. initD sets up a 4-column grid whose adapter
 * shares dataList. checkAndRequestPermission fills that list from MediaStore behind a storage
 * permission check, keeping index 0 for an entry that is not a photo. Photo taps update
 * selectionMap, chooseOnePicUrlList and the adapter's own selection together, and next_step reads
 * the first entry of chooseOnePicUrlList. A camera capture returns through onActivityResult, which
 * starts a media scan, reloads the list after a delay and preselects position 1.
 */
package com.app.main.create.preview

import com.evbelix.oosidjkzls.camera.ComicCameraActivity
import com.evbelix.oosidjkzls.camera.StickerEditActivity
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ClickHelper
import app.common.StatusBarHelper
import app.common.ToastHelper
import com.helper.permission.checkPermission
import com.helper.permission.getPermissionCarme
import com.helper.permission.getPermissionExternal
import com.app.ui.base.BaseProgressActivity
import com.app.ui.widget.dialog.AgeSelectDialog
import com.app.ui.widget.dialog.CloseDialog
import com.fenmevex.adapter.ChoosePicAdapter
import com.data.bean.PicItem
import com.pelbevik.photo.app.R
import com.pelbevik.photo.ui.splash.SplashActivity
import java.io.File
import org.greenrobot.eventbus.EventBus

class PhotoSelectActivity : BaseProgressActivity() {

    /**
     * Read from the "isCameraToGallery" extra; when true, several exits post "111" on the default
     * EventBus.
     */
    private var cameraToGallery: Boolean = false

    private var tipDialog: CloseDialog? = null

    /**
     * Created on the first type-4 next_step click and reused afterwards; its listener is replaced
     * on every click.
     */
    private var ageSelectDialog: AgeSelectDialog? = null

    private var again: String ?= null

    private var choosePicAdapter: ChoosePicAdapter? = null

    /**
     * Request code shared by launchTakePicture and the check in onActivityResult; both must agree.
     */
    private val takePictureRequestCode = 1

    /**
     * Read from the intent in initD, with 1 as the default; it picks the label text, the selection
     * mode after a capture and the target screen.
     */
    private var homeDisplayType = 1

    /**
     * The same list instance is handed to ChoosePicAdapter, so clearing or filling it here changes
     * what the grid shows once the adapter is notified.
     */
    private val dataList: MutableList<PicItem> = ArrayList()

    /**
     * Keyed by adapter position. The click handler clears it before each insert, so it holds at
     * most one entry.
     */
    private var selectionMap: MutableMap<Int, Boolean> = LinkedHashMap()
    
    /**
     * Parallel to selectionMap: it holds the path of the selected photo, and next_step only ever
     * reads index 0.
     */
    private val chooseOnePicUrlList: MutableList<String> = ArrayList()

    /**
     * Filled only in onActivityResult when homeDisplayType is 7.
     */
    private val chooseTwoPicUrlList: MutableList<String> = ArrayList()


    /**
     * Rebuilds dataList from MediaStore image rows. It returns the kept paths, or null when the
     * query yields no cursor or no rows, and both callers ignore the result.
     */
    @SuppressLint("Recycle")
    private fun getSystemPhotoList(context: Context): List<String>? {
        // The list is cleared even on the null paths, so the grid keeps only the PicItem(4) at
        // index 0 when nothing is found.
        dataList.clear()
        dataList.add(PicItem(4))
        val resultList = arrayListOf<String>()
        val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver: ContentResolver = context.contentResolver
        val cursor = contentResolver.query(mImageUri, null, null, null, null)
        // Elvis binds tighter than <=, so this reads (count ?: 0) <= 0: a null cursor counts as 0
        // rows.
        if (cursor?.count ?: 0 <= 0) {
            cursor?.close()
            return null
        }
        cursor?.use {
            while (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // The text after the last dot. With no dot, lastIndexOf gives -1, so the whole
                // path is taken. For example, "/a/IMG.JPG" gives "JPG", which becomes "jpg" below.
                val suffix = path.substring(path.lastIndexOf(".") + 1, path.length)
                val lowerCas = suffix.toLowerCase()

                if ((lowerCas.equals("jpg") || lowerCas.equals("png") || lowerCas.equals("jpeg")
                        || lowerCas.equals("bmp"))
                ) {
                    val file = File(path)
                    // Rows whose file is no longer on disk are dropped, so the grid lists only
                    // paths that exist at load time.
                    if (file.exists()) {
                        resultList.add(path)
                    }
                }
            }
            // Photos are appended after the index-0 entry in reverse cursor order, so the first
            // photo sits at position 1.
            resultList.reversed().forEach { item ->
                dataList.add(PicItem(item, 1))
            }
            // Safe-call because the loader can run before the adapter field is set; initD assigns
            // it before calling checkAndRequestPermission.
            choosePicAdapter?.notifyDataSetChanged()
            return resultList
        }
        return null
    }

    private fun launchTakePicture() {
        val intent = Intent(this, ComicCameraActivity::class.java)
        intent.putExtra("isTake", true)
        startActivityForResult(intent, takePictureRequestCode)
    }

    private fun checkAndRequestPermission2() {
        // Request code 1 for the camera permission; the callback opens the camera screen.
        checkPermission(this, getPermissionCarme(), 1) { launchTakePicture() }
    }

    private fun checkAndRequestPermission() {
        // Request code 2 for storage access; the callback rebuilds the photo list.
        checkPermission(this, getPermissionExternal(), 2) {
            getSystemPhotoList(this@PhotoSelectActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful capture with data is handled; a cancelled capture leaves the current
        // selection untouched.
        if (requestCode == takePictureRequestCode && resultCode == RESULT_OK && data != null) {
            // 获取保存的图片URI
            val imageUri = data.getStringExtra("imageUri")

            imageUri?.let {
                // 刷新系统相册
                val uri = Uri.parse("file://$imageUri")
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))

                // 重新加载相册数据
                Handler().postDelayed({
                    checkAndRequestPermission()
                }, 100)

                // Clears any earlier pick in the adapter and in all three local collections, so
                // exactly one selection remains.
                choosePicAdapter!!.clearSelected()

                selectionMap.clear()
                chooseOnePicUrlList.clear()
                chooseTwoPicUrlList.clear()

                selectionMap[1] = true

                // In mode 7 the capture counts as the first of two picks, hence "1/2"; otherwise
                // it fills the single slot.
                if(homeDisplayType == 7){
                    chooseTwoPicUrlList.add(imageUri)
                    choosePicAdapter!!.setSelectedTwo(1,true)
                    findViewById<TextView>(R.id.next_step).text = "下一步1/2"
                }else{
                    chooseOnePicUrlList.add(imageUri)
                    choosePicAdapter!!.setSelectedOne(1,true)
                    findViewById<TextView>(R.id.next_step).text = "下一步"
                }
                choosePicAdapter?.notifyItemChanged(1)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initD(savedInstanceState: Bundle?) {

        val bgLayout = findViewById<RelativeLayout>(R.id.title_bar)
        StatusBarHelper.setStatusBarPadding(this, bgLayout)
        StatusBarHelper.setStatusBar(this)

        // When the activity is recreated from saved state, the task is cleared and restarted at
        // SplashActivity; the setup below still runs for this instance.
        if (savedInstanceState != null) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        homeDisplayType = intent.getIntExtra("homeDisplayType", 1)

        again = intent.getStringExtra("again")

        cameraToGallery = intent.getBooleanExtra("isCameraToGallery" ,false)

        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.photo_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.photo_list).itemAnimator = null
        // The adapter receives dataList and homeDisplayType, so it must be created after
        // homeDisplayType is read.
        choosePicAdapter = ChoosePicAdapter(this, dataList, homeDisplayType)
        findViewById<RecyclerView>(R.id.photo_list).adapter = choosePicAdapter
        // The loader runs only after the adapter field is set, so its notifyDataSetChanged reaches
        // the grid.
        checkAndRequestPermission()

        // Mode 7 shows a "0/2" counter and opens the CloseDialog once, created on first use.
        if(homeDisplayType == 7){
            findViewById<TextView>(R.id.next_step).text = "下一步0/2"
            if (tipDialog == null) {
                tipDialog = CloseDialog(this)
            }
            tipDialog!!.show()

        }else{
            findViewById<TextView>(R.id.next_step).text = "下一步"
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        // only view type 2 spans the whole row
        choosePicAdapter!!.setGridSpanSizeLookup { gridLayoutManager, viewType , position->
            when(viewType){
                // These values are column spans out of the 4 columns set on the GridLayoutManager
                // above.
                1 -> {
                    1
                }
                2 -> {
                    4
                }
                else -> {1}
            }
        }

        choosePicAdapter!!.setOnItemChildClickListener { adapter, view, position ->

            val item = (adapter.data)[position] as PicItem

            when(view.id){

                R.id.take_photo -> {
                    if(cameraToGallery){
                        // The event is posted before the permission check, so it goes out even if
                        // the camera never opens.
                        EventBus.getDefault().post("111")
                    }
                    checkAndRequestPermission2()
                }
                R.id.select_photo -> {
                    // Tapping the selected photo again clears every selection. Tapping another
                    // photo first clears the old one and then selects the new one, so at most one
                    // photo is ever selected.
                    if(selectionMap.containsKey(position)){
                        selectionMap.clear()
                        choosePicAdapter!!.clearSelected()
                        chooseOnePicUrlList.clear()
                        // Only the tapped cell is refreshed, which is enough because it was the
                        // only selected one.
                        adapter.notifyItemChanged(position)
                    }else{
                        selectionMap.clear()
                        choosePicAdapter!!.clearSelected()
                        chooseOnePicUrlList.clear()
                        selectionMap[position] = true
                        chooseOnePicUrlList.add(item.url)
                        choosePicAdapter!!.setSelectedOne(position,true)
                        // A full refresh here, because the previously selected cell, at some other
                        // position, also has to redraw.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        ClickHelper.bindThrottledClick(findViewById<TextView>(R.id.next_step), object : ClickHelper.ClickListener {
            override fun onClick() {
                // Each branch requires a selected path, or it shows the "no photo selected" toast.
                // Values without a branch, including 7, do nothing on click.
                when (homeDisplayType) {
                    22 -> {
                        if (chooseOnePicUrlList.size > 0) {
                            val intent = Intent(this@PhotoSelectActivity, CartoonComposeActivity::class.java)
                            intent.putExtra("homeDisplayType", homeDisplayType)
                            intent.putExtra("imageUri", chooseOnePicUrlList[0])
                            startActivity(intent)
                            finish()
                            // Posted after finish(), in modes 22, 6, 1 and 9 only.
                            if(cameraToGallery){
                                EventBus.getDefault().post("111")
                            }
                        } else {
                            ToastHelper.showToast("未选择照片")
                        }
                    }
                    5 -> {
                        if (chooseOnePicUrlList.size > 0) {
                            val intent = Intent(this@PhotoSelectActivity, StickerEditActivity::class.java)
                            intent.putExtra("edit_type", 2)
                            intent.putExtra("imageUri", chooseOnePicUrlList[0])
                            startActivity(intent)
                            finish()
                        } else {
                            ToastHelper.showToast("未选择照片")
                        }
                    }
                    4 -> {
                        if (chooseOnePicUrlList.size > 0) {

                            // Mode 4 asks for an age first; the activity finishes only when the
                            // dialog reports a selection, not when the dialog is just shown.
                            if (ageSelectDialog == null) {
                                ageSelectDialog = AgeSelectDialog(this@PhotoSelectActivity)
                            }
                            ageSelectDialog!!.setOnSelectButtonListener(object : AgeSelectDialog.OnSelectQuitListener{
                                override fun onSelect(age: Int) {
                                    val intent = Intent(this@PhotoSelectActivity, PictureCompositionActivity::class.java)
                                    intent.putExtra("homeDisplayType", homeDisplayType)
                                    intent.putExtra("homeDisplayType", homeDisplayType)
                                    intent.putExtra("imageUri", chooseOnePicUrlList[0])
                                    intent.putExtra("target_age", age)
                                    startActivity(intent)
                                    finish()
                                }
                            })
                            ageSelectDialog!!.show()
                        } else {
                            ToastHelper.showToast("未选择照片")
                        }
                    }
                    6 -> {
                        if (chooseOnePicUrlList.size > 0) {
                            val intent = Intent(this@PhotoSelectActivity, PictureCompositionActivity::class.java)
                            intent.putExtra("homeDisplayType", homeDisplayType)
                            intent.putExtra("imageUri", chooseOnePicUrlList[0])
                            startActivity(intent)
                            finish()
                            if(cameraToGallery){
                                EventBus.getDefault().post("111")
                            }
                        } else {
                            ToastHelper.showToast("未选择照片")
                        }
                    }
                    1 -> {
                        if (chooseOnePicUrlList.size > 0) {
                            val intent = Intent(this@PhotoSelectActivity, VideoPreviewActivity::class.java)
                            intent.putExtra("homeDisplayType", homeDisplayType)
                            intent.putExtra("imageUri", chooseOnePicUrlList[0])
                            startActivity(intent)
                            finish()
                            if(cameraToGallery){
                                EventBus.getDefault().post("111")
                            }
                        } else {
                            ToastHelper.showToast("未选择照片")
                        }
                    }
                    9 -> {
                        if (chooseOnePicUrlList.size > 0) {
                            val intent = Intent(this@PhotoSelectActivity, PictureCompositionActivity::class.java)
                            intent.putExtra("homeDisplayType", homeDisplayType)
                            intent.putExtra("imageUri", chooseOnePicUrlList[0])
                            startActivity(intent)
                            finish()
                            if(cameraToGallery){
                                EventBus.getDefault().post("111")
                            }
                        } else {
                            ToastHelper.showToast("未选择照片")
                        }
                    }
                }
            }
        })


    }

    /**
     * Left empty; all view setup happens in initD.
     */
    override fun initV() {
    }


    /**
     * initD looks up title_bar, photo_list, back and next_step by ID, so this layout needs to
     * provide them.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_photo_select
    }


}
