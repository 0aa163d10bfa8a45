package lib.utils.common

import android.util.Base64

/**
 * Files travel to and from the backend as base64 text.
 */
object EncodeUtils {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.DEFAULT)
}
