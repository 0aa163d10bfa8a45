/*
 * Receives ImageCompressor's progress: onStart first, then onSuccess with the resulting file, or
 * onError.
 */
package compress.core.core

import java.io.File

interface CompressListener {
    fun onStart()
    fun onSuccess(file: File?)
    fun onError(e: Throwable?)
}
