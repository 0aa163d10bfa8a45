package com.pelbevik.photo.dwdksyxj

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.FileHelper
import com.evbelix.oosidjkzls.camera.CropActivity
import com.evbelix.oosidjkzls.camera.ImageEditActivity
import com.evbelix.oosidjkzls.camera.StickerEditActivity
import com.syneno.app.activity.JigsawPicPickActivity
import com.syneno.app.activity.PicPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditingTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun cropHandsBackTheSquareMiddleOfThePhoto() {
        val path = storePhoto(width = 80, height = 40)
        val crop = start<CropActivity>(Intent().putExtra("imageUri", path).putExtra("crop_type", 1))
        crop.findViewById<TextView>(R.id.tv_crop_done).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val result = FileHelper.decodeBitmap(shadowOf(crop).resultIntent.getStringExtra("imageUri"))!!
        assertEquals(40, result.width)
        assertEquals(40, result.height)
    }

    @Test
    fun theEditHubOpensTheCropAndEachStickerEditorWithItsType() {
        val path = storePhoto()
        val hub = start<ImageEditActivity>(Intent().putExtra("imageUri", path))
        hub.findViewById<TextView>(R.id.tiqa_time).performClick()
        idleMain()
        val crop = shadowOf(hub).nextStartedActivity
        assertEquals(CropActivity::class.java.name, crop.component!!.className)
        assertEquals(path, crop.getStringExtra("imageUri"))
        for ((button, type) in listOf(R.id.vzrxm_jmxcno to 1, R.id.gjaz to 2, R.id.kiwxf_yvajusw to 3)) {
            hub.findViewById<TextView>(button).performClick()
            idleMain()
            val editor = shadowOf(hub).nextStartedActivity
            assertEquals(StickerEditActivity::class.java.name, editor.component!!.className)
            assertEquals(type, editor.getIntExtra("edit_type", 0))
        }
    }

    @Test
    fun twoPhotosMakeACollageAndOneIsRefused() {
        val red = storePhoto("red.png", Color.RED)
        val blue = storePhoto("blue.png", Color.BLUE)
        val picker = start<JigsawPicPickActivity>()
        val grid = picker.findViewById<RecyclerView>(R.id.zevldpp_qcohl)
        fun tick(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.qlyjtj).performClick()
        val next = picker.findViewById<TextView>(R.id.pwwarg_qntp)

        tick(0)
        next.performClick()
        idleMain()
        assertEquals("请选择至少2张图片", ShadowToast.getTextOfLatestToast())

        tick(1)
        Thread.sleep(600) // the next button takes one tap in half a second
        next.performClick()
        idleMain()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        val opened = shadowOf(picker).nextStartedActivity
        assertEquals(PicPreviewActivity::class.java.name, opened.component!!.className)
        assertEquals(setOf(red, blue), opened.getStringArrayListExtra("imageUriList")!!.toSet())

        val preview = start<PicPreviewActivity>(opened)
        val collage = preview.collage!!
        // the first layout is one column: one cell for each photo, one above the other
        assertEquals(2 * collage.width, collage.height)
        preview.findViewById<TextView>(R.id.tv_preview_save).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
    }
}
