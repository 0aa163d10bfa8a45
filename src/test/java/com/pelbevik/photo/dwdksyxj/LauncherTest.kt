/*
 * Drives the launch path against the backend that BackendRule provides. It covers the splash
 * screen's agreement dialog, what agreeing or refusing does to the stored consent and the
 * analytics SDK, the guide screens that lead to the VIP gate or the main screen, and the agreement
 * page's web view. The test starts each screen itself and checks only the class name of the
 * activity that screen asked for next, so no test follows a real transition.
 */
package com.pelbevik.photo.dwdksyxj

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import android.webkit.WebView
import app.base.config.AppPrefs
import app.config.common.UserManager
import app.util.common.PrefsStore
import com.app.ui.web.AgreementWebActivity
import com.camera.ui.MainActivity
import com.data.bean.UserInfo
import com.dranevex.main.guide.PicChooserActivity
import com.dranevex.main.guide.VipGateActivity
import com.evbelix.oosidjkzls.vip.VipActivity
import com.pelbevik.photo.dwdksyxj.R
import com.pelbevik.photo.ui.splash.AgreementDialog
import com.pelbevik.photo.ui.splash.SplashActivity
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.dranevex.main.guide.SplashActivity as GuideSplashActivity

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    /**
     * A JUnit rule gives each test its own backend, reached through server.backend.
     */
    @get:Rule
    val server = BackendRule()

    @Test
    fun firstStartAsksForTheAgreementAndAgreeingRegistersTheTourist() {
        val splash = start<SplashActivity>()
        val dialog = latestDialog() as AgreementDialog
        // Before consent the analytics SDK must still be uninitialised; the assertions after it
        // show that the tap on tv_yes turns it on.
        assertFalse(UMConfigure.inited)
        dialog.findViewById<TextView>(R.id.tv_yes).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(AppPrefs.agreementStatus)
        assertTrue(UMConfigure.inited)
        // The stored token is read only after the splash has finished, and by then the backend
        // must hold a user for it.
        waitUntil { splash.isFinishing }
        val token = PrefsStore.getString("access_token")
        assertTrue(server.backend.user(token) != null)
        // the promotion SDK's switches are off, so the guide opens
        assertEquals(GuideSplashActivity::class.java.name, splash.nextStarted())
        assertTrue(PrefsStore.getString("privacy_agreement").startsWith(server.backend.baseUrl()))
    }

    @Test
    fun refusingLeavesAndALaterStartSkipsTheDialog() {
        val refused = start<SplashActivity>()
        val agreement = latestDialog() as AgreementDialog
        // Tapping iv_agree alone leaves the dialog open; only tv_no then closes the splash without
        // storing consent.
        agreement.findViewById<ImageView>(R.id.iv_agree).performClick()
        assertTrue(agreement.isShowing)
        agreement.findViewById<TextView>(R.id.tv_no).performClick()
        assertTrue(refused.isFinishing)
        assertFalse(AppPrefs.agreementStatus)

        // Writing consent straight to the preference gives the state a past agreement leaves.
        // Clearing ShadowDialog's record then lets a null latestDialog mean the second start
        // showed no dialog.
        AppPrefs.agreementStatus = true
        ShadowDialog.reset()
        val again = start<SplashActivity>()
        assertNull(latestDialog())
        waitUntil { again.isFinishing }
    }

    @Test
    fun guideLeadsThroughTheChooserToTheVipPageOrTheMainScreen() {
        // The test starts each guide screen itself; nextStarted only names the activity the
        // previous screen asked for.
        val guide = start<GuideSplashActivity>()
        guide.findViewById<ImageView>(R.id.ulitvm_khyrb).performClick()
        assertEquals(PicChooserActivity::class.java.name, guide.nextStarted())

        val chooser = start<PicChooserActivity>()
        chooser.findViewById<FrameLayout>(R.id.yoct_eiplb).performClick()
        assertEquals(View.VISIBLE, chooser.findViewById<FrameLayout>(R.id.auxtpgi).visibility)
        chooser.findViewById<FrameLayout>(R.id.auxtpgi).performClick()
        assertEquals(VipGateActivity::class.java.name, chooser.nextStarted())

        val unknown = start<VipGateActivity>()
        unknown.findViewById<ImageView>(R.id.obny_pohnhr).performClick()
        assertEquals(MainActivity::class.java.name, unknown.nextStarted())

        // With no user the gate sends to MainActivity; a fresh UserInfo with its default fields
        // makes the gate open VipActivity instead.
        UserManager.getInstance().userInfo = UserInfo()
        val nonVip = start<VipGateActivity>()
        nonVip.findViewById<ImageView>(R.id.obny_pohnhr).performClick()
        assertEquals(VipActivity::class.java.name, nonVip.nextStarted())
    }

    @Test
    fun agreementPageOpensTheStoredUrl() {
        PrefsStore.putString("privacy_agreement", server.backend.baseUrl() + "pages/1.html")
        // The url extra carries the preference key, not an address; the page must load the value
        // stored under that key.
        val page = start<AgreementWebActivity>(Intent().putExtra("url", "privacy_agreement").putExtra("title", "隐私政策").putExtra("type", 1))
        val web = shadowOf(page.findViewById<WebView>(R.id.lghkc_itgo))
        assertEquals(server.backend.baseUrl() + "pages/1.html", web.lastLoadedUrl)
    }
}
