package com.pelbevik.photo.dwdksyxj

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.main.create.preview.CartoonComposeActivity
import com.app.main.create.preview.FunctionListActivity
import com.app.main.create.preview.PhotoSelectActivity
import app.config.common.AdConfigManager
import app.feature.core.cartoon.dialog.SaveSuccessDialog
import app.common.util.DataStore as CacheManager
import com.camera.ui.MainActivity
import com.data.bean.UserInfo
import com.evbelix.oosidjkzls.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreationTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun eachTileReachesPhotoSelectWithItsType() {
        val main = start<MainActivity>()
        main.findViewById<LinearLayout>(R.id.ayedcwl_movr).performClick()
        idleMain()
        val tiles = mapOf(R.id.zwci to 22, R.id.fnbhbji_tiucuhj to 1, R.id.qygdvhh to 9, R.id.ttnm to 4, R.id.raqh to 6, R.id.ixxr to 5)
        for ((tile, type) in tiles) {
            main.findViewById<View>(tile).performClick()
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(FunctionListActivity::class.java.name, opened.component!!.className)
            assertEquals(type, opened.getIntExtra("homeDisplayType", 0))
            val function = start<FunctionListActivity>(opened)
            function.findViewById<TextView>(R.id.tv_function_start).performClick()
            assertEquals(type, shadowOf(function).nextStartedActivity.getIntExtra("homeDisplayType", 0))
        }
    }

    @Test
    fun theChosenPhotoGoesOnAndNothingChosenShowsTheToast() {
        val path = storePhoto()
        val select = start<PhotoSelectActivity>(Intent().putExtra("homeDisplayType", 22))
        select.findViewById<TextView>(R.id.next_step).performClick()
        idleMain()
        assertEquals("未选择照片", ShadowToast.getTextOfLatestToast())

        val list = select.findViewById<RecyclerView>(R.id.photo_list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.select_photo).performClick()
        Thread.sleep(2100) // the next button takes one tap in two seconds
        select.findViewById<TextView>(R.id.next_step).performClick()
        idleMain()
        val opened = shadowOf(select).nextStartedActivity
        assertEquals(CartoonComposeActivity::class.java.name, opened.component!!.className)
        assertEquals(path, opened.getStringExtra("imageUri"))
    }

    @Test
    fun theCartoonComesBackFromTheServerAndSavingIsForVipOnly() {
        val path = storePhoto()
        val cartoon = start<CartoonComposeActivity>(Intent().putExtra("homeDisplayType", 22).putExtra("imageUri", path))
        cartoon.findViewById<RelativeLayout>(R.id.ajyqcc).performClick()
        val result = CartoonComposeActivity::class.java.getDeclaredField("jpHeadCartoonBitmap").apply { isAccessible = true }
        waitUntil { result.get(cartoon) != null }
        // the replacement's renderer answers with the photo in grey
        val pixel = (result.get(cartoon) as Bitmap).getPixel(5, 5)
        assertEquals(Color.red(pixel), Color.green(pixel))
        assertEquals(Color.green(pixel), Color.blue(pixel))

        cartoon.findViewById<TextView>(R.id.wvrc_bfyg).performClick()
        assertEquals(VipActivity::class.java.name, cartoon.nextStarted())

        AdConfigManager.getInstance().userInfo = UserInfo().apply { isVip = 1 }
        Thread.sleep(2100) // the save button takes one tap in two seconds
        cartoon.findViewById<TextView>(R.id.wvrc_bfyg).performClick()
        idleMain()
        assertTrue(latestDialog() is SaveSuccessDialog)
        assertEquals(1, CacheManager.getInstance().getDataList<String>("templates").size)
        assertTrue(File(CacheManager.getInstance().getDataList<String>("templates")[0]).length() > 0)
    }
}
