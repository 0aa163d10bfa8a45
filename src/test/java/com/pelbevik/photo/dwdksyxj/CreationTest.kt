/*
 * End-to-end Robolectric flows that run from the home screen through photo selection to the result
 * screens that depend on the backend. storePhoto places photos in the media store, and the start
 * helper launches screens. For each click, the intent that comes out next is checked for its
 * target class and extras such as homeDisplayType and imageUri, and it is often started in turn to
 * follow the chain. Work that reaches the backend on other threads is awaited with waitUntil,
 * which keeps idling the main looper, and request contents are read back from
 * server.backend.imageRequests. Saves are checked through the shown dialog, the DataStore
 * "templates" list and the media store. VIP status is set through UserManager to pass the save
 * gate.
 */
package com.pelbevik.photo.dwdksyxj

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.main.create.preview.CartoonComposeActivity
import com.app.main.create.preview.FunctionListActivity
import com.app.main.create.preview.PhotoSelectActivity
import com.app.main.create.preview.PictureCompositionActivity
import com.app.main.create.preview.VideoPreviewActivity
import com.app.ui.widget.dialog.AgeSelectDialog
import app.config.common.UserManager
import app.feature.core.cartoon.dialog.SaveSuccessDialog
import app.common.util.DataStore
import com.camera.ui.MainActivity
import com.evbelix.oosidjkzls.ubcashdfj.ShareActivity
import com.syneno.app.activity.JigsawPicPickActivity
import com.data.bean.UserInfo
import com.evbelix.oosidjkzls.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreationTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun eachTileReachesPhotoSelectWithItsTypeAndShareOpensTheShareSheet() {
        val main = start<MainActivity>()
        // This opens the view that holds the creation tiles; idleMain lets the switch finish
        // before the tiles are looked up.
        main.findViewById<LinearLayout>(R.id.ayedcwl_movr).performClick()
        idleMain()
        // Each tile id maps to the homeDisplayType that its FunctionListActivity intent must
        // carry.
        val tiles = mapOf(R.id.zwci to 22, R.id.fnbhbji_tiucuhj to 1, R.id.qygdvhh to 9, R.id.ttnm to 4, R.id.raqh to 6, R.id.ixxr to 5)
        for ((tile, type) in tiles) {
            main.findViewById<View>(tile).performClick()
            // nextStartedActivity takes the intent off the shadow's queue, so it must be read
            // after each click and before the next one.
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(FunctionListActivity::class.java.name, opened.component!!.className)
            assertEquals(type, opened.getIntExtra("homeDisplayType", 0))
            val function = start<FunctionListActivity>(opened)
            function.findViewById<TextView>(R.id.tv_function_start).performClick()
            // The type must also pass on to the screen that FunctionListActivity starts from its
            // start button.
            assertEquals(type, shadowOf(function).nextStartedActivity.getIntExtra("homeDisplayType", 0))
        }
        main.findViewById<View>(R.id.zakz).performClick()
        assertEquals(JigsawPicPickActivity::class.java.name, main.nextStarted())
        main.findViewById<View>(R.id.eohc_igfcj).performClick()
        val share = start<ShareActivity>(shadowOf(main).nextStartedActivity)
        share.findViewById<TextView>(R.id.tv_share_app).performClick()
        val sheet = shadowOf(share).nextStartedActivity
        // The share button must wrap a text-sharing intent in a chooser; the check only requires
        // that the text is not empty.
        assertEquals(Intent.ACTION_CHOOSER, sheet.action)
        assertTrue(sheet.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.isNotEmpty())
    }

    @Test
    fun theChosenPhotoGoesOnByTypeAndNothingChosenShowsTheToast() {
        // storePhoto also grants the storage permissions so the picker can list the photo, and it
        // returns the data path that must come back as imageUri.
        val path = storePhoto()
        // Helper that ticks the item at adapter position 1 unless pick is false, taps next, idles
        // and returns the select screen.
        fun choose(type: Int, pick: Boolean = true) = start<PhotoSelectActivity>(Intent().putExtra("homeDisplayType", type)).also { select ->
            val list = select.findViewById<RecyclerView>(R.id.photo_list)
            if (pick) list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.select_photo).performClick()
            select.findViewById<TextView>(R.id.next_step).performClick()
            idleMain()
        }
        // With nothing picked, the next step shows the toast checked below instead of opening a
        // screen.
        choose(22, pick = false)
        assertEquals("未选择照片", ShadowToast.getTextOfLatestToast())

        // Types 9 and 6 go to the same screen; each entry also checks that the type and the photo
        // path are passed on.
        val screens = mapOf(22 to CartoonComposeActivity::class.java, 9 to PictureCompositionActivity::class.java,
            6 to PictureCompositionActivity::class.java, 1 to VideoPreviewActivity::class.java)
        for ((type, screen) in screens) {
            val opened = shadowOf(choose(type)).nextStartedActivity
            assertEquals(screen.name, opened.component!!.className)
            assertEquals(type, opened.getIntExtra("homeDisplayType", 0))
            assertEquals(path, opened.getStringExtra("imageUri"))
        }

        // the age change asks for the age first
        val select = choose(4)
        // latestDialog only returns a dialog that is showing, so this cast also checks that the
        // age dialog is up.
        val ages = latestDialog() as AgeSelectDialog
        (ages.findViewById<ViewGroup>(R.id.jjkyoq_cqbfv).getChildAt(0) as ViewGroup).getChildAt(25).performClick()
        ages.findViewById<TextView>(R.id.cpyzr).performClick()
        val opened = shadowOf(select).nextStartedActivity
        assertEquals(PictureCompositionActivity::class.java.name, opened.component!!.className)
        assertEquals(30, opened.getIntExtra("target_age", 0))
        start<PictureCompositionActivity>(opened).findViewById<View>(R.id.otaeo_ptwxs).performClick()
        waitUntil { server.backend.imageRequests.isNotEmpty() }
        // single() also fails unless exactly one image request was made.
        assertEquals("30", server.backend.imageRequests.single()["age"])
    }

    @Test
    fun aStyleComesBackFromTheServerAndIsSaved() {
        val path = storePhoto()
        val intent = Intent().putExtra("homeDisplayType", 9).putExtra("imageUri", path)
        val style = start<PictureCompositionActivity>(intent)
        style.findViewById<View>(R.id.otaeo_ptwxs).performClick()
        // a second style tapped before the first comes back gets its own result
        style.findViewById<View>(R.id.adagzv).performClick()
        waitUntil { style.previewBitmap1 != null && style.previewBitmap2 != null }
        val pixel = style.previewBitmap1!!.getPixel(5, 5)
        // The source photo is pure red (red 255, blue 0), so equal red and blue show that the
        // preview holds the server's answer, not the input.
        assertEquals(Color.red(pixel), Color.blue(pixel))

        // The count is taken before the save, so the check needs exactly one new entry whatever
        // was stored already.
        val saved = DataStore.getInstance().getDataList<String>("templates").size
        style.findViewById<View>(R.id.nohsxxy).performClick()
        idleMain()
        assertTrue(latestDialog() is SaveSuccessDialog)
        val templates = DataStore.getInstance().getDataList<String>("templates")
        assertEquals(saved + 1, templates.size)
        // The new save is expected at index 0 and must be a file that is not empty.
        assertTrue(File(templates[0]).length() > 0)

        // leaving while a style is on its way
        val leaving = Robolectric.buildActivity(PictureCompositionActivity::class.java, intent).setup()
        leaving.get().findViewById<View>(R.id.otaeo_ptwxs).performClick()
        leaving.pause().stop().destroy()
        // Three requests in all: two from the first screen and one from the screen that was
        // destroyed.
        waitUntil { server.backend.imageRequests.size == 3 }
        // The pause and idle give the late response time to arrive after destroy; it must not
        // bring up the failure toast.
        Thread.sleep(500)
        idleMain()
        assertNotEquals("合成失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theVideoComesBackFromTheServerAndSavingIsForVipOnly() {
        val path = storePhoto()
        val video = start<VideoPreviewActivity>(Intent().putExtra("homeDisplayType", 1).putExtra("imageUri", path))
        // Reflection reads the private videoFile field, since the activity gives no other access
        // to the result.
        val result = VideoPreviewActivity::class.java.getDeclaredField("videoFile").apply { isAccessible = true }
        waitUntil { result.get(video) != null }
        assertTrue((result.get(video) as File).length() > 0)
        // This view must be visible once the video result has arrived.
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.tsxdxwy_xgcuv).visibility)

        video.findViewById<TextView>(R.id.ztdny).performClick()
        // Without VIP, the save button opens VipActivity instead of saving.
        assertEquals(VipActivity::class.java.name, video.nextStarted())

        UserManager.getInstance().userInfo = UserInfo().apply { isVip = 1 }
        // The sleep must outlast the half-second tap throttle, or the second tap is ignored.
        Thread.sleep(600) // the save button takes one tap in half a second
        video.findViewById<TextView>(R.id.ztdny).performClick()
        idleMain()
        assertTrue(latestDialog() is SaveSuccessDialog)
        val videos = video.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
            "${MediaStore.MediaColumns.MIME_TYPE} = ?", arrayOf("video/mp4"), null)!!
        videos.use { assertEquals(1, it.count) }
    }

    @Test
    fun theCartoonComesBackFromTheServerAndSavingIsForVipOnly() {
        val path = storePhoto()
        val cartoon = start<CartoonComposeActivity>(Intent().putExtra("homeDisplayType", 22).putExtra("imageUri", path))
        // This click starts the cartoon request to the backend.
        cartoon.findViewById<RelativeLayout>(R.id.ajyqcc).performClick()
        val result = CartoonComposeActivity::class.java.getDeclaredField("jpHeadCartoonBitmap").apply { isAccessible = true }
        waitUntil { result.get(cartoon) != null }
        // the replacement's renderer answers with the photo in grey
        val pixel = (result.get(cartoon) as Bitmap).getPixel(5, 5)
        assertEquals(Color.red(pixel), Color.green(pixel))
        assertEquals(Color.green(pixel), Color.blue(pixel))

        cartoon.findViewById<TextView>(R.id.wvrc_bfyg).performClick()
        assertEquals(VipActivity::class.java.name, cartoon.nextStarted())

        UserManager.getInstance().userInfo = UserInfo().apply { isVip = 1 }
        // 2100 ms outlasts the two-second throttle on the save button.
        Thread.sleep(2100) // the save button takes one tap in two seconds
        cartoon.findViewById<TextView>(R.id.wvrc_bfyg).performClick()
        idleMain()
        assertTrue(latestDialog() is SaveSuccessDialog)
        // Exactly one entry is expected, so this test needs the "templates" store to start empty.
        assertEquals(1, DataStore.getInstance().getDataList<String>("templates").size)
        assertTrue(File(DataStore.getInstance().getDataList<String>("templates")[0]).length() > 0)
    }
}
