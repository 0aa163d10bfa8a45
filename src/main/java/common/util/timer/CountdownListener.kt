/*
 * Callbacks for CountdownTimer: each tick, the natural end, or a cancel.
 */
package common.util.timer

interface CountdownListener {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
    fun onCancel()
}
