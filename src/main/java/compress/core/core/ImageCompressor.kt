package compress.core.core

import android.content.Context
import android.graphics.Bitmap
import app.image.compress.BitmapUtils
import app.image.compress.ImageFileHelper
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a photo before it is uploaded: at most maxSide pixels on its longer side (level 4 and
 * up: 1280, lower levels: 1920), as a JPEG. A photo no bigger than ignoreBy KB is passed on as
 * it is.
 */
class ImageCompressor private constructor(private val context: Context, private val source: File?) {
    private var level = 3
    private var ignoreKb = 100
    private var listener: CompressListener? = null

    companion object {
        @JvmStatic
        fun with(context: Context, file: File?) = ImageCompressor(context, file)
    }

    fun setQuality(level: Int) = apply { this.level = level }

    fun ignoreBy(kb: Int) = apply { ignoreKb = kb }

    fun setListener(listener: CompressListener) = apply { this.listener = listener }

    fun launch(listener: CompressListener) = setListener(listener).start()

    /** Runs the compression now; the listener hears its start and its result. */
    fun start() {
        val listener = listener ?: return
        listener.onStart()
        try {
            val file = source ?: throw IllegalArgumentException("no photo to compress")
            if (file.length() <= ignoreKb * 1024L) {
                listener.onSuccess(file)
                return
            }
            val bitmap = BitmapUtils.decodeFileOriented(file) ?: throw IllegalArgumentException("not a photo: $file")
            val maxSide = if (level >= 4) 1280 else 1920
            val scale = minOf(1f, maxSide / maxOf(bitmap.width, bitmap.height).toFloat())
            val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
            val out = File(ImageFileHelper.getCompressDir(context).also { it.mkdirs() }, ImageFileHelper.buildDefaultFileName() + ".jpg")
            FileOutputStream(out).use { scaled.compress(Bitmap.CompressFormat.JPEG, 90 - level * 5, it) }
            listener.onSuccess(out)
        } catch (e: Exception) {
            listener.onError(e)
        }
    }
}
