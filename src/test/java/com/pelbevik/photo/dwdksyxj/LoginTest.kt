/*
 * Covers phone login on LoginActivity, the code screen and the phone input screen against the
 * backend BackendRule provides. Codes are never guessed: each test reads the code the backend
 * logged for the number and types it, or picks one that differs from it. Success is checked on
 * both sides, in the backend's user for the stored access_token and in the stored phone and login
 * flag. Failures are checked by the latest toast and by the screen staying open.
 */
package com.pelbevik.photo.dwdksyxj

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.config.common.UserManager
import app.util.common.PrefsStore
import com.camera.ui.MainActivity
import com.client.ui.login.LoginActivity
import com.client.ui.login.PhoneInputActivity
import com.client.ui.login.VerifyCodeActivity
import com.client.ui.login.widget.PinCodeView
import core.utils.helper.auth.AuthLoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val server = BackendRule()

    private val phone = "13812345678"

    /**
     * Fills both fields at once, so sending a code first calls this with an empty code and a
     * second call adds the code.
     */
    private fun LoginActivity.type(number: String, code: String) {
        findViewById<EditText>(R.id.wndxm).setText(number)
        findViewById<EditText>(R.id.txqoln_bjjlpd).setText(code)
    }

    private fun LoginActivity.agree() = findViewById<ImageView>(R.id.gsdzu_pcrdb).performClick()

    private fun LoginActivity.tapLogin() = findViewById<TextView>(R.id.izew).performClick()

    @Test
    fun smsCodeLogsInAndTheMainScreenHearsIt() {
        val main = start<MainActivity>()
        // The Mine tab is opened and the looper idled before mine() is read. That same fragment is
        // checked after login, so its name must update without the fragment being recreated.
        main.findViewById<LinearLayout>(R.id.xylupv_yfxsrz).performClick()
        idleMain()
        val mine = main.mine()
        mine.row("登录").performClick()
        assertEquals(LoginActivity::class.java.name, main.nextStarted())

        val login = start<LoginActivity>()
        login.type(phone, "")
        login.findViewById<TextView>(R.id.vfhevt).performClick()
        // Waits for both the logged SMS and the success toast, so the code is read only after it
        // exists.
        waitUntil { server.backend.smsLog.isNotEmpty() && ShadowToast.getTextOfLatestToast() == "短信发送成功" }
        login.type(phone, server.backend.lastSmsCode(phone))
        login.agree()
        login.tapLogin()
        waitUntil { login.isFinishing }

        val token = PrefsStore.getString("access_token")
        assertEquals(phone, server.backend.user(token).phone)
        assertEquals(phone, PrefsStore.getString("phone"))
        assertTrue(PrefsStore.getBoolean("is_login", false))
        assertEquals(phone, mine.requireView().findViewById<TextView>(R.id.tv_mine_name).text.toString())
    }

    @Test
    fun wrongCodeAndInvalidNumberAreRefusedWithTheirToasts() {
        val login = start<LoginActivity>()
        login.type("23812345678", "1234")
        login.agree()
        login.tapLogin()
        idleMain()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())

        login.type(phone, "")
        login.findViewById<TextView>(R.id.vfhevt).performClick()
        waitUntil { server.backend.smsLog.isNotEmpty() }
        // Picks a code sure to differ from the sent one: a sent 0000 gives 1111, anything else
        // gives 0000.
        val wrong = if (server.backend.lastSmsCode(phone) == "0000") "1111" else "0000"
        login.type(phone, wrong)
        Thread.sleep(600) // the login button takes one tap in half a second
        login.tapLogin()
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(login.isFinishing)
        // A refused code must leave no user in UserManager.
        assertNull(UserManager.getInstance().userInfo)
    }

    @Test
    fun oneTapReportsTheServiceUnavailable() {
        val login = start<LoginActivity>()
        login.agree()
        login.findViewById<TextView>(R.id.xige_meugjf).performClick()
        idleMain()
        // The one-tap path must end in the helper's own UNAVAILABLE text and keep the screen open.
        assertEquals(AuthLoginHelper.UNAVAILABLE, ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
    }

    @Test
    fun theCodeScreenBindsThePhoneThroughTheBackend() {
        val screen = start<VerifyCodeActivity>(Intent().putExtra("phone", phone).putExtra("wxLoginUuid", "wx-1"))
        assertEquals("验证码已发送至 +86 $phone", screen.findViewById<TextView>(R.id.hxoqncm_zxvft).text.toString())
        waitUntil { server.backend.smsLog.isNotEmpty() }
        // Setting the full code on the pin view starts the check with no button tap; the screen
        // finishing marks success.
        screen.findViewById<PinCodeView>(R.id.txqoln_bjjlpd).setText(server.backend.lastSmsCode(phone))
        waitUntil { screen.isFinishing }
        assertEquals(phone, server.backend.user(PrefsStore.getString("access_token")).phone)

        // with the server out of reach the code screen says so and stays
        server.backend.stop()
        // A second uuid keeps this attempt apart from the bound one, and its code 1234 goes to a
        // stopped backend.
        val offline = start<VerifyCodeActivity>(Intent().putExtra("phone", phone).putExtra("wxLoginUuid", "wx-2"))
        offline.findViewById<PinCodeView>(R.id.txqoln_bjjlpd).setText("1234")
        waitUntil { ShadowToast.getTextOfLatestToast() == "网络请求错误，请检查网络状态" }
        assertFalse(offline.isFinishing)
    }

    @Test
    fun phoneInputRefusesAnInvalidNumber() {
        val input = start<PhoneInputActivity>()
        input.findViewById<EditText>(R.id.wndxm).setText("23812345678")
        // The submit handler is called directly with the number field as its view, skipping any
        // tap.
        input.onSubmitClick(input.findViewById(R.id.wndxm))
        idleMain()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        assertFalse(input.isFinishing)
    }
}
