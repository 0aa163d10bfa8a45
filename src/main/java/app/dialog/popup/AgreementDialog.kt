/*
 * Builds the text of a confirmation dialog with SpanTextBuilder, adding one or two clickable
 * agreement links depending on isVipGradeTwo(mode). Each link opens AgreementPage with a URL read
 * from PrefsStore. The agree button calls listener.onAgree() and then dismisses the dialog. The
 * reject button only dismisses it, so callers see a refusal only as the dialog closing. The
 * callback can be set through setCallback or the public listener field, and if it is null,
 * agreeing simply closes the dialog.
 */
package app.dialog.popup

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.web.common.page.AgreementPage
import app.util.common.PrefsStore
import com.ui.dialog.BaseDialog
import com.bramerel.helper.isVipGradeTwo
import com.pelbevik.photo.dwdksyxj.R
import com.app.location.SpanTextBuilder

/**
 * 会员协议确认弹框
 */
class AgreementDialog(context: Context, mode: Int) :
    BaseDialog(context) {

    /**
     * Only the agree button reads this, through a safe call.
     */
    var listener: Callback? = null
    /**
     * This is read only in init, so changing it after init leaves the links that were already
     * built unchanged.
     */
    var mode: Int = mode
    /**
     * Link clicks do nothing when this is null, but the link drawing code requires it to be
     * non-null.
     */
    var mContext: Context? = context

    /**
     * The layout must contain the ugsqks, adizbnc_gqzfozi and iuuxgat views, because init looks
     * them up by id without null checks.
     */
    override val contentViewId: Int = R.layout.gdheq_rwdq

    override fun getDefaultHeader() = null
    override fun getDefaultFooter() = null
    override fun getDimAmount() = 0.8f

    interface Callback { fun onAgree() }

    fun setCallback(callback: Callback?) {
        this.listener = callback
    }

    override fun init() {
        // When isVipGradeTwo(mode) is true, the text gets two links, to the "agreement_vip" and
        // "renewal_vip" pages. Otherwise it gets only the "agreement_vip" link.
        if (isVipGradeTwo(mode)) {
            SpanTextBuilder.from(findViewById<TextView>(R.id.ugsqks))
                .append("\u8bf7\u5148\u540c\u610f")
                .append("\u300a\u4f1a\u5458\u670d\u52a1\u534f\u8bae\u300b")
                .color(Color.parseColor("#333333"))
                .click(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The URL is read from PrefsStore when the link is clicked, not when the
                        // dialog is built, so a value saved later is still used.
                        mContext?.let { AgreementPage.open(it, PrefsStore.getString("agreement_vip"), "\u4f1a\u5458\u670d\u52a1\u534f\u8bae") }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        val context = mContext!!
                        // This replaces ClickableSpan's default link colour with lbrzk_dqbi and
                        // turns off the underline that the default drawing adds.
                        ds.color = context.resources.getColor(R.color.lbrzk_dqbi); ds.isUnderlineText = false
                    }
                })
                .append("\u548c")
                .append("\u300a\u81ea\u52a8\u7eed\u8d39\u534f\u8bae\u300b")
                .color(Color.parseColor("#333333"))
                .click(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // This works the same way as the first link, but reads the renewal_vip
                        // key.
                        mContext?.let { AgreementPage.open(it, PrefsStore.getString("renewal_vip"), "\u81ea\u52a8\u7eed\u8d39\u534f\u8bae") }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        val context = mContext!!
                        ds.color = context.resources.getColor(R.color.lbrzk_dqbi); ds.isUnderlineText = false
                    }
                })
                .build()
        } else {
            // This branch builds a single link with the same text, key and styling as the first
            // link in the two-link case.
            SpanTextBuilder.from(findViewById<TextView>(R.id.ugsqks))
                .append("\u8bf7\u5148\u540c\u610f")
                .append("\u300a\u4f1a\u5458\u670d\u52a1\u534f\u8bae\u300b")
                .color(Color.parseColor("#333333"))
                .click(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        mContext?.let { AgreementPage.open(it, PrefsStore.getString("agreement_vip"), "\u4f1a\u5458\u670d\u52a1\u534f\u8bae") }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        val context = mContext!!
                        ds.color = context.resources.getColor(R.color.lbrzk_dqbi); ds.isUnderlineText = false
                    }
                })
                .build()
        }
        // 同意
        findViewById<TextView>(R.id.adizbnc_gqzfozi).setOnClickListener {
            // The callback runs before dismiss, so the listener executes while the dialog is still
            // showing.
            listener?.onAgree()
            dismiss()
        }
        // 拒绝
        findViewById<TextView>(R.id.iuuxgat).setOnClickListener {
            // No callback fires here.
            dismiss()
        }
    }
}
