/*
 * Exercises the ad layer directly under Robolectric, without BackendRule. It covers the reward
 * helper, the AdRequest facade with no price entry, AdConfigManager's two ecpm rules,
 * BaseAdLoader's count clamp, RequestParams and FileCacheUtils. The ecpm state is read back
 * through PrefStore keys. Reports are read through ShadowLog under the BasisTask tag. tearDown
 * clears the price entry and Koin after each test.
 */
package com.pelbevik.photo.dwdksyxj

import ad.loader.BaseAdLoader
import ads.error.AdError
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ad.core.report.AdConfigManager
import app.cache.storage.internal.FileCacheUtils
import app.core.data.config.scene.RequestParams
import app.ad.reward.loader.AdRequest
import com.ipd.dsp.internal.model.AdData
import com.helper.ext.showUnlockRewardAd
import com.lorretec.basis.BasisTask
import com.lorretec.basis.fore.ent.BasisPricEntry
import com.lorretec.provider.callback.ResourceCallback
import common.report.store.PrefStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own freshly set-up plain
     * Activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        // Clearing the price entry keeps one test's ecpm rule from reaching the next test.
        BasisTask.setPriceEntry(0, null)
        stopKoin()
    }

    /**
     * Runs the main-looper tasks that are already due, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun rewardAdThroughTheHelperReachesItsBlock() {
        var rewarded = false
        showUnlockRewardAd(activity) { rewarded = true }
        // The reward block runs from a queued task, not during the call itself.
        assertFalse(rewarded)
        idle()
        assertTrue(rewarded)
    }

    @Test
    fun facadeWithoutEntryShowsTheDefaultUnitAndReportsShowAndClose() {
        val events = mutableListOf<String>()
        val recorder = object : ResourceCallback {
            override fun onRewardFinish(code: Int, msg: String?) { events += "reward" }
            override fun onClose() { events += "close" }
            override fun onError() { events += "error" }
            override fun onShow() { events += "show" }
        }
        AdRequest.Builder(activity, null).setAdType(5).setContainer(FrameLayout(activity))
            .setCallback(recorder).build().start()
        idle()
        // With a container and type 5, the only event reported back is a show; no close follows.
        assertEquals(listOf("show"), events)
        val reports = ShadowLog.getLogsForTag("BasisTask").map { it.msg }
        // a request (0) and the show (1), both for the default native unit
        assertTrue(reports.any { "report_type=0" in it && "YOUR_TOPON_DEFAULT_NATIVE_ID" in it })
        assertTrue(reports.any { "report_type=1" in it && "YOUR_TOPON_DEFAULT_NATIVE_ID" in it })

        events.clear()
        AdRequest.Builder(activity, null).setAdType(9).setCallback(recorder).build().start()
        idle()
        // Type 9, without a container, runs show, reward and close in that order.
        assertEquals(listOf("show", "reward", "close"), events)
        assertTrue(ShadowLog.getLogsForTag("BasisTask").any { "report_type=4" in it.msg && "YOUR_TOPON_DEFAULT_REWARD_VIDEO_ID" in it.msg })
    }

    @Test
    fun ecpmSumRuleStopsOnceTheTotalPassesAndCapsTheCount() {
        BasisTask.setPriceEntry(0, BasisPricEntry("60", "2", "100", "", "", "", "", "0", "3"))
        val rules = AdConfigManager.getInstance()
        rules.handleReport(1, "40")
        // A report of 40 alone leaves the total short of the rule, so the flag stays off.
        assertFalse(PrefStore.getBoolean("isLoadEcpm", false))
        rules.handleReport(1, "70")
        assertTrue(PrefStore.getBoolean("isLoadEcpm", false))
        // The sum 40 + 70 is kept as the decimal text 110.0.
        assertEquals("110.0", PrefStore.get("sumPrice"))
        rules.handleReport(1, "70")
        // A third report, made after the flag is set, leaves the count at 2.
        assertEquals(2, PrefStore.getInt("dvIntervalCountSum", 0))
    }

    @Test
    fun ecpmThresholdRuleCountsOnlyPricesAboveIt() {
        BasisTask.setPriceEntry(0, BasisPricEntry("60", "10", "0", "50-2", "", "", "", "0", "2"))
        val rules = AdConfigManager.getInstance()
        rules.handleReport(1, "60")
        rules.handleReport(1, "30")
        // Of the prices 60 and 30, only 60 is counted.
        assertEquals(1, PrefStore.getInt("kppricenew", 0))
        assertFalse(PrefStore.getBoolean("isLoadEcpm", false))
        rules.handleReport(1, "80")
        assertEquals(2, PrefStore.getInt("kppricenew", 0))
        // A report of 80 gives a second counted price, and that sets isLoadEcpm.
        assertTrue(PrefStore.getBoolean("isLoadEcpm", false))
    }

    @Test
    fun adLoaderClampsItsCountAndReportsNoAd() {
        var error: Int? = null
        val loader = object : BaseAdLoader<AdData>() {
            override fun parseAds(data: MutableList<AdData>): MutableList<AdData> = mutableListOf()
            override fun onLoadError(code: Int, message: String) { error = code }
            override fun onAdsLoaded(ads: MutableList<AdData>) {}
            override fun applyRequestConfig(data: MutableList<out AdData>) {}
        }
        loader.setAdNum(10)
        // setAdNum clamps into 1..6: 10 becomes 6, and 0 becomes 1.
        assertEquals(6, loader.adNum)
        loader.setAdNum(0)
        assertEquals(1, loader.adNum)
        loader.loadAds(1)
        idle()
        // parseAds returns nothing, so once the queued load runs, the loader reports the default
        // no-ad code.
        assertEquals(AdError.noAdDefault().errorCode, error)
    }

    @Test
    fun requestParametersBuiltOffTheMainThreadCarryTheUserAgentAndAMissingCacheFileIsAFailure() {
        var params: Map<String, Any>? = null
        val worker = Thread { params = RequestParams.buildParams("") }.apply { start() }
        // While the worker is alive, the main looper is idled every 10 ms, so any task posted to
        // it during the build still runs.
        while (worker.isAlive) { idle(); Thread.sleep(10) }
        assertTrue(params!!.containsKey("uua"))

        var failure: String? = null
        FileCacheUtils.readTextFile(activity, "missing.txt", object : FileCacheUtils.ReadCallback {
            override fun onSuccess(content: String) {}
            override fun onFailure(errorMessage: String) { failure = errorMessage }
        })
        // No idle follows the read, so the failure for an absent file arrives before readTextFile
        // returns.
        assertTrue(failure != null)
    }
}
