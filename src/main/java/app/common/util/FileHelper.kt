package app.common.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import app.image.compress.BitmapUtils
import app.image.compress.FileCallback
import app.image.compress.ImageFileHelper
import com.core.di.MainApplication
import lib.utils.common.EncodeUtils
import java.io.File

/**
 * The app's photos and videos as files, URIs and bitmaps: where they are kept, how they are read,
 * turned and saved.
 */
object FileHelper {
    private val context: Context
        get() = MainApplication.CONTEXT

    /** Where the app keeps the pictures it takes and makes. */
    @JvmStatic
    fun getStorageDir(): File = (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir).also { it.mkdirs() }

    @JvmStatic
    fun parse(text: String?): Uri = Uri.parse(text ?: "")

    /** A path or a file: URI's path: the path itself. */
    @JvmStatic
    fun normalizePath(path: String?): String = (path ?: "").removePrefix("file://")

    @JvmStatic
    fun toUri(path: String?): Uri = if (path != null && path.contains("://")) Uri.parse(path) else Uri.fromFile(File(normalizePath(path)))

    @JvmStatic
    fun toPath(uri: Uri?): String = uri?.path ?: ""

    @JvmStatic
    fun toFile(path: String?): File = File(getPath(toUri(path), context) ?: normalizePath(path))

    /** The file behind a URI: a file: URI's path, or the path MediaStore gives a content: URI. */
    @JvmStatic
    fun getPath(uri: Uri?, context: Context): String? {
        uri ?: return null
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0)?.let { path -> return path }
        }
        return uri.path
    }

    @JvmStatic
    fun decodeBitmap(path: String?): Bitmap? = BitmapUtils.decodeFileOriented(File(normalizePath(path)))

    @JvmStatic
    fun decodeBitmap(uri: Uri?): Bitmap? = BitmapUtils.decodeUri(context, uri)

    @JvmStatic
    fun getExifRotation(path: String?): Int = try {
        when (ExifInterface(normalizePath(path)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }

    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = android.graphics.Matrix().apply { setRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Saves the picture as a PNG among the app's pictures and in the album; returns its path. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, context: Context): String {
        var saved: File? = null
        BitmapUtils.saveToCache(context, bitmap, "IMG", object : FileCallback() {
            override fun onSuccess(file: File) {
                saved = file
            }

            override fun onError(e: Exception) {
                e.printStackTrace()
            }
        })
        val file = saved ?: return ""
        insertIntoAlbum(context, file, "image/png", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        return file.absolutePath
    }

    /** A temporary copy of the picture, for the next screen to read. */
    @JvmStatic
    fun saveTempImage(bitmap: Bitmap): File {
        val file = File(ImageFileHelper.getCompressDir(context).also { it.mkdirs() }, ImageFileHelper.buildDefaultFileName() + ".png")
        BitmapUtils.saveBitmap(bitmap, file, object : FileCallback() {
            override fun onSuccess(file: File) {}
            override fun onError(e: Exception) = e.printStackTrace()
        })
        return file
    }

    @JvmStatic
    fun readFile(path: String?): ByteArray = File(normalizePath(path)).readBytes()

    /** The file's content as base64, as the backend takes pictures. */
    @JvmStatic
    fun encodePath(path: String?): String = EncodeUtils.encode(readFile(path))

    /** Writes a made video to a new file in the cache. */
    @JvmStatic
    fun writeFile(bytes: ByteArray): File =
        File(context.cacheDir, "video_${System.currentTimeMillis()}.mp4").also { it.writeBytes(bytes) }

    /** Copies a video into the album: false when it could not. */
    @JvmStatic
    fun saveToGallery(context: Context, path: String): Boolean =
        insertIntoAlbum(context, File(path), "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI) != null

    private fun insertIntoAlbum(context: Context, file: File, mime: String, collection: Uri): Uri? = try {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
        }
        context.contentResolver.insert(collection, values)?.also { uri ->
            context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
