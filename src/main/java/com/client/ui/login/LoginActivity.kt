/*
 * Runs a login screen that signs in by phone number and SMS code, or through a one-tap route
 * handed to AuthLoginHelper. The code button checks the number, asks the view model to send an SMS
 * and starts a 60-second countdown on a main-looper handler; the canSMS flag blocks repeat sends
 * until the countdown ends. The login button checks the agreement box, the number, the code and
 * the network. If no access_token is stored, it first fetches a tourist token and then calls
 * loginAction; otherwise it calls loginAction directly. startObserve saves the returned user,
 * posts LoginEvent and closes the screen, and the EventBus registration made in initV is released
 * in onDestroy.
 */
package com.client.ui.login

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View

import com.lorretec.basis.BasisTask
import com.app.ui.base.ViewModelActivity
import com.helper.ext.isMobileNO
import com.common.ext.setFromTag
import app.common.ToastHelper.showLongToast
import com.data.bean.LoginEvent
import com.pelbevik.photo.dwdksyxj.R
import com.app.network.HttpClientManager
import com.app.location.SpanTextBuilder
import com.bramerel.utils.isInternetAvailable

import app.config.common.UserManager
import app.web.common.page.AgreementPage
import app.common.ClickHelper
import app.util.common.DeviceInfo
import app.util.common.PrefsStore
import app.common.StatusBarHelper
import app.common.ToastHelper
import core.utils.helper.auth.AuthLoginHelper

