/*
 * Shows a consent dialog whose text holds two tappable links to agreement pages and whose two
 * buttons report the user's choice to a callback. Callers normally go through the companion
 * show(), which attaches the callback and owner activity before displaying. The callback must be
 * set before either button is tapped, since both listeners unwrap it with !!. Refusing dismisses
 * the dialog, but agreeing does not dismiss it here.
 */
package com.pelbevik.photo.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import app.web.common.page.AgreementPage
import com.bumptech.glide.Glide
import com.app.location.SpanTextBuilder
import com.pelbevik.photo.dwdksyxj.R

class AgreementDialog : Dialog {
    /**
     * Null until setCallBack runs; both button listeners require it to be non-null.
     */
    private var callBack: AgreementCallBack? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)
        setCanceledOnTouchOutside(false)
        // Removes the default dialog frame background so only the layout draws, then stretches the
        // window to full width while keeping its height wrapped to content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        initView()
    }

    private fun initView() {

        Glide.with(context).load(R.mipmap.icon_app)
            .into(findViewById<ImageView>(R.id.iv_agree))

        // Hides the highlight that ClickableSpan text otherwise shows while a link is pressed.
        findViewById<TextView>(R.id.tv_content)!!.highlightColor =
            Color.TRANSPARENT

        // Builds the text in this order: lead-in, privacy link, connector, user-agreement link,
        // then the closing sentence.
        SpanTextBuilder.from(findViewById<TextView>(R.id.tv_content))
            .append("在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》").color(Color.parseColor("#48C9E6"))
            .click(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showPrivacyAgreement(context);
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the paint's default link styling, so the color and underline
                    // are set afterwards to override it.
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")
                    ds.isUnderlineText = true
                }
            })
            .append("和").append("《用户服务协议》").color(Color.parseColor("#48C9E6"))
            .click(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showUserAgreement(context);
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")
                    ds.isUnderlineText = true
                }
            })
            .append("全部条款。您同意隐私政策仅代表您已了解应用提供的功能。无须个人信息，即可使用基本功能服务。")
            .build()

        findViewById<TextView>(R.id.tv_yes).setOnClickListener {
            callBack!!.onAgree()
        }

        findViewById<TextView>(R.id.tv_no).setOnClickListener {
            callBack!!.onRefuse()
            dismiss()
        }
    }

    // Back closes the owning activity; every key event is consumed here.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    fun setCallBack(callBack: AgreementCallBack?) {
        this.callBack = callBack
    }

    companion object {
        /**
         * Returns null and shows nothing when activity is null. Otherwise the owner activity is
         * set so that Back can finish it.
         */
        fun show(activity: Activity?, callBack: AgreementCallBack?): AgreementDialog? {
            return activity?.let { AgreementDialog(it) }?.apply {
                setCallBack(callBack)
                setOwnerActivity(activity!!)
                show()
            }
        }
    }

    interface AgreementCallBack {
        fun onAgree()

        fun onRefuse()
    }

    object Helper{
        /**
         * Both helpers open AgreementPage with a page key, a title and type 1.
         */
        fun showPrivacyAgreement(context: Context) {
            AgreementPage.open(
                context,
                url = "privacy_agreement",
                title = "隐私政策",
                type = 1
            )
        }

        fun showUserAgreement(context: Context) {
            AgreementPage.open(
                context,
                url = "user_agreement",
                title = "用户协议",
                type = 1
            )
        }
    }
}
