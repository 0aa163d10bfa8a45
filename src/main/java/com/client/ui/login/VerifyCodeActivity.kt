/*
 * Runs the SMS-code step that binds the phone number passed in the intent to the login identified
 * by wxLoginUuid. On start, initV reads the extras and requests a first code at once, and the
 * main-looper handler counts 60 seconds down on the resend label. Tapping that label calls getSMS
 * again only after the countdown sets canSMS. When PinCodeView reports every digit filled,
 * checkSMS sends the code, phone and uuid. On success it stores the returned user and token in
 * UserManager and PrefsStore, posts a LoginEvent carrying fromTag, and closes the page.
 */
package com.client.ui.login

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.common.DeviceInfo
import app.common.StatusBarHelper
import app.util.common.PrefsStore
import app.config.common.UserManager
import com.app.ui.base.ViewModelActivity
import com.client.ui.login.widget.PinCodeView
import com.common.ext.click
import app.common.ToastHelper.showLongToast
import com.data.bean.LoginEvent
import com.data.bean.UserBeanMessage
import com.data.bean.WxAuthBindMobileRequest
import com.pelbevik.photo.dwdksyxj.R
import com.app.network.HttpClientManager
import com.app.location.SpanTextBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 绑定手机号 - 验证码页面
 */
class VerifyCodeActivity : ViewModelActivity<LoginViewModel>() {

    val TIME_MESSAGE = 1
    var time = 60
    var canSMS = false
    var phone = ""
    var wxLoginUuid = ""
    val launch: Job? = null
    private var fromTag = 0

    /**
     * Each tick lowers time and reposts itself one second later, so starting from 60 the label
     * reads 59S, 58S and so on. When time reaches 0, resending is allowed and the label turns back
     * to its resend text.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == TIME_MESSAGE) {
                time--
                if (time > 0) {
                    canSMS = false
                    sendEmptyMessageDelayed(TIME_MESSAGE, 1000)
                    findViewById<TextView>(R.id.lxjsvd).text = "${time}S后重新发送"
                    findViewById<TextView>(R.id.lxjsvd).setTextColor(android.graphics.Color.parseColor("#999999"))
                } else {
                    canSMS = true
                    // Drops any other queued tick so the countdown stays stopped at zero.
                    removeCallbacksAndMessages(null)
                    findViewById<TextView>(R.id.lxjsvd).text = "重新获取验证码"
                    findViewById<TextView>(R.id.lxjsvd).setTextColor(android.graphics.Color.parseColor("#5C63FF"))
                }
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.qnbjrmu_egtq

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the self-reposting tick would keep updating views of a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    override fun initVM(): LoginViewModel {
        return getViewModel()
    }

    override fun initV(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        phone = intent.getStringExtra("phone") ?: ""
        wxLoginUuid = intent.getStringExtra("wxLoginUuid") ?: ""
        fromTag = intent.getIntExtra("fromTag", 0)
        // canSMS starts false, so the resend label stays inactive during this first countdown.
        getSMS()

        val rlParent = findViewById<RelativeLayout>(R.id.uxeen)
        StatusBarHelper.setStatusBarPadding(this, rlParent)

        SpanTextBuilder.from(findViewById(R.id.hxoqncm_zxvft))
            .append("验证码已发送至 ")
            .append("+86 $phone")
            .color(android.graphics.Color.parseColor("#5C63FF"))
            .build()

        findViewById<PinCodeView>(R.id.txqoln_bjjlpd).setOnAllFilledListener { code ->
            checkSMS(code)
        }

        findViewById<ImageView>(R.id.ucuaxo_tccs).setOnClickListener {
            finish()
        }

        // Taps while the countdown is running are ignored.
        findViewById<TextView>(R.id.lxjsvd).click {
            if (canSMS) {
                getSMS()
            }
        }
    }

    override fun initD() {}
    override fun startObserve() {}

    fun getSMS() {
        val parameters = mutableMapOf<String, Any>()
        parameters["reqAppSource"] = "dwdksyxj"
        val deviceId = DeviceInfo.getUniqueDeviceId()
        parameters["deviceId"] = deviceId

        viewModel.getSMS(parameters, phone, "bindWx")
        // Resets to 60 and ticks immediately, so the first update already shows 59S.
        time = 60
        handler.sendEmptyMessage(TIME_MESSAGE)
    }

    /** 检验验证码，并绑定手机号 */
    fun checkSMS(code: String) {
        val parameters = mutableMapOf<String, Any>()
        val deviceId = DeviceInfo.getUniqueDeviceId()
        parameters["deviceId"] = deviceId
        // The token goes into the request only when a non-empty one is stored; otherwise only
        // deviceId is sent.
        if (!PrefsStore.getString("access_token").isNullOrEmpty()) {
            val token = PrefsStore.getString("access_token")
            parameters["token"] = token
        }

        val bodyRequest = WxAuthBindMobileRequest()
        bodyRequest.verifyCode = code
        bodyRequest.mobile = phone
        bodyRequest.uuid = wxLoginUuid

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = HttpClientManager(2).service.bindWxMobile(parameters, bodyRequest)
                // A 200 response with null data is treated as a failure and shows the server
                // message.
                if (response.code == 200 && response.data != null) {
                    UserManager.getInstance().userInfo = response.data!!
                    PrefsStore.put("access_token", response.data!!.token)
                    PrefsStore.getPrefs().put("registration_id", response.data!!.jiguangId)
                    PrefsStore.put("phone", phone)
                    PrefsStore.put("is_login", true)
                    // fromTag is 0 when the intent lacked it; subscribers receive it to tell where
                    // the login started.
                    EventBus.getDefault().post(LoginEvent(fromTag))
                    finish()
                } else {
                    showLongToast(response.message)
                }
            } catch (e: Exception) {
                // Any exception, parsing included, shows this generic message. The page stays open
                // so another code can be entered.
                showLongToast("网络请求错误，请检查网络状态")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(userBeanMsg: UserBeanMessage) {}
}
