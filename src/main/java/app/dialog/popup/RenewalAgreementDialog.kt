/*
 * Shows the auto-renewal agreement: a WebView loads the page at url, a title is built from
 * AgreementText.title() plus a fixed suffix, and two throttled buttons close the dialog. The type
 * value picks the mode. When it is 1, the agree button is hidden and only dismisses. Otherwise,
 * agreeing dismisses and then notifies the OnAgreeListener. The listener must be set before the
 * agree button is pressed, or the press only closes the dialog.
 */
package app.dialog.popup

import android.content.Context
import android.animation.AnimatorSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import com.pelbevik.photo.dwdksyxj.R
import com.base.dialog.BaseSheetDialog

import app.common.AgreementText
import app.common.ClickHelper

class RenewalAgreementDialog(private val dialogContext: Context, val url: String,val type: Int):BaseSheetDialog(dialogContext) {
    /**
     * Null until setOnAgreeListener is called; the safe call below then skips notification.
     */
    private var listener: OnAgreeListener? = null

    fun setOnAgreeListener(listener: OnAgreeListener?) {
        this.listener = listener
    }

    override val contentViewId: Int = R.layout.upwly_vimv_teaq

    override fun enterRatio(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {

        findViewById<WebView>(R.id.rrkfp_elceh).webChromeClient = object :
            WebChromeClient() {
        }
        findViewById<WebView>(R.id.rrkfp_elceh).loadUrl(url)
        findViewById<WebView>(R.id.rrkfp_elceh).settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            // Serves a cached copy even if stale and goes to the network only when nothing is
            // cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            setSupportZoom(true)
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            setDisplayZoomControls(true)
            defaultFontSize = 12
        }
        // Height is 80% of the screen height from displayMetrics(), e.g. 2400 px tall gives 1920
        // px.
        window!!.apply {
            val dm = displayMetrics()!!
            attributes.height = (dm.heightPixels * 0.8f).toInt()
        }

        findViewById<TextView>(R.id.tegcl_enjxt).text = AgreementText.title() + "自动续费协议"
        ClickHelper.bindThrottledClick(findViewById(R.id.bkuxtv_urwwhf),object : ClickHelper.ClickListener{
            override fun onClick() {
                dismiss()
            }
        })

        ClickHelper.bindThrottledClick(findViewById(R.id.agensf),object : ClickHelper.ClickListener{
            override fun onClick() {
                if (type == 1)
                {
                    dismiss()
                }
                else{
                    // The dialog is dismissed first, so the listener runs after it has closed.
                    dismiss()
                    listener?.onClick()
                }

            }
        })

        // In type 1 the agree button is removed from layout, so only the close button remains.
        if (type == 1)
        {
            findViewById<TextView>(R.id.agensf).visibility = View.GONE
        }
    }
    interface OnAgreeListener {
        fun onClick()
    }
}
