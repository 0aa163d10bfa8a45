/*
 * Wraps android.os.CountDownTimer and keeps at most one countdown running. Calling start again
 * cancels the running countdown quietly, without calling onCancel, and then begins a new one.
 */
package common.util.timer

import android.os.CountDownTimer

/**
 * Counts down totalMillis, telling the listener every intervalMillis, at the end, and on cancel.
 */
class CountdownTimer(private val totalMillis: Long, private val intervalMillis: Long) {
    private var listener: CountdownListener? = null
    private var timer: CountDownTimer? = null

    fun setListener(listener: CountdownListener?) {
        this.listener = listener
    }

    fun start() {
        timer?.cancel()
        timer = object : CountDownTimer(totalMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                listener?.onFinish()
            }
        }.start()
    }

    fun cancel() {
        // The early return when nothing is running means onCancel fires only for a live countdown,
        // and never after onFinish, which has already cleared the field.
        val running = timer ?: return
        timer = null
        running.cancel()
        listener?.onCancel()
    }
}
