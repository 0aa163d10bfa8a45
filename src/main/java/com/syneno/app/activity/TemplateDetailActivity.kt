/*
 * Binds the back camera to the preview and lays a watermark view over it, built from the chosen
 * WaterMark, the current time and a stored place name. showTemplate rebuilds that view whenever
 * the mode, its position or the place changes, and getCurrentTemplateView returns it. A single
 * shot captures to a file and hands over to SaveCoroutine. A burst, sized by shotCount, shows a
 * progress dialog and runs CountdownFinishCoroutine. saveToGallery draws the watermark onto a
 * captured photo where it sits on screen, scaled to the photo's width.
 */
package com.syneno.app.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.common.ToastHelper
import app.common.util.FileHelper
import app.util.common.PrefsStore
import com.app.location.CityLocator
import com.app.ui.base.BaseProgressActivity
import com.data.bean.CityInfo
import com.data.bean.WaterMark
import com.helper.ext.isVip
import com.helper.permission.checkPermission
import com.helper.permission.getPermissionLocation
import com.pelbevik.photo.dwdksyxj.R
import com.syderia.camera.home.HomeFragment
import com.ui.dialog.ModeDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The watermark camera: the preview with the chosen template's watermark over it, which can be
 * dragged within the preview; a single shot saves the picture with its watermark to the album,
 * a burst (5 or 10) counts down and saves each shot.
 */
class TemplateDetailActivity : BaseProgressActivity() {
    /**
     * 1 means a single shot; any other value makes the shutter start a burst of that many shots.
     */
    var shotCount = 1
    var mode: WaterMark? = null
    var modeDialog: ModeDialog? = null
    var selectedIndex = 0
    /**
     * Path of the last picture captured. It is set only when a capture succeeds, so after a
     * failure it still holds the previous path.
     */
    var imageUri: String? = null

    /** The pictures saved by this screen, newest last. */
    val savedPaths = mutableListOf<String>()

    /**
     * Null until the camera provider has bound; shutter taps before that capture nothing.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Seven ids: index 0 is the default template, and 1 to 6 belong to modes.
     */
    private val templateIds = intArrayOf(R.id.template_content_0, R.id.template_content_1, R.id.template_content_2,
        R.id.template_content_3, R.id.template_content_4, R.id.template_content_5, R.id.template_content_6)

    override fun setLayoutId(): Int = R.layout.activity_template_detail

