/*
 * Stand-in for Anko's sdk27 coroutine listeners (org.jetbrains.anko, no longer served): the
 * SeekBar listener builder the app calls. Each handler runs on the main thread, in a coroutine.
 */
package org.jetbrains.anko.sdk27.coroutines

import android.widget.SeekBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun SeekBar.onSeekBarChangeListener(context: CoroutineContext = Dispatchers.Main, init: __SeekBar_OnSeekBarChangeListener.() -> Unit) {
    val listener = __SeekBar_OnSeekBarChangeListener(context)
    listener.init()
    setOnSeekBarChangeListener(listener)
}

class __SeekBar_OnSeekBarChangeListener(private val context: CoroutineContext) : SeekBar.OnSeekBarChangeListener {
    private var progressChanged: (suspend CoroutineScope.(SeekBar?, Int, Boolean) -> Unit)? = null
    private var startTracking: (suspend CoroutineScope.(SeekBar?) -> Unit)? = null
    private var stopTracking: (suspend CoroutineScope.(SeekBar?) -> Unit)? = null

    fun onProgressChanged(listener: suspend CoroutineScope.(SeekBar?, Int, Boolean) -> Unit) {
        progressChanged = listener
    }

    fun onStartTrackingTouch(listener: suspend CoroutineScope.(SeekBar?) -> Unit) {
        startTracking = listener
    }

    fun onStopTrackingTouch(listener: suspend CoroutineScope.(SeekBar?) -> Unit) {
        stopTracking = listener
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val handler = progressChanged ?: return
        GlobalScope.launch(context) { handler(seekBar, progress, fromUser) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        val handler = startTracking ?: return
        GlobalScope.launch(context) { handler(seekBar) }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val handler = stopTracking ?: return
        GlobalScope.launch(context) { handler(seekBar) }
    }
}
