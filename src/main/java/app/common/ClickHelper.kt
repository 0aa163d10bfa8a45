package app.common

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

object ClickHelper {
    lateinit var clickListener: ClickListener

    fun setClickListener(view: View, onEvent: ClickListener) = bindClick(view, onEvent = onEvent)

    fun singleClick(view: View, onEvent: ClickListener) = bindClick(view, onEvent = onEvent)

    fun click(view: View, onEvent: ClickListener) = bindClick(view, onEvent = onEvent)

    fun throttledClick(view: View, onEvent: ClickListener) = bindThrottledClick(view, onEvent)

    fun bindClick(view: View, onEvent: ClickListener, times: Long = 500) {
        // Only the first click in each window of `times` milliseconds (500 by default) reaches
        // onEvent.
        RxView.clicks(view).throttleFirst(times, TimeUnit.MILLISECONDS)
            .subscribe { onEvent.onClick() }
    }

    fun bindThrottledClick(view: View,onEvent: ClickListener) {
        // Same as bindClick, but with a fixed two-second window.
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe { onEvent.onClick() }
    }

    fun interface ClickListener{
        fun onClick()
    }
}