    override fun initV() {
        mode = intent.getSerializableExtra("markMode") as WaterMark?
        startCamera()
        // The watermark shows at once with whatever place is stored; locate redraws it when a new
        // place arrives.
        showTemplate()
        locate()
        findViewById<TextView>(R.id.tv_shot_mode).setOnClickListener { ModeClickAction(this).invoke() }
        findViewById<TextView>(R.id.tv_template_choose).setOnClickListener { openModeDialog() }
        findViewById<TextView>(R.id.tv_template_default).setOnClickListener { DefaultClickAction(this).invoke() }
        findViewById<ImageView>(R.id.iv_shutter).setOnClickListener { shoot() }
        findViewById<ImageView>(R.id.iv_template_back).setOnClickListener { finish() }
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            val provider = future.get()
            val preview = Preview.Builder().build()
            imageCapture = ImageCapture.Builder().build()
            // Any use cases bound earlier to this provider are released before these are bound.
            provider.unbindAll()
            provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
            preview.setSurfaceProvider(findViewById<PreviewView>(R.id.preview_view).surfaceProvider)
        }, ContextCompat.getMainExecutor(this))
    }

    /** The watermark's place: the locator's area name, once the location permission is granted. */
    private fun locate() = checkPermission(this, getPermissionLocation(), 3) {
        CityLocator.instance.startLocation(object : CityLocator.OnCityListener {
            override fun onCityLocated(city: CityInfo) {
                // Only a result with state 1 is used, and none once the screen is finishing.
                if (city.state != 1 || isFinishing) return
                // The area name is preferred, with the city as fallback; showTemplate reads the
                // stored value back under the same key.
                PrefsStore.put("location_city_aoiname", city.aoiName ?: city.city)
                showTemplate()
            }
        })
    }

    /** The template of the chosen mode (template 0 without one), where the mode last had it. */
    private fun showTemplate() {
        val container = findViewById<FrameLayout>(R.id.fl_template_container)
        container.removeAllViews()
        val current = mode
        // Mode ids 1 to 6 map to templates 1 to 6, and larger ids wrap over them: id 7 gives (6 %
        // 6) + 1 = 1, and id 8 gives 2.
        selectedIndex = if (current == null) 0 else (current.id - 1) % (templateIds.size - 1) + 1
        val template = LinearLayout(this).apply {
            id = templateIds[selectedIndex]
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.argb(110, 0, 0, 0))
            setPadding(24, 16, 24, 16)
            fun line(text: String, size: Float) = addView(TextView(context).apply {
                this.text = text
                textSize = size
                setTextColor(Color.WHITE)
            })
            line(current?.title ?: "打卡", 18f)
            line(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date()), 13f)
            // The fallback text shows until a place has been stored.
            line(PrefsStore.getString("location_city_aoiname").ifEmpty { "我在这里" }, 13f)
        }
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP or Gravity.START
        // The watermark's position is kept on the mode itself, so it survives rebuilds of the
        // template.
        params.leftMargin = current?.left ?: 0
        params.topMargin = current?.top ?: 0
        container.addView(template, params)
        if (current != null) {
            // The container has no size until it is laid out, so a posted task fills in these refs
            // after they have been handed to the drag listener. Only a mode's template gets that
            // listener; the default template has none.
            val maxWidth = Ref.IntRef()
            val maxHeight = Ref.IntRef()
            container.post {
                maxWidth.element = container.width
                maxHeight.element = container.height
            }
            template.setOnTouchListener(DragTouchListener(maxWidth, maxHeight, this))
        }
    }

    /**
     * The container holds only the template that showTemplate added, so its first child is that
     * template.
     */
    fun getCurrentTemplateView(): View? = findViewById<FrameLayout>(R.id.fl_template_container).getChildAt(0)

    private fun openModeDialog() {
        // The choices come from a new HomeFragment's dataList, flattened across categories. Each
        // WaterMark's select flag is set to whether it is the current mode, which changes those
        // objects themselves.
        val modes = HomeFragment().dataList.flatMap { it.waterMarks }.onEach { it.select = it.id == mode?.id }
        val handler = ModeSelectListener(this)
        modeDialog = ModeDialog(this, modes).apply {
            setOnModeListener(object : ModeDialog.OnModeListener {
                override fun onModeSelected(city: WaterMark) {
                    handler.onModeSelected(city)
                    // Without VIP, the template shown here is left unchanged; the request-1001
                    // result redraws it once the VIP page returns.
                    if (isVip()) showTemplate()
                }

                override fun onDismissed() {
                    handler.onDismissed()
                    // ModeDialog calls this only when it closes with nothing picked, so closing
                    // without a pick brings back the default template.
                    clearSelection()
                }
            })
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // a mode chosen by a user who was not VIP applies once the VIP page has made them VIP
        if (requestCode == 1001) {
            if (!isVip()) mode = null
            modeDialog?.dismiss()
            showTemplate()
        }
    }

    /** No template chosen: the default one (template 0) goes back in the container. */
    fun clearSelection() {
        mode = null
        showTemplate()
    }

    /** Puts the watermark back in its first place. */
    fun applyDefault() {
        // Without a mode, only the redraw happens.
        mode?.left = 0
        mode?.top = 0
        showTemplate()
    }

    private fun shoot() {
        // SaveCoroutine starts only after the file is written, and it runs in lifecycleScope, so
        // it is cancelled if the screen is destroyed.
        if (shotCount == 1) {
            capture { lifecycleScope.launch { SaveCoroutine(this@TemplateDetailActivity).execute() } }
        } else {
            // The progress dialog stays up for the whole burst; updateCountDown dismisses it after
            // the shot with the last index.
            showProgressDialog(R.string.lkcfm)
            lifecycleScope.launch { CountdownFinishCoroutine(this@TemplateDetailActivity).execute() }
        }
    }

    private fun capture(then: () -> Unit) {
        val capture = imageCapture ?: return
        // Each capture gets a new file in the storage dir, named by the current time in
        // milliseconds.
        val file = File(FileHelper.getStorageDir(), "${System.currentTimeMillis()}.png")
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    imageUri = file.absolutePath
                    then()
                }

                // On failure only a toast shows, and then is not run.
                override fun onError(exc: ImageCaptureException) = ToastHelper.showToast("拍照失败")
            })
    }

    /** One shot of the burst, i counting from 0; the last one ends the burst. */
    fun updateCountDown(i: Int) {
        // With shotCount 5 and i 2, the tip counts 3/5.
        findViewById<TextView>(R.id.tv_burst_tip).text = "${shotCount}张连拍 ${i + 1}/$shotCount"
        capture {
            // Burst shots are saved as captured, without the watermark that saveToGallery draws.
            imageUri?.let { path -> FileHelper.decodeBitmap(path)?.let { savedPaths += FileHelper.saveBitmap(it, this) } }
            // The dialog closes when the capture with the last index completes, whatever the state
            // of the earlier ones.
            if (i == shotCount - 1) {
                dismissProgressDialog()
                ToastHelper.showToast("已保存到相册")
            }
        }
    }

    fun saveToAlbum() = PickerClickAction(this).invoke()

    fun onSaveFinished() = dismissProgressDialog()

    /** The photo with the watermark drawn where it sits on the preview, saved to the album. */
    fun saveToGallery(imageUri: String?, view: View) {
        val photo = FileHelper.decodeBitmap(imageUri) ?: return
        // Canvas needs a mutable bitmap, which copy with true gives.
        val result = photo.copy(Bitmap.Config.ARGB_8888, true)
        val preview = findViewById<View>(R.id.fl_template_container)
        // If the watermark or the preview has no size yet, the photo is saved without the
        // watermark.
        if (view.width > 0 && view.height > 0 && preview.width > 0) {
            val mark = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(mark))
            // Preview pixels map to photo pixels by width alone. A 3000-pixel-wide photo over a
            // 1000-pixel preview gives 3, so a watermark at left 100, top 50 lands at 300, 150 at
            // three times its size; height uses the same factor.
            val scale = result.width / preview.width.toFloat()
            val canvas = Canvas(result)
            canvas.scale(scale, scale)
            canvas.drawBitmap(mark, view.left.toFloat(), view.top.toFloat(), null)
        }
        savedPaths += FileHelper.saveBitmap(result, this)
    }
}
