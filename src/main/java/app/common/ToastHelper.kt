package app.common

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.core.di.MainApplication

/**
 * The app's toasts; they may be asked for from any thread and show on the main one.
 */
object ToastHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showToast(message: String?) = toast(message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLongToast(message: String?) = toast(message, Toast.LENGTH_LONG)

    private fun toast(message: String?, duration: Int) {
        if (message.isNullOrEmpty()) return
        mainHandler.post { Toast.makeText(MainApplication.CONTEXT, message, duration).show() }
    }
}
