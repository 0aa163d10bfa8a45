/*
 * Shows the VIP payment-success dialog. init binds throttled clicks and fills in the paid amount
 * and expiry text from price and vipEndTime. A confirm tap is forwarded to whatever listener was
 * set, and the close icon dismisses.
 */
package app.dialog.popup

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.common.ClickHelper
import app.common.MoneyUtils
import com.data.bean.PayPrice
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog

class VipPaymentDialog(context: Context, var price: PayPrice?, var vipEndTime: String) :
    BaseDialog(context) {

    override val contentViewId: Int = R.layout.wtfhlo_jbsvq

    override fun init() {
        // The confirm tap does not dismiss the dialog; closing is left to the listener, and with
        // no listener set the tap does nothing.
        ClickHelper.bindThrottledClick(findViewById<TextView>(R.id.klfspzg), object : ClickHelper.ClickListener {
            override fun onClick() {
                bindListener?.success()
            }
        })
        ClickHelper.bindThrottledClick(findViewById<ImageView>(R.id.ijgwlp_uvxrnlp), object : ClickHelper.ClickListener {
            override fun onClick() {
                dismiss()
            }
        })
        // Amount is stored in cents; shown in yuan with two decimals
        findViewById<TextView>(R.id.bfqj).text =
            "尊敬的会员，您已成功支付${price?.let { MoneyUtils.scaleDown(it.amount, 100.0, 2) }}元"

        // A vipGrade of 1 shows a permanent membership and ignores vipEndTime. Any other grade, or
        // a null price, shows vipEndTime as given.
        if (price?.vipGrade == 1) {
            findViewById<TextView>(R.id.ptolajx).text = "会员到期时间 永久"
        } else {
            findViewById<TextView>(R.id.ptolajx).text = "会员到期时间 $vipEndTime"
        }

    }

    override fun getDimAmount() = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null

    /**
     * Public, so it can be assigned directly or through setListener to the same effect.
     */
    var bindListener: PaySuccessListener? = null

    fun setListener(listener: PaySuccessListener?) {
        bindListener = listener
    }

    interface PaySuccessListener {
        fun success()
    }
}
