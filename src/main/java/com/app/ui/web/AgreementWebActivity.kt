/*
 * Shows agreement pages or any given address in a portrait WebView screen. onCreate sets the
 * layout, then initFromIntent reads the extras and initViews sets up a WebView that starts with no
 * cache, cookies or history. The url extra is either one of four keys naming an agreement URL kept
 * in PrefsStore, or an address loaded as is. With type 0, requestAgreements first refreshes the
 * stored URLs from the server and then calls loadWebView. With any other type, the stored URL is
 * used and the server is asked only when that URL is missing. Views are looked up once and kept in
 * viewCache.
 */
package com.app.ui.web

import android.content.pm.ActivityInfo
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lorretec.basis.BasisTask
import com.gyf.immersionbar.ImmersionBar
import com.pelbevik.photo.dwdksyxj.R
import com.app.network.HttpClientManager

import app.base.config.AppPrefs
import app.common.ActivityStack
import app.util.common.ChannelHelper
import app.common.StatusBarHelper
import app.util.common.PrefsStore

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AgreementWebActivity : AppCompatActivity() {

    /**
     * Holds one of the keys "privacy_agreement", "user_agreement", "sdk_list_agreement" or
     * "detailed_list_agreement", or an address to load directly.
     */
    private var pageUrl: String? = null
    /**
     * 0 means always fetch the protocol config before loading. Any other value loads the stored
     * URL first and fetches only when that URL is empty.
     */
    private var pageType = 0
    /**
     * When non-null, this replaces whatever title the loaded document reports.
     */
    private var pageTitle: String? = null
    /**
     * Memo for findCachedView, filled lazily and emptied only by clearViewCache.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    // Web 客户端
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        // Fires after each page title arrives, so a fixed pageTitle keeps overwriting the
        // document's own title.
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (pageTitle != null) {
                (findCachedView(R.id.pohtwwm) as TextView).text = pageTitle
            } else {
                (findCachedView(R.id.pohtwwm) as TextView).text = title
            }
        }
    }
    
    private val webClient: WebViewClient = object : WebViewClient() {
        // Cancelling means a page with a certificate error never loads. No branch calls proceed.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }
    }

    private fun initFromIntent() {
        // readExtras must run before initViews, because initViews branches on pageType and
        // pageUrl.
        intent.extras?.let { readExtras(it) }
        initViews()
    }
    
    private fun requestAgreements() {
        // lifecycleScope ties the request to this activity and runs on the main dispatcher, so
        // loadWebView touches the WebView on the main thread.
        lifecycleScope.launch {
            try {
                val response = HttpClientManager(2).service.getProtocolConfig()
                // Only a 200 code with non-null data stores anything. Otherwise the URLs saved on
                // earlier runs stay in place.
                if (response.code == 200 && response.data != null) {
                    // Null items are skipped by the safe calls, and types other than 1, 2, 7 and 8
                    // are ignored. If two items share a type, the later one's URL overwrites the
                    // earlier one.
                    for (item in response.data!!) {
                        // 保存隐私协议
                        if (item?.protocolType?.toInt() == 1) {
                            PrefsStore.putString("privacy_agreement", item.protocolUrl)
                        }
                        // 保存用户协议
                        if (item?.protocolType?.toInt() == 2) {
                            PrefsStore.putString("user_agreement", item.protocolUrl)
                        }
                        // 保存SDK列表
                        if (item?.protocolType?.toInt() == 7) {
                            PrefsStore.putString("sdk_list_agreement", item.protocolUrl)
                        }
                        // 保存详细列表
                        if (item?.protocolType?.toInt() == 8) {
                            PrefsStore.putString("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }
                // Runs after the loop, so loadWebView reads the values just saved.
                loadWebView()
            } catch (e: Exception) {
                // 请求失败时仍然加载页面
                loadWebView()
            }
        }
    }

    private fun configureWebView() {
        // A hard cast, so this throws if the layout lacks this id.
        val webView = findCachedView(R.id.lghkc_itgo) as WebView
        val settings = webView.settings

        // JavaScript 启用
        settings.javaScriptEnabled = true
        // Both clients are attached here, before any loadUrl call in initViews or loadWebView.
        webView.webViewClient = webClient
        webView.webChromeClient = chromeClient

        // 设置缓存模式：不使用缓存 (the app cache is gone from API 33; LOAD_NO_CACHE below covers it)
        // Every opening starts with no cache, form data or history, and pages are fetched without
        // cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // 清理现有缓存
        webView.clearCache(true)
        // Along with the cache clear above, this leaves nothing from an earlier opening of the
        // screen.
        webView.clearFormData()
        webView.clearHistory()

        // 清除 Cookie
        CookieManager.getInstance().removeAllCookies(null)
        // flush writes the cookie removal to storage instead of waiting for a later sync.
        CookieManager.getInstance().flush()

        // 支持缩放
        settings.setSupportZoom(true)

        // 设置此属性，页面会自适应手机屏幕，显示整个页面
        settings.useWideViewPort = true
        // SINGLE_COLUMN, together with the wide viewport, fits content to the screen width.
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        // 缩放条控制
        settings.displayZoomControls = true

        // 设置正常字体大小
        settings.defaultFontSize = 12
    }

    /**
     * For the four keys it loads the stored URL, or a fixed error address when none is stored.
     * Anything else is loaded as a literal address, including the empty string that readExtras
     * gives when the url extra is absent.
     */
    private fun loadWebView() {
        when (pageUrl) {
            "privacy_agreement" -> {
                // 统计隐私协议点击
                PrefsStore.put(getString(R.string.bcsjb), true)
                val channel = ChannelHelper.getChannel(this)
                // The click upload happens only when the channel name contains "lm" or
                // AppPrefs.isEnabled() returns true. The preference flag above is set in every
                // case.
                if (channel.contains("lm") || AppPrefs.isEnabled()) {
                    BasisTask.uploadClickPriAgree()
                }
                // The URL is read a second time inside the branch, and the "?: return" there
                // leaves the method if that second read is null.
                val privacyUrl = PrefsStore.getUrl("privacy_agreement")
                if (!privacyUrl.isNullOrEmpty()) {
                    (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl(PrefsStore.getUrl("privacy_agreement") ?: return)
                } else {
                    (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl("https://error/")
                }
            }
            "user_agreement" -> {
                // 统计用户协议点击
                PrefsStore.put(getString(R.string.bcsjb), true)
                val channel = ChannelHelper.getChannel(this)
                if (channel.contains("lm") || AppPrefs.isEnabled()) {
                    BasisTask.uploadClickPriAgree()
                }
                val userUrl = PrefsStore.getUrl("user_agreement")
                if (!userUrl.isNullOrEmpty()) {
                    (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl(PrefsStore.getUrl("user_agreement") ?: return)
                } else {
                    (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl("https://error/")
                }
            }
            "sdk_list_agreement" -> {
                // The SDK and detailed lists skip the preference flag and click upload done for
                // the privacy and user agreements.
                val sdkUrl = PrefsStore.getUrl("sdk_list_agreement")
                if (!sdkUrl.isNullOrEmpty()) {
                    (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl(PrefsStore.getUrl("sdk_list_agreement") ?: return)
                } else {
                    (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl("https://error/")
                }
            }
            "detailed_list_agreement" -> {
                val detailUrl = PrefsStore.getUrl("detailed_list_agreement")
                if (!detailUrl.isNullOrEmpty()) {
                    (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl(PrefsStore.getUrl("detailed_list_agreement") ?: return)
                } else {
                    (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl("https://error/")
                }
            }
            else -> {
                // The local copy lets the null check smart-cast the mutable property.
                val url = pageUrl
                if (url != null) {
                    (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl(url)
                }
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before anything calls findCachedView, or every lookup returns
        // null.
        setContentView(getLayoutId())
        try {
            // Any failure to lock the orientation is swallowed, and creation goes on.
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        // Registers this activity with ActivityStack before the views are set up.
        ActivityStack.getInstance().start(this)
        initImmersionBar()
        initFromIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the activity and still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
    
    /**
     * resumeTimers acts on every WebView in the process, not only this one.
     */
    override fun onResume() {
        super.onResume()
        (findCachedView(R.id.lghkc_itgo) as WebView).resumeTimers()
        (findCachedView(R.id.lghkc_itgo) as WebView).onResume()
    }

    /**
     * The close icon finishes the screen.
     */
    fun initListeners() {
        (findCachedView(R.id.ucuaxo_tccs) as ImageView).setOnClickListener { finish() }
    }

    /**
     * Returns the same instances that configureWebView attaches.
     */
    fun getWebClient(): WebViewClient { return webClient }
    fun getWebChromeClient(): WebChromeClient { return chromeClient }
    protected fun readExtras(bundle: Bundle) {
        // An absent url gives an empty string; an absent title stays null, so the page's own shows.
        pageUrl = bundle.getString("url", "")
        pageTitle = bundle.getString("title")
        // A missing type gives 0, which takes the fetch-first path in initViews.
        pageType = bundle.getInt("type", 0)
    }

    fun initImmersionBar() {
        // Dark status bar icons on the app's status bar colour.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.wzlx_ahxqdu)
            .init()
    }

    protected fun initViews() {
        val mainLayout = findCachedView(R.id.uxeen) as RelativeLayout
        // Pads the root layout by the status bar height so the content sits below it.
        StatusBarHelper.setStatusBarPadding(this, mainLayout)
        StatusBarHelper.setStatusBar(this)
        configureWebView()
        // When type is non-zero and pageUrl is none of the four keys, this when has no else
        // branch, so nothing loads.
        if (pageType == 0) {
            // 正常流程：请求协议配置
            requestAgreements()
        } else {
            // 按类型直接加载已保存的URL
            when (pageUrl) {
                "privacy_agreement" -> {
                    // 统计隐私协议点击
                    PrefsStore.put(getString(R.string.bcsjb), true)
                    val channel = ChannelHelper.getChannel(this)
                    if (channel.contains("lm") || AppPrefs.isEnabled()) {
                        BasisTask.uploadClickPriAgree()
                    }
                    val privacyUrl = PrefsStore.getUrl("privacy_agreement")
                    // With a stored URL, the page loads with no network call. Otherwise
                    // requestAgreements fetches the config, and loadWebView then shows the error
                    // address if the key is still missing.
                    if (!privacyUrl.isNullOrEmpty()) {
                        (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl(PrefsStore.getUrl("privacy_agreement").orEmpty())
                    } else {
                        requestAgreements()  // URL为空时请求新配置
                    }
                }
                "user_agreement" -> {
                    // 统计用户协议点击
                    PrefsStore.put(getString(R.string.bcsjb), true)
                    val channel = ChannelHelper.getChannel(this)
                    if (channel.contains("lm") || AppPrefs.isEnabled()) {
                        BasisTask.uploadClickPriAgree()
                    }
                    val userUrl = PrefsStore.getUrl("user_agreement")
                    if (!userUrl.isNullOrEmpty()) {
                        (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl(PrefsStore.getUrl("user_agreement").orEmpty())
                    } else {
                        requestAgreements()
                    }
                }
                "sdk_list_agreement" -> {
                    val sdkUrl = PrefsStore.getUrl("sdk_list_agreement")
                    if (!sdkUrl.isNullOrEmpty()) {
                        (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl(PrefsStore.getUrl("sdk_list_agreement").orEmpty())
                    } else {
                        requestAgreements()
                    }
                }
                "detailed_list_agreement" -> {
                    val detailUrl = PrefsStore.getUrl("detailed_list_agreement")
                    if (!detailUrl.isNullOrEmpty()) {
                        (findCachedView(R.id.lghkc_itgo) as WebView?)?.loadUrl(PrefsStore.getUrl("detailed_list_agreement").orEmpty())
                    } else {
                        requestAgreements()
                    }
                }
            }
        }
        // The close listener is attached only after loading has started.
        initListeners()
    }

    private fun getLayoutId() = R.layout.qawld_ytdtuy

    // ViewCache 方法
    fun findCachedView(viewId: Int): View? {
        // Only found views are cached, so a missing id is looked up again on each call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { view ->
            viewCache[viewId] = view
        }
    }

    /**
     * After this, the next lookups go through findViewById again.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