import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.uwpv_vcwhbvy.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginActivity : ViewModelActivity<LoginViewModel>() {

    /**
     * Read from the "fromTag" intent extra in initV, defaulting to 0; it is passed to setFromTag
     * before the one-tap login and carried inside the posted LoginEvent.
     */
    private var fromTag = 0

    val TIME_MESSAGE = 0x01
    /**
     * Seconds left in the SMS countdown; the code button resets it to 60 before each send.
     */
    var time = 60
    /**
     * False while a countdown is running; the code button returns early when it is false.
     */
    var canSMS = true

    /**
     * Drives the countdown. A send sets time to 60 and posts one message at once, so the first
     * tick shows 59s; each later tick follows 1000 ms after the last, and the tick that brings
     * time to 0 re-enables sending.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                TIME_MESSAGE -> {
                    time--
                    if (time > 0) {
                        canSMS = false
                        sendEmptyMessageDelayed(TIME_MESSAGE, 1000)
                        vfhevt.text = "重新获取（" + time + "s）"
                        vfhevt.textColor = Color.parseColor("#999999")
                    } else {
                        canSMS = true
                        // Drops any still-queued tick so the label stays on its reset text.
                        removeCallbacksAndMessages(null)
                        vfhevt.text = "重新获取"
                        vfhevt.textColor = Color.parseColor("#5C63FF")
                    }
                }
            }
        }
    }

    override fun initVM(): LoginViewModel = getViewModel()

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, uxeen)
        StatusBarHelper.setStatusBar(this)
        // Needed for onEvent to receive LoginEvent; balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this)

        ucuaxo_tccs.setOnClickListener {
            finish()
        }
        fromTag = intent.getIntExtra("fromTag", 0)

        // 根据配置决定是否默认同意协议
        gsdzu_pcrdb.isSelected = BasisTask.getPayAgreeIsDefault() == 1

        // 设置协议文本
        SpanTextBuilder.from(zelxd_aboctd)
            .append("登录即表示同意")
            .append("《用户协议》")
            .color(Color.parseColor("#5C63FF")).click(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AgreementPage.open(this@LoginActivity,"user_agreement","用户协议",0)
                }

                // The drawn colour comes from the colour resource, and the underline is turned
                // off.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //设置文字颜色
                    ds.color = resources.getColor(R.color.anpge_sstxnuz)
                    // 去掉下划线
                    ds.isUnderlineText = false
                }
            })
            .append("和").append("《隐私政策》")
            .color(Color.parseColor("#5C63FF")).click(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AgreementPage.open(this@LoginActivity,"privacy_agreement","隐私协议",0)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.anpge_sstxnuz)
                    ds.isUnderlineText = false
                }
            })
            .build()
        // The one-tap route checks only the agreement box, not the phone or code fields.
        ClickHelper.bindClick(xige_meugjf, object : ClickHelper.ClickListener {
            override fun onClick() {
                if (!checkAgree()) {
                    return
                }

                setFromTag(fromTag)
                AuthLoginHelper.getInstance().login(this@LoginActivity)
            }
        })

        // Toggles the selected state, which checkAgree reads as the user's consent.
        gsdzu_pcrdb.setOnClickListener { v ->
            gsdzu_pcrdb.isSelected = !gsdzu_pcrdb.isSelected
        }

        // 验证码
        ClickHelper.bindClick(vfhevt, object : ClickHelper.ClickListener {
            override fun onClick() {
                if (!isInternetAvailable()) {
                    showLongToast("网络连接失败")
                    return
                }
                // The number needs exactly 11 characters and must also pass isMobileNO.
                if (wndxm.text.toString().length != 11 || !isMobileNO(wndxm.text.toString())) {
                    showLongToast("请输入正确的手机号码")
                    return
                }

                // This check comes after validation, so during a countdown a tap still shows the
                // validation toasts but sends nothing.
                if (!canSMS) return
                val params: MutableMap<String, Any> = LinkedHashMap()
                params.put("reqAppSource", "dwdksyxj")
                params.put("deviceId", DeviceInfo.getUniqueDeviceId())
                viewModel.getSMS(params, wndxm.text.toString(), "login")
                time = 60
                // Posted with no delay so the label switches to the countdown at once.
                handler.sendEmptyMessage(TIME_MESSAGE)
                // Moves focus to the code field.
                txqoln_bjjlpd.requestFocus()
            }
        })


        // 登录
        ClickHelper.bindClick(izew, object : ClickHelper.ClickListener {
            override fun onClick() {
                if (!checkAgree()) {
                    return
                }

                if (wndxm.text.toString().length != 11 || !isMobileNO(wndxm.text.toString())) {
                    showLongToast("请输入正确的手机号码")
                    return
                }
                // The code field is checked at its untrimmed length, exactly 4.
                if (txqoln_bjjlpd.text.toString().length != 4) {
                    showLongToast("请输入正确的验证码")
                    return
                }
                if(!isInternetAvailable()){
                    showLongToast("网络请求错误，请检查网络状态")
                    return
                }
                // With no stored token, getToken fetches one and then calls loginAction; with one,
                // login goes ahead directly.
                if (PrefsStore.getString("access_token").isNullOrEmpty()) {
                    getToken()
                } else {
                    loginAction()
                }
            }
        })

        wndxm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                // Each edit re-evaluates whether the login button is enabled.
                checkBtnEable()
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
        txqoln_bjjlpd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                // Same re-check for edits to the code field.
                checkBtnEable()
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    override fun initD() {
    }

    /**
     * 监听 ViewModel 数据
     */
    override fun startObserve() {
        // 监听登录结果
        viewModel.userBean.observe(this) { result ->
            result?.let {
                // The token is stored before LoginEvent is posted and before the screen closes.
                UserManager.getInstance().userInfo = result
                PrefsStore.put("access_token",result.token)
                PrefsStore.getPrefs().putString("registration_id",result.jiguangId)
                PrefsStore.put("phone",result.phoneNumber)
                // This activity is itself registered, so its own onEvent also receives this event.
                EventBus.getDefault().post(LoginEvent(fromTag))
                PrefsStore.put("is_login",true)
                finish()
            }
        }
        // 异常信息
        viewModel.userBeanError.observe(this) { result ->
        }
        // 短信发送成功
        viewModel.sms.observe(this) { result ->
            ToastHelper.showToast("短信发送成功")
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.uwpv_vcwhbvy
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the bus's reference to this activity, and the countdown's queued ticks.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(fromLoginMsg: LoginEvent) {
        finish()
    }

    /**
     * Returns the checkbox's selected state, and shows a toast only when it is not selected.
     */
    fun checkAgree():Boolean{
        if(!gsdzu_pcrdb.isSelected){
            showLongToast("登录需要同意用户协议")
        }
        return gsdzu_pcrdb.isSelected
    }

    // 获取 token
    private fun getToken() {
        // The token is added only when one is already stored.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params.put("appSource", "dwdksyxj")
        params.put("reqimei", DeviceInfo.getUniqueDeviceId())
        if (!PrefsStore.getString("access_token").isNullOrEmpty()) {
            params.put("token", PrefsStore.getString("access_token"))
        }

        // 获取 token
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = HttpClientManager(2).service
                    .registerTourist(params, DeviceInfo.getUniqueDeviceId())
                val code: Int = response.code
                // Only code 200 with non-null data moves on to loginAction; any other response
                // ends without a message.
                if (code == 200 && response.data != null) {
                    val data = response.data
                    PrefsStore.put("access_token", data.token)
                    // 登录
                    loginAction()
                }
            } catch (e: Exception) {
                // Any exception from the request or from loginAction shows the network-error
                // toast.
                showLongToast("网络请求错误，请检查网络状态")
            }
        }
    }

    // 登录
    private fun loginAction() {

        // The device id is sent under both "deviceId" and "reqimei", and the stored token is added
        // when present.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params.put("deviceId", DeviceInfo.getUniqueDeviceId())
        params.put("reqAppSource", "dwdksyxj")
        params.put("reqimei", DeviceInfo.getUniqueDeviceId())
        if (!PrefsStore.getString("access_token").isNullOrEmpty()) {
            params.put("token", PrefsStore.getString("access_token"))
        }
        // The phone and code are passed untrimmed, unlike in checkBtnEable.
        val pNum: String = wndxm.text.toString()
        val pCode: String = txqoln_bjjlpd.text.toString()
        viewModel.login(params,pNum,pCode)
    }

    /**
     * Enables the button only when the trimmed number has 11 characters, passes isMobileNO, and
     * the trimmed code has 4; for example, a valid number with code "123" leaves it disabled.
     */
    private fun checkBtnEable() {
        val pNum: String = wndxm.text.toString().trim()
        val pCode: String = txqoln_bjjlpd.text.toString().trim()
        if (pNum.length == 11 && isMobileNO(pNum) && pCode.length == 4) {
            izew.isEnabled = true
            izew.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            izew.isEnabled = false
            izew.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }
}
