/*
 * Drives the account pages under Robolectric: feedback, refund, write-off and consent revocation.
 * Each runs against the in-JVM replacement backend that BackendRule starts, and the tests check
 * both what the server received and what the app left in PrefsStore. The write-off and revocation
 * tests advance the main looper by 3 s because the session ends on that delay. Both then start
 * SplashActivity to show that the agreement dialog returns.
 */
package com.pelbevik.photo.dwdksyxj

import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.LinearLayout
import android.widget.TextView
import app.base.config.AppPrefs
import com.pelbevik.photo.ui.splash.AgreementDialog
import app.util.common.PrefsStore
import com.evbelix.oosidjkzls.account.AccountSettingsActivity
import com.evbelix.oosidjkzls.account.FeedbackActivity
import com.pelbevik.photo.ui.splash.SplashActivity
import com.ui.dialog.CancelAccountDialog
import com.ui.dialog.PrivacyRevokeDialog
import com.ui.dialog.RefundDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun feedbackIsKeptByTheServerAndEmptyContentIsRefused() {
        val page = start<FeedbackActivity>()
        // Only the contact is filled, so the app refuses the submit: the toast appears and the
        // backend's feedback list stays empty.
        page.findViewById<EditText>(R.id.wndxm).setText("13812345678")
        page.findViewById<TextView>(R.id.osyfmhm_zdnanvq).performClick()
        idleMain()
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(server.backend.feedback.isEmpty())

        // With content entered and the xkoadr type chosen, the submit goes through. single() also
        // proves that the earlier refused tap sent nothing.
        page.findViewById<EditText>(R.id.ppjo_pnfjunb).setText("水印模板不能保存")
        page.findViewById<RadioButton>(R.id.xkoadr).performClick()
        page.findViewById<TextView>(R.id.osyfmhm_zdnanvq).performClick()
        waitUntil { page.isFinishing }
        assertEquals("水印模板不能保存", server.backend.feedback.single().get("content").asString)
        // Choosing xkoadr is stored as feedbackType 2.
        assertEquals(2, server.backend.feedback.single().get("feedbackType").asInt)
    }

    @Test
    fun aRefundRequestReachesTheServer() {
        val page = start<FeedbackActivity>()
        page.findViewById<android.view.View>(R.id.bpfe_cepcwb).performClick()
        idleMain()
        val dialog = latestDialog() as RefundDialog
        dialog.findViewById<EditText>(R.id.wndxm).setText("13812345678")
        dialog.findViewById<EditText>(R.id.jbgu).setText("开通会员后发现需要的功能不能使用，".repeat(2))
        dialog.findViewById<TextView>(R.id.mntcg).performClick()
        // The dialog closing marks the request as done. Exactly one refund must then hold the
        // phone that was entered.
        waitUntil { !dialog.isShowing }
        assertEquals("13812345678", server.backend.refunds.single()["phone"])
    }

    @Test
    fun writeOffClearsTheTokenAndTheNextStartRegistersANewTourist() {
        val user = signIn(server.backend)
        AppPrefs.agreementStatus = true
        val page = start<AccountSettingsActivity>()
        page.findViewById<LinearLayout>(R.id.tptzlt).performClick()
        idleMain()
        (latestDialog() as CancelAccountDialog).findViewById<TextView>(R.id.lqguied_zfcr).performClick()
        // The write-off needs two confirmations. Idling between the taps lets the second
        // CancelAccountDialog appear before its button is tapped.
        idleMain()
        (latestDialog() as CancelAccountDialog).findViewById<TextView>(R.id.lqguied_zfcr).performClick()
        // the account is gone and the app falls back to a tourist at once; 3 s later the session ends
        waitUntil { PrefsStore.getString("access_token").let { it.isNotEmpty() && it != user.token } }
        // Before the 3 s pass, the old user is already gone from the server and the stored phone
        // is empty.
        assertNull(server.backend.user(user.token))
        assertEquals("", PrefsStore.getString("phone"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("", PrefsStore.getString("access_token"))
        assertTrue(page.isFinishing)

        // the write-off wipes the agreement as well, so the next start asks for it first
        val splash = start<SplashActivity>()
        (latestDialog() as AgreementDialog).findViewById<TextView>(R.id.tv_yes).performClick()
        // Accepting the agreement lets the splash register a tourist whose new token the server
        // knows.
        waitUntil { splash.isFinishing }
        val token = PrefsStore.getString("access_token")
        assertNotEquals(user.token, token)
        assertTrue(server.backend.user(token) != null)
    }

    @Test
    fun revokingConsentClearsTheAgreementSoTheNextStartAsksAgain() {
        signIn(server.backend)
        // The agreement is set to accepted first, so the later false value shows that the
        // revocation cleared it.
        AppPrefs.agreementStatus = true
        val page = start<AccountSettingsActivity>()
        page.findViewById<LinearLayout>(R.id.qqvybf).performClick()
        idleMain()
        (latestDialog() as PrivacyRevokeDialog).findViewById<TextView>(R.id.lqguied_zfcr).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(AppPrefs.agreementStatus)
        assertEquals("", PrefsStore.getString("access_token"))
        // as its toast says, the app is left
        assertTrue(page.isFinishing)

        // ShadowDialog.reset drops the dialogs recorded so far, so the next one found must come
        // from the splash.
        ShadowDialog.reset()
        start<SplashActivity>()
        assertTrue(latestDialog() is AgreementDialog)
    }
}
