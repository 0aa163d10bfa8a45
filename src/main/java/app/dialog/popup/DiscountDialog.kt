/*
 * Shows a discount offer whose video button counts down from three seconds. When the countdown
 * ends, or when the video button is tapped, the callback's seeVideo runs and the dialog closes.
 * Tapping the offer text calls onCancel2 instead, and the close icon only dismisses. The timer
 * starts in init and is cancelled in dismiss.
 */
package app.dialog.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog
import common.util.timer.CountdownListener
import common.util.timer.CountdownTimer

class DiscountDialog(context: Context, discount : String) : BaseDialog(context) {

    /**
     * Runs for 3000 ms and ticks every 1000 ms, so the button shows a short run of seconds.
     */
    private val countdownTimer = CountdownTimer(3000, 1000)
    var mContext : Context? =null
    var title = ""
    var listener : UnlockCallback? = null

    fun setCallback(callback: UnlockCallback?) {
        listener = callback
    }

    init {
        this.mContext = context
        this.title = discount
    }



    override fun dismiss() {
        super.dismiss()
        countdownTimer.cancel()
    }

    interface UnlockCallback {
        fun seeVideo()
        fun onCancel2()
    }
    override fun init() {
        // The discount string comes first, followed by a fixed membership-offer suffix.
        findViewById<TextView>(R.id.dallmv_qivhiil).setText(title + "折开通会员")
        countdownTimer.setListener(object : CountdownListener{
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 2500 ms left shows 2s.
                findViewById<TextView>(R.id.fvsrpt_jxvxb).setText("看视频解锁(${millisUntilFinished/1000}s)")
            }

            override fun onFinish() {
                // When the countdown expires, it takes the same path as tapping the video button.
                listener?.seeVideo()
                dismiss()
            }

            override fun onCancel() {

            }

        })
        countdownTimer.start()

        findViewById<ImageView>(R.id.sonvb).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.fvsrpt_jxvxb).setOnClickListener { onVideoClick(it) }
        findViewById<TextView>(R.id.dallmv_qivhiil).setOnClickListener { onUnlockClick(it) }


    }

    private fun onUnlockClick(view : View) {
        // Tapping the offer text goes to onCancel2, not to seeVideo.
        listener?.onCancel2()
        dismiss()
    }

    private fun onCloseClick(view : View) {
        dismiss()
    }

    private fun onVideoClick(view : View) {
        listener?.seeVideo()
        dismiss()
    }

    override val contentViewId: Int = R.layout.fckth_yykxvc_jbgi
    override fun getDefaultHeader(): Nothing? = null
    override fun getDefaultFooter(): Nothing? = null
    override fun setWidthScale(): Float = 0.8f
}
