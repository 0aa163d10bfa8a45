/*
 * Turns clicks on a view into ClickListener callbacks, passing the first click and dropping others
 * inside a time window.
 */
package app.common

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

object ClickHelper {
    lateinit var clickListener: ClickListener

    fun bindClick(view: View, onEvent: ClickListener, times: Long = 500) {
        RxView.clicks(view).throttleFirst(times, TimeUnit.MILLISECONDS)
            .subscribe { onEvent.onClick() }
    }

    fun bindThrottledClick(view: View,onEvent: ClickListener) {
        // Works like bindClick with times set to 2000 milliseconds.
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe { onEvent.onClick() }
    }

    fun interface ClickListener{
        fun onClick()
    }
}
