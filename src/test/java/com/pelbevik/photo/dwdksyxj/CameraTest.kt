/*
 * Drives the watermark camera screens under Robolectric with the replacement backend. It covers
 * which page a template tap opens, the template chooser dialog, the shutter in single and burst
 * modes, dragging the watermark, the location line, and the comic camera's returned photo. VIP
 * state is set on UserManager's cached userInfo, and in the home test on the backend user too. A
 * location is fed through the mock.location system property, and permissions are granted on the
 * shadow application before an activity starts.
 */
package com.pelbevik.photo.dwdksyxj

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.common.UserManager
import app.util.common.PrefsStore
import com.camera.ui.MainActivity
import com.data.bean.WaterMark
import com.data.bean.UserInfo
import com.evbelix.oosidjkzls.camera.ComicCameraActivity
import com.evbelix.oosidjkzls.vip.VipActivity
import com.syderia.camera.home.HomeFragment
import com.syneno.app.activity.TemplateDetailActivity
import com.ui.dialog.ModeDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    @get:Rule
    val server = BackendRule()

    @After
    fun noFix() {
        // Clearing mock.location keeps one test's location from reaching the next test.
        System.clearProperty("mock.location")
    }

    /**
     * Grants the permissions on the shadow application, so the activities' permission checks see
     * them as granted.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /**
     * The id picks the template; the title and the other WaterMark arguments stay fixed.
     */
    private fun template(id: Int) = Intent().putExtra("markMode", WaterMark(id, true, "工作记录", 0))

    /**
     * Each call starts a new MainActivity and returns the class name of the activity the first
     * grid item opens. The item-count assertion makes an empty grid fail clearly, before any
     * holder lookup.
     */
    private fun tapFirstTemplate(): String? {
        val main = start<MainActivity>()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val grid = home.requireView().findViewById<RecyclerView>(R.id.vcnpci)
        assertTrue(grid.adapter!!.itemCount > 0)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return main.nextStarted()
    }

    @Test
    fun homeTabOpensTheTemplateCameraForVipAndTheVipPageOtherwise() {
        val user = signIn(server.backend)
        assertEquals(VipActivity::class.java.name, tapFirstTemplate())
        // 86,400,000 ms is one day, so the backend user's VIP lasts past the test; the cached
        // userInfo is switched to VIP as well.
        server.backend.user(user.token).vipEnd = System.currentTimeMillis() + 86_400_000
        UserManager.getInstance().userInfo = UserInfo().apply { isVip = 1 }
        assertEquals(TemplateDetailActivity::class.java.name, tapFirstTemplate())
    }

    @Test
    fun choosingAnotherTemplateAsNonVipOpensTheVipPage() {
        val camera = start<TemplateDetailActivity>(template(1))
        camera.findViewById<TextView>(R.id.tv_template_choose).performClick()
        idleMain()
        val modes = (latestDialog() as ModeDialog).findViewById<RecyclerView>(R.id.rv_mode_list)
        // Position 4 carries mode id 5. The mode is applied even though the VIP page opens.
        modes.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals(VipActivity::class.java.name, camera.nextStarted())
        assertEquals(5, camera.mode!!.id)
    }

    @Test
    fun theShutterSavesAfterABurstCycleAndAfterADismissedChoice() {
        val cycled = start<TemplateDetailActivity>(template(3))
        // One tap gives a shot count of 5 (see aBurstCountsDownAndSavesEveryShot); three taps end
        // at 1, so the shutter saves a single shot.
        repeat(3) { cycled.findViewById<TextView>(R.id.tv_shot_mode).performClick() }
        assertEquals(1, cycled.shotCount)
        cycled.findViewById<ImageView>(R.id.iv_shutter).performClick()
        waitUntil { cycled.savedPaths.size == 1 }
        // A MOVE is dispatched with no DOWN before it; the test passes only if that does not
        // throw.
        cycled.getCurrentTemplateView()!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5f, 5f, 0))

        val dismissed = start<TemplateDetailActivity>(template(2))
        dismissed.findViewById<TextView>(R.id.tv_template_choose).performClick()
        idleMain()
        // Dismissing the chooser without picking a template must leave the shutter working.
        latestDialog()!!.dismiss()
        dismissed.findViewById<ImageView>(R.id.iv_shutter).performClick()
        waitUntil { dismissed.savedPaths.size == 1 }
    }

    @Test
    fun aVipChoiceShowsTheTemplatesOwnTitle() {
        UserManager.getInstance().userInfo = UserInfo().apply { isVip = 1 }
        val camera = start<TemplateDetailActivity>(template(1))
        camera.findViewById<TextView>(R.id.tv_template_choose).performClick()
        idleMain()
        val modes = (latestDialog() as ModeDialog).findViewById<RecyclerView>(R.id.rv_mode_list)
        // A VIP user is offered 73 modes.
        assertEquals(73, modes.adapter!!.itemCount)
        modes.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val lines = camera.getCurrentTemplateView() as android.widget.LinearLayout
        // The chosen template's title becomes the first line of the watermark.
        assertEquals("客服小兔", (lines.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun draggingMovesTheWatermarkAndKeepsItInsideThePreview() {
        val camera = start<TemplateDetailActivity>(template(1))
        idleMain()
        val mark = camera.getCurrentTemplateView()!!
        val preview = camera.findViewById<android.view.View>(R.id.fl_template_container)
        fun touch(action: Int, x: Float, y: Float) = mark.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        // A DOWN at (100, 100) and a MOVE to (130, 120) shift the watermark by 30 and 20, which
        // are stored as left and top.
        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(MotionEvent.ACTION_MOVE, 130f, 120f)
        assertEquals(30 to 20, camera.mode!!.left to camera.mode!!.top)
        touch(MotionEvent.ACTION_MOVE, 10_000f, -10_000f)
        // A MOVE far right and far up is clamped: left stops at the preview width minus the mark's
        // width, and top stops at 0.
        assertEquals(preview.width - mark.measuredWidth to 0, camera.mode!!.left to camera.mode!!.top)
    }

    @Test
    fun aBurstCountsDownAndSavesEveryShot() {
        val camera = start<TemplateDetailActivity>(template(1))
        camera.findViewById<TextView>(R.id.tv_shot_mode).performClick()
        assertEquals(5, camera.shotCount)
        camera.findViewById<ImageView>(R.id.iv_shutter).performClick()
        // Five one-second clock steps let the burst count down. Every shot is saved, the saved
        // toast shows, and no file is empty.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        assertEquals(5, camera.savedPaths.size)
        assertTrue(camera.savedPaths.all { File(it).length() > 0 })
    }

    @Test
    fun theWatermarkNamesThePlaceOfAFixAndKeepsTheDefaultWithoutOne() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        start<TemplateDetailActivity>(template(2))
        idleMain()
        // The permissions alone give no location, so location_city_aoiname stays empty.
        assertEquals("", PrefsStore.getString("location_city_aoiname"))

        // The sixth comma-separated field is the value later expected both in
        // location_city_aoiname and as the watermark's third line.
        System.setProperty("mock.location", "30.27,120.15,浙江省,杭州市,西湖区,西湖风景区,断桥,330106")
        val located = start<TemplateDetailActivity>(template(2))
        idleMain()
        assertEquals("西湖风景区", PrefsStore.getString("location_city_aoiname"))
        val lines = located.getCurrentTemplateView() as android.widget.LinearLayout
        assertEquals("西湖风景区", (lines.getChildAt(2) as TextView).text.toString())
    }

    @Test
    fun theComicCameraReturnsThePathOfTheSavedPhoto() {
        grant(Manifest.permission.CAMERA)
        val camera = start<ComicCameraActivity>(Intent().putExtra("isTake", true))
        // With isTake set, tapping qxtvc_yhokzc saves a photo and finishes with RESULT_OK;
        // imageUri holds the path of a non-empty file.
        camera.findViewById<ImageView>(R.id.qxtvc_yhokzc).performClick()
        waitUntil { camera.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertTrue(File(shadowOf(camera).resultIntent.getStringExtra("imageUri")!!).length() > 0)
    }
}
