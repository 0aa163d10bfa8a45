/*
 * Runs a CameraX capture screen that previews the front or back camera, lets the user toggle flash
 * and lens, and saves one photo as a PNG under an app-named storage folder. initV wires listeners
 * and waits for the preview view to attach, then startCamera binds preview, capture and analysis
 * use cases to the activity lifecycle; toggleCamera rebinds with the other lens. takePicture
 * writes the file on a single-thread executor, then on the UI thread shows it and hands it to
 * saveImage. saveImage may rewrite the image mirrored, depending on manufacturer, Android version
 * and lens, returns its path as the activity result and finishes. A display listener keeps the
 * capture rotation current, and an EventBus subscription can close the screen.
 */
package com.evbelix.oosidjkzls.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import app.common.ClickHelper
import app.common.util.FileHelper
import app.common.StatusBarHelper
import app.util.common.PrefsStore
import com.bumptech.glide.Glide
import com.app.ui.base.BaseProgressActivity
import com.helper.permission.checkPermission
import com.helper.permission.getPermissionCarme
import com.pelbevik.photo.dwdksyxj.R

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComicCameraActivity : BaseProgressActivity() {

    /**
     * Set only in onImageSaved, falling back to a file Uri for the photo when CameraX reports no
     * saved Uri.
     */
    var savedUri: Uri? = null
    /**
     * Created in initV before any camera work; it runs both the analyzer and the capture
     * callbacks, and is shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Stays null until startCamera binds successfully, so takePicture returns early and flash
     * changes are kept only in flashMode until then.
     */
    private var imageCapture: ImageCapture? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Compared by reference with the two CameraSelector constants; that works because only those
     * two constants are ever assigned here.
     */
    private var lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA
    /**
     * Read from the launching intent; it decides whether saveImage also tries the MediaStore
     * insert and the media-scan broadcast.
     */
    var isTake = false
    private var preview: Preview? = null
    val ss = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )


    override fun setLayoutId(): Int = R.layout.rwethxh_noclzic

    private val displayManager by lazy {
        getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * Holds -1 until the preview view has a display, so onDisplayChanged matches no display before
     * then.
     */
    private var displayId: Int = -1
    // Updates the flash button icon whenever the flash mode changes
    private var flashMode: Int by object : ObservableProperty<Int>(2) {
        // Runs on every assignment, including the one in initV, so the icon always follows the
        // current mode; any mode other than ON shows the second icon. The initial value does not
        // trigger it.
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            findViewById<ImageView>(R.id.tbumv_dgxeh).let {
                val ic = when (newValue) {
                    ImageCapture.FLASH_MODE_ON -> {
                        R.mipmap.fihj_omqrmiv_jqqjma
                    }
                    else -> {
                        R.mipmap.legistu_hxrm
                    }
                }
                it.setImageResource(ic)
            }
        }
    }
    /**
     * Lazy, so it is first resolved inside takePicture: the storage directory path followed by the
     * app name string.
     */
    val outputDirectory: String by lazy {
        "${FileHelper.getStorageDir().path}/${resources.getString(com.qq.e.R.string.app_name)}"
    }

    override fun initV(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        StatusBarHelper.setStatusBarPadding(this, findViewById(R.id.bvkkpz_xwiuh))

        isTake = intent.getBooleanExtra("isTake", false);

        // The counter rises by one per launch until it reaches 10 and then stays there.
        val count =PrefsStore.getPrefs().getInt("comera_dialog_count")

        if (count < 10){
            PrefsStore.getPrefs().put("comera_dialog_count",count+1)
        }


        cameraExecutor = Executors.newSingleThreadExecutor()
        // With a null handler the callbacks come on the looper of the calling thread, here the
        // main thread.
        displayManager.registerDisplayListener(displayListener, null)

        // Assigning here fires afterChange so the icon shows the off state before any camera
        // exists; startCamera reads this value when building the capture use case.
        flashMode = ImageCapture.FLASH_MODE_OFF
        // post defers the work until the view is attached, so its display is non-null when its id
        // and metrics are read.
        findViewById<PreviewView>(R.id.awqp).post {
            displayId = findViewById<PreviewView>(R.id.awqp).display.displayId
            startCamera()
        }

        findViewById<ImageView>(R.id.tbumv_dgxeh).setOnClickListener {
            // OFF becomes ON and every other mode becomes OFF, so repeated taps alternate between
            // the two.
            flashMode = when (flashMode) {
                ImageCapture.FLASH_MODE_OFF -> {
                    ImageCapture.FLASH_MODE_ON
                }
                else -> {
                    ImageCapture.FLASH_MODE_OFF
                }
            }
            // Applies to an already bound capture use case; a later rebind picks the value up from
            // flashMode.
            imageCapture?.flashMode = flashMode
        }
        findViewById<ImageView>(R.id.sonvb).setOnClickListener {
            finish()
        }

        ClickHelper.bindThrottledClick(findViewById<ImageView>(R.id.vzaodh_azbmcz), object : ClickHelper.ClickListener {
            override fun onClick() {
                toggleCamera()
            }
        })


        ClickHelper.bindThrottledClick(findViewById<ImageView>(R.id.qxtvc_yhokzc), object : ClickHelper.ClickListener {
            override fun onClick() {
                // takePicture runs only once the camera permission check passes, with request code
                // 1.
                checkPermission(this@ComicCameraActivity, getPermissionCarme(), 1) {
                    takePicture()
                }
            }
        })
    }

    override fun initD() {

    }

    
    /**
     * Does nothing until startCamera has bound a capture use case, for example when the provider
     * future failed.
     */
    private fun takePicture() {
        val imageCapture = imageCapture
            ?: return

        // The mirror flag is the negation of the camera_mirror preference, whose default is true
        // for the back lens and false for the front, so by default only front-camera captures are
        // written reversed.
        val metadata = ImageCapture.Metadata().apply {
            if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA)
                isReversedHorizontal = !PrefsStore.getPrefs().getBoolean("camera_mirror", true)
            else
                isReversedHorizontal = !PrefsStore.getPrefs().getBoolean("camera_mirror", false)
        }
        if (!File(outputDirectory).exists()){
            File(outputDirectory).mkdirs()
        }
        // Names the file after the current time in milliseconds, so captures in different
        // milliseconds do not overwrite each other.
        val photoFile = File(outputDirectory,"${System.currentTimeMillis()}.png")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()
        // Callbacks arrive on cameraExecutor, not the main thread, which is why the success path
        // switches to runOnUiThread before touching views.
        imageCapture.takePicture(
            outputOptions, cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                // Failure is only logged; the screen stays in preview mode and the user can shoot
                // again.
                override fun onError(exc: ImageCaptureException) {
                    Log.e("ComicCameraActivity", "Photo capture failed: ${exc.message}")
                    exc.printStackTrace()
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    savedUri = if (output.savedUri == null) {
                        Uri.fromFile(photoFile)
                    } else {
                        output.savedUri
                    }
                    // Hides the live preview and the control bars and shows the captured image;
                    // saveImage then runs on the UI thread, including its bitmap decode and
                    // compression.
                    runOnUiThread {
                        findViewById<PreviewView>(R.id.awqp).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.yuzko).visibility = View.GONE
                        findViewById<ImageView>(R.id.xrgzt_jmzbac).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.wdaac_uzci).visibility = View.GONE
                        Glide.with(this@ComicCameraActivity).load(savedUri).into(findViewById<ImageView>(R.id.xrgzt_jmzbac))

                        saveImage(savedUri)
                    }
                }
            })
    }

    /**
     * Branches on the uppercased manufacturer and API level Q or higher. On OPPO or VIVO the
     * written file is kept as is. On XIAOMI only back-camera photos are rotated from EXIF and
     * mirrored. On other devices only front-camera photos are mirrored. Every path then sets
     * RESULT_OK with the path and finishes.
     */
    private fun saveImage(savedUri: Uri?) {
        val realPath = FileHelper.getPath(savedUri, this)
        var success = false
        if((Build.MANUFACTURER.toUpperCase().equals("OPPO")&&Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q) || (Build.MANUFACTURER.toUpperCase().equals("VIVO")&&Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q)){ // OPPO / VIVO
        } else if(Build.MANUFACTURER.toUpperCase().equals("XIAOMI")&&Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q){ // XIAOMI

            var photoBitmap = BitmapFactory.decodeFile(realPath)
            if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA){

                // A non-zero EXIF rotation is applied to the pixels before mirroring, so the
                // rewritten PNG is already upright.
                var nPos = FileHelper.getExifRotation(realPath)
                if (nPos != 0) {
                /*方向调整*/
                    photoBitmap = FileHelper.rotateBitmap(photoBitmap, nPos)
                }

                // Mirror horizontally
                val matrix = Matrix()
                // Scaling x by -1 flips the image left to right; createBitmap with this matrix
                // returns a same-sized, filtered mirrored copy.
                matrix.postScale(-1f,1f)
                val mirror = Bitmap.createBitmap(photoBitmap,0,0,photoBitmap.width,photoBitmap.height,matrix,true)
                if (!File(realPath).exists()){
                    File(realPath).mkdirs()
                }
                val file = File(realPath)
                try {
                    FileOutputStream(file).use { fos ->
                        success =  mirror.compress(Bitmap.CompressFormat.PNG, 90, fos)
                        if (success){
                            fos.flush()
                            fos.close()
                        }
                    }
                }catch (e:Exception){

                }
            }
        } else if(lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA){
            // The front-camera path mirrors without any EXIF rotation step.
            var photoBitmap = BitmapFactory.decodeFile(realPath)
            // Mirror horizontally
            val matrix = Matrix()
            matrix.postScale(-1f,1f)
            val mirror = Bitmap.createBitmap(photoBitmap,0,0,photoBitmap.width,photoBitmap.height,matrix,true)

            if (!File(realPath).exists()){
                File(realPath).mkdirs()
            }
            val file = File(realPath)
            try {
                FileOutputStream(file).use { fos ->
                    success =  mirror.compress(Bitmap.CompressFormat.PNG, 90, fos)
                    if (success){
                        fos.flush()
                        fos.close()
                    }
                }
            }catch (e:Exception){

            }
        }


        // Except on OPPO or XIAOMI at Q or higher, a MediaStore row pointing DATA at the file path
        // with a PNG MIME type is inserted; failures of the insert are ignored.
        if (isTake){
            if((Build.MANUFACTURER.toUpperCase().equals("OPPO")&&Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q) || (Build.MANUFACTURER.toUpperCase().equals("XIAOMI")&&Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q)){

            } else {
                val valuess = ContentValues()
                valuess.put(MediaStore.Images.Media.DATA, realPath)
                valuess.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                try {
                    contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valuess)
                }catch (e:Exception){}

            }
            // Asks the media scanner to index the file through a file scheme Uri built from the
            // path.
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$realPath")
                )
            )
            // Both branches return the same extra: the path string from FileHelper.getPath under
            // the key imageUri.
            val intent =  Intent()
            intent.putExtra("imageUri", realPath)
            setResult(Activity.RESULT_OK,intent)
        }else{
            val intent =  Intent()
            intent.putExtra("imageUri", realPath)
            setResult(Activity.RESULT_OK,intent)
        }
        // Closing here means each launch captures at most one successful photo.
        finish()
    }

    /**
     * Picks whichever standard ratio is nearer to long side divided by short side. Example:
     * 1080x2400 gives 2.22, 0.89 from 4:3 and 0.44 from 16:9, so 16:9; 1200x1600 gives exactly
     * 1.33, so 4:3. A tie goes to 4:3.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }


    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        // The provider arrives through a future whose listener runs on the main executor, so view
        // access inside it is allowed.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            try {
                // If the future failed, a toast is shown and binding is skipped, leaving any
                // earlier use cases untouched.
                cameraProvider = cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return@addListener
            } catch (e: ExecutionException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return@addListener
            }

            val metrics = DisplayMetrics().also {
                findViewById<PreviewView>(R.id.awqp).display.getRealMetrics(it)
            }

            val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)

            val rotation = findViewById<PreviewView>(R.id.awqp).display.rotation
            val localCameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")
            // All three use cases request 1080x1920 and the display rotation at bind time.
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()
            imageCapture =
                ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    .setFlashMode(flashMode)
                    .setTargetRotation(rotation)
                    .setTargetResolution(Size(1080, 1920))
                    .build()

            var imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080, 1920))
                .setTargetRotation(rotation)
                .build()
                .also {
                    // Each frame is closed immediately; CameraX delivers no further frames to an
                    // analyzer until the previous one is closed.
                    it.setAnalyzer(cameraExecutor) { image ->
                        image.imageInfo.rotationDegrees
                        image.close()
                    }
                }
            // Unbinding first lets a lens switch replace the old use cases instead of adding to
            // them.
            localCameraProvider.unbindAll()
            try {
                val camera = localCameraProvider.bindToLifecycle(
                    this,
                    lensFacing,
                    preview,
                    imageCapture,
                    imageAnalysis
                )
                // The surface provider is attached only after a successful bind; a bind failure is
                // logged and the preview stays empty.
                preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.awqp).surfaceProvider)
            } catch (exc: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
            }
        }, ContextCompat.getMainExecutor(this))
    }


    /**
     * Swaps the lens and performs a full rebind; the flash setting carries over because
     * startCamera reads flashMode.
     */
    fun toggleCamera() {
        lensFacing = if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        startCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the executor used for analysis and capture callbacks, then detaches the display
        // and EventBus registrations made in initV.
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)

        EventBus.getDefault().unregister(this)
    }

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(id: Int) {}

        override fun onDisplayRemoved(id: Int) {}

        // Reacts only to the preview's display and updates just the capture target rotation, so
        // later photos match the new orientation; the function returns Unit either way.
        override fun onDisplayChanged(id: Int) = findViewById<PreviewView>(R.id.awqp)?.let { view ->
            if (id == displayId) {
                Log.d("ComicCameraActivity", "Rotation changed: ${view.display.rotation}")
                imageCapture?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(fromMsg: String) {
        // Closes the screen on the string event 111, delivered on the main thread, unless it is
        // already finishing.
        if ("111" == fromMsg && !this.isFinishing) {
            finish()
        }
    }
}
