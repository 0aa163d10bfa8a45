/*
 * Stand-in for CameraX's core (androidx.camera.core, not on Maven Central; the camera is a
 * device). The members the app calls: the preview and capture use cases and their builders. A
 * capture writes a placeholder photo (a plain picture) to the file the code asks for, then
 * answers as CameraX does, on the executor the code gives.
 */
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Size
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor

object AspectRatio {
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1
}

class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(1)
        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(0)
    }
}

class Camera

abstract class UseCase {
    var targetRotation: Int = 0
}

class ImageCaptureException(message: String, cause: Throwable? = null) : Exception(message, cause)

class ImageCapture private constructor(var flashMode: Int) : UseCase() {
    companion object {
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
    }

    class Metadata {
        var isReversedHorizontal = false
    }

    class OutputFileOptions private constructor(val file: File, val metadata: Metadata) {
        class Builder(private val file: File) {
            private var metadata = Metadata()
            fun setMetadata(metadata: Metadata) = apply { this.metadata = metadata }
            fun build() = OutputFileOptions(file, metadata)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(output: OutputFileResults)
        fun onError(exc: ImageCaptureException)
    }

    class Builder {
        private var flashMode = FLASH_MODE_OFF
        private var rotation = 0
        /**
         * Ignored here; CameraX applies the capture mode.
         */
        fun setCaptureMode(mode: Int) = this
        fun setFlashMode(mode: Int) = apply { flashMode = mode }
        fun setTargetRotation(rotation: Int) = apply { this.rotation = rotation }
        /**
         * Ignored here; CameraX picks an output size near this one.
         */
        fun setTargetResolution(size: Size) = this
        fun build() = ImageCapture(flashMode).also { it.targetRotation = rotation }
    }

    /** Writes the placeholder photo to the options' file. */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        executor.execute {
            try {
                // Each photo is a plain 480 by 640 PNG, and the metadata's horizontal mirroring is
                // not applied, unlike CameraX.
                val photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
                photo.eraseColor(if (flashMode == FLASH_MODE_ON) Color.rgb(250, 240, 210) else Color.rgb(120, 150, 180))
                options.file.parentFile?.mkdirs()
                FileOutputStream(options.file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
                callback.onImageSaved(OutputFileResults(null))
            } catch (e: Exception) {
                callback.onError(ImageCaptureException("capture failed", e))
            }
        }
    }
}

class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: Any)
    }

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    class Builder {
        private var rotation = 0
        fun setTargetRotation(rotation: Int) = apply { this.rotation = rotation }
        /**
         * Ignored here, unlike CameraX.
         */
        fun setTargetResolution(size: Size) = this
        fun build() = Preview().also { it.targetRotation = rotation }
    }
}

class ImageInfo(val rotationDegrees: Int)

class ImageProxy(val imageInfo: ImageInfo) {
    /** Hands the frame back; this stand-in's frames hold no buffer. */
    fun close() {}
}

class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    var analyzer: Analyzer? = null
        private set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        // Unlike CameraX, the executor is ignored and the analyzer never gets a frame.
        this.analyzer = analyzer
    }

    class Builder {
        private var rotation = 0
        /**
         * Ignored here, unlike CameraX.
         */
        fun setTargetResolution(size: Size) = this
        fun setTargetRotation(rotation: Int) = apply { this.rotation = rotation }
        fun build() = ImageAnalysis().also { it.targetRotation = rotation }
    }
}
