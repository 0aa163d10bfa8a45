/*
 * Drives VipActivity against the backend after a phone sign-in. It covers the price list the
 * server sends, both pay rows ending unpaid, a paid result from AliPayHelper's test hook leading
 * to the success dialog and a vip_open_success event, the agreement check before paying, and the
 * retention dialog on back. page() starts the activity and waits for the price adapter to fill, so
 * every test acts on a loaded list.
 */
package com.pelbevik.photo.dwdksyxj

import android.app.Activity
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.pay.AliPayHelper
import app.common.pay.WxPayHelper
import app.dialog.popup.AgreementDialog
import app.dialog.popup.VipBarrageDialog
import app.dialog.popup.VipPaymentDialog
import com.barrage.widget.view.BarrageView
import com.data.bean.EventMessage
import com.evbelix.oosidjkzls.vip.VipActivity
import com.fenmevex.adapter.PriceListAdapter
import com.pelbevik.photo.dwdksyxj.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipPageTest {
    @get:Rule
    val server = BackendRule()

    /**
     * Resets the payment helpers' static test hooks after each test so a result set in one test
     * cannot carry into the next.
     */
    @After
    fun unpaid() {
        AliPayHelper.testResult = null
        WxPayHelper.testPaid = false
    }

    private fun page(): VipActivity {
        val page = start<VipActivity>()
        waitUntil { (page.findViewById<RecyclerView>(R.id.ijntua_ykdlze).adapter?.itemCount ?: 0) > 0 }
        return page
    }

    /**
     * Ticks rybzom_tazng first so no agreement dialog interrupts, then picks the given row and
     * taps dddlex.
     */
    private fun VipActivity.pay(row: Int) {
        findViewById<CheckBox>(R.id.rybzom_tazng).isChecked = true
        findViewById<LinearLayout>(row).performClick()
        findViewById<ImageView>(R.id.dddlex).performClick()
    }

    @Test
    fun pageListsTheServersPrices() {
        signIn(server.backend)
        val prices = page().findViewById<RecyclerView>(R.id.ijntua_ykdlze)
        idleMain()
        // idleMain lets the list lay out, so the rows exist as children as well as in the
        // adapter's count.
        assertEquals(3, prices.adapter!!.itemCount)
        assertEquals(3, prices.childCount) // each price shows as a row
        // the third product is grade 2, two years, and the server's data gives it 730 days
        assertEquals("两年会员", prices.getChildAt(2).findViewById<TextView>(R.id.rapkhiq_heuzzk).text.toString())
        assertEquals(730, (prices.adapter as PriceListAdapter).data[2].days)
    }

    @Test
    fun payingWithEitherWayLeavesTheUserUnpaid() {
        val user = signIn(server.backend)
        val page = page()
        page.pay(R.id.nyjxp)
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        ShadowToast.reset()
        Thread.sleep(2100) // the pay button takes one tap in two seconds
        page.pay(R.id.yuzzg)
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        // Each attempt created its own order even though both failed.
        assertEquals(2, server.backend.orders.size)
        assertTrue(server.backend.orders.none { it.paid })
        assertEquals(0L, server.backend.user(user.token).vipEnd)
    }

    @Test
    fun aPaidAnswerShowsTheSuccessDialogAndTellsTheApp() {
        signIn(server.backend)
        val events = mutableListOf<String?>()
        // An anonymous object with a @Subscribe method is enough for EventBus. It is unregistered
        // right after the dialog shows, so it hears only this payment.
        val listener = object {
            @Subscribe
            fun on(event: EventMessage) {
                events += event.event
            }
        }
        EventBus.getDefault().register(listener)
        // The test result is set before paying, and with it the flow reaches VipPaymentDialog
        // instead of the failure toast.
        AliPayHelper.testResult = "9000"
        page().pay(R.id.yuzzg)
        waitUntil { latestDialog() is VipPaymentDialog }
        EventBus.getDefault().unregister(listener)
        assertTrue("vip_open_success" in events)
    }

    @Test
    fun untickedAgreementAsksFirst() {
        signIn(server.backend)
        val page = page()
        // Tapping the row and the button without the tick opens an AgreementDialog and sends no
        // order to the backend. Its adizbnc_gqzfozi tap then ticks the box on the page.
        page.findViewById<LinearLayout>(R.id.yuzzg).performClick()
        page.findViewById<ImageView>(R.id.dddlex).performClick()
        val agreement = latestDialog() as AgreementDialog
        assertTrue(server.backend.orders.isEmpty())
        agreement.findViewById<TextView>(R.id.adizbnc_gqzfozi).performClick()
        assertTrue(page.findViewById<CheckBox>(R.id.rybzom_tazng).isChecked)
    }

    @Test
    fun backAsNonVipOffersTheRetentionDialogThenLeavesWithTheDiscount() {
        signIn(server.backend)
        val page = page()
        page.onBackPressed()
        // Back as a signed-in non-VIP opens VipBarrageDialog instead of leaving.
        val retention = latestDialog() as VipBarrageDialog
        // the barrage adds a line every 200 ms; its lines fly on the animation clock, which runs a task at a time
        repeat(30) { shadowOf(Looper.getMainLooper()).runOneTask() }
        assertTrue(retention.findViewById<BarrageView>(R.id.tuith).childCount > 0)
        assertFalse(page.isFinishing)
        // Tapping wooyb_edymcdu finishes the page with RESULT_OK and a discount extra for the
        // caller.
        retention.findViewById<TextView>(R.id.wooyb_edymcdu).performClick()
        idleMain()
        assertTrue(page.isFinishing)
        // the permanent package: 6800 for 9800, shown as "6.9" off
        assertEquals("6.9", shadowOf(page).resultIntent.getStringExtra("discount"))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
