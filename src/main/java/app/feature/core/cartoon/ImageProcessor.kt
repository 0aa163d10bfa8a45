package app.feature.core.cartoon

import android.util.Base64
import app.common.util.FileHelper
import com.app.network.HttpClientManager
import com.core.di.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Sends a photo to the backend for processing (cartoon styles, style transfer, age change,
 * photo to video, the colour editor's cut-out): type says which, image is the photo (a path, or
 * the photo as base64). The answer comes back on the main thread: the result picture as a file:
 * URI, or for a video (make) the result as base64.
 */
class ImageProcessor {

    fun upload(type: Int, image: String?, url: String?, tag: String?, age: Int, extra: String?, callback: CartoonResultCallback) =
        request(type, image, tag, age, extra, asFile = true, callback = callback)

    fun make(type: Int, image: String?, url: String?, tag: String?, age: Int, extra: String?, callback: CartoonResultCallback) =
        request(type, image, tag, age, extra, asFile = false, callback = callback)

    private fun request(type: Int, image: String?, tag: String?, age: Int, extra: String?, asFile: Boolean, callback: CartoonResultCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val photo = image.orEmpty().let { if (File(FileHelper.normalizePath(it)).isFile) FileHelper.encodePath(it) else it }
                val body = mapOf<String, Any?>("type" to type, "image" to photo, "tag" to (tag ?: ""), "age" to age, "extra" to (extra ?: ""))
                val response = HttpClientManager(2).service.processImage(body)
                val result = response.data
                if (response.code != 200 || result.isNullOrEmpty()) {
                    callback.error()
                    return@launch
                }
                if (asFile) {
                    val file = File(MainApplication.CONTEXT.cacheDir, "result_${System.currentTimeMillis()}.png")
                    file.writeBytes(Base64.decode(result, Base64.DEFAULT))
                    callback.onSuccess("file://" + file.absolutePath)
                } else {
                    callback.onSuccess(result)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.error()
            }
        }
    }
}
