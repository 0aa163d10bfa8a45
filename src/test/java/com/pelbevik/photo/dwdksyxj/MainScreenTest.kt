/*
 * Exercises MainActivity's tabs, back handling and launch dialogs, and the Mine tab's trial,
 * update and log-out rows against the backend. Sessions come from tourist(), which registers
 * through the HTTP service, or from signIn. Both store the token in access_token and the user in
 * UserManager before the screen starts. Dialogs are inspected through latestDialog after
 * ShadowDialog.reset clears the earlier ones.
 */
package com.pelbevik.photo.dwdksyxj

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.config.common.UserManager
import app.dialog.popup.SureDialog
import app.dialog.popup.TrialDialog
import app.dialog.popup.UpdateDialog
import app.util.common.PrefsStore
import com.app.hs.data.repository.RemoteDataSource
import com.app.network.HttpClientManager
import com.camera.ui.MainActivity
import com.core.di.MainApplication
import com.core.model.ApiResult
import com.data.bean.EventMessage
import com.data.bean.UserInfo
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.LoginTipDialog
import com.ui.dialog.SelectQuitDialog
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import com.evbelix.oosidjkzls.account.vipAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val server = BackendRule()

    /**
     * Registers a tourist for device-main and makes it the current session; the returned UserInfo
     * holds the token the backend keys that user by.
     */
    private fun tourist(): UserInfo = runBlocking {
        HttpClientManager(2).service.registerTourist(mapOf("deviceId" to "device-main"), "device-main").data.also {
            PrefsStore.putString("access_token", it.token)
            UserManager.getInstance().userInfo = it
        }
    }

    /**
     * Idles the main looper after each tap so the fragment switch has run before anything is
     * checked.
     */
    private fun MainActivity.tab(id: Int) = findViewById<LinearLayout>(id).performClick().also { idleMain() }


    @Test
    fun tabsSwitchAndKeepTheirFragmentsAndDoubleBackExits() {
        val main = start<MainActivity>()
        // Four taps over three tabs, coming back to the first: three LazyLoadFragment instances
        // afterwards means the revisit reused its fragment.
        main.tab(R.id.ayedcwl_movr)
        main.tab(R.id.xylupv_yfxsrz)
        main.tab(R.id.vjuemh)
        main.tab(R.id.xylupv_yfxsrz)
        assertEquals(3, main.supportFragmentManager.fragments.count { it is com.app.ui.base.LazyLoadFragment })
        assertTrue(main.findViewById<LinearLayout>(R.id.xylupv_yfxsrz).isSelected)
        // The first back only shows the exit toast; the second, straight after, finishes the
        // activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun nonVipLaunchShowsTheQuitDialogAndVipDoesNot() {
        // Having no user at all counts as non-VIP here; isVip = 1 is what suppresses the
        // SelectQuitDialog.
        start<MainActivity>()
        assertTrue(latestDialog() is SelectQuitDialog)
        ShadowDialog.reset()
        UserManager.getInstance().userInfo = UserInfo().apply { isVip = 1 }
        start<MainActivity>()
        assertNull(latestDialog())
    }

    @Test
    fun noticeLoginShowsTheTipUnlessDontRemindIsStored() {
        start<MainActivity>()
        ShadowDialog.reset()
        EventBus.getDefault().post(EventMessage(null, "notice_login", 1, null))
        val tip = latestDialog() as LoginTipDialog
        // Ticking fpsgucf before tapping earp_gxmwv stores the choice, so the same notice_login
        // event then shows no dialog.
        tip.findViewById<CheckBox>(R.id.fpsgucf).isChecked = true
        tip.findViewById<android.widget.ImageView>(R.id.earp_gxmwv).performClick()
        idleMain()
        ShadowDialog.reset()
        EventBus.getDefault().post(EventMessage(null, "notice_login", 1, null))
        assertNull(latestDialog())
    }

    @Test
    fun trialOnceMakesTheUserVipAndASecondTryIsRefused() {
        // The tourist session must exist first, since the trial is credited to the user the stored
        // token names.
        val user = tourist()
        val main = start<MainActivity>()
        main.tab(R.id.xylupv_yfxsrz)
        main.mine().row("免费试用").performClick()
        waitUntil { latestDialog() is TrialDialog }
        assertTrue(server.backend.user(user.token).vipEnd > System.currentTimeMillis())
        // the Mine tab hears of the refreshed user: VIP in the header, no trial row
        val mine = main.mine()
        waitUntil { mine.requireView().findViewById<TextView>(R.id.tv_mine_vip).text.startsWith("VIP会员") }
        val rows = mine.requireView().findViewById<LinearLayout>(R.id.ll_mine_menu)
        assertTrue((0 until rows.childCount).none { (rows.getChildAt(it) as TextView).text == "免费试用" })
        ShadowDialog.reset()
        // A second trial by the same user must fail even though the first succeeded.
        val second = runBlocking { RemoteDataSource().tryVip(emptyMap()) }
        assertTrue(second is ApiResult.Error)
        // with the server out of reach the user is told
        server.backend.stop()
        // vipAction is called directly after the stop, so the network failure toast comes from it,
        // not from a tap.
        runBlocking { mine.vipAction(emptyMap()) }
        idleMain()
        assertEquals("网络请求错误，请检查网络状态", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun updateCheckShowsTheDialogOnlyForANewerVersion() {
        val main = start<MainActivity>()
        main.tab(R.id.xylupv_yfxsrz)
        main.mine().row("检查更新").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }

        // Raising the version the backend reports is what turns the up-to-date toast into an
        // UpdateDialog.
        System.setProperty("backend.update.version", "9.9.9")
        main.mine().row("检查更新").performClick()
        waitUntil { latestDialog() is UpdateDialog }
        System.clearProperty("backend.update.version")
    }

    @Test
    fun logOutEndsTheSessionAndRebuildsTheMenuOnTheOpenMainScreen() {
        tourist()
        // The phone session replaces the tourist one, so log out has a logged-in user to end.
        val user = signIn(server.backend, "13900139000")
        (RuntimeEnvironment.getApplication() as MainApplication).initUmeng() // what agreeing starts
        val main = start<MainActivity>()
        main.tab(R.id.xylupv_yfxsrz)
        val mine = main.mine()
        mine.row("退出登录").performClick()
        (latestDialog() as SureDialog).findViewById<TextView>(R.id.tv_sure_ok).performClick()
        // Log out finishes only later. A loginStatus of 0 on the current user and a different
        // token show the session was replaced, while the open main screen stays.
        waitUntil { UserManager.getInstance().userInfo?.loginStatus == 0 }
        assertTrue(PrefsStore.getString("access_token") != user.token)
        assertFalse(main.isFinishing)
        assertEquals("点击登录", mine.requireView().findViewById<TextView>(R.id.tv_mine_name).text)
        assertEquals("普通用户", mine.requireView().findViewById<TextView>(R.id.tv_mine_vip).text)
        // Looking the login row up again checks that the menu was rebuilt for a logged-out user.
        mine.row("登录")
        Unit
    }
}
