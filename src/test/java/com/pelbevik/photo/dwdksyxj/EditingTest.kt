/*
 * Robolectric flows through the photo editing screens: crop, the edit hub, the text, sticker and
 * brush editors, the collage picker and preview, and the colour editor reached from the upload
 * picker. storePhoto places photos of chosen sizes and colours in the media store, so results can
 * be checked by their dimensions and pixels. Outgoing intents are read from the activity shadows.
 * Where one screen's output feeds another, the result is passed back with receiveResult. VIP
 * status is turned on through UserManager to pass the save gates, and the count of media store
 * images shows what each save added.
 */
package com.pelbevik.photo.dwdksyxj

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.FileHelper
import app.config.common.UserManager
import com.data.bean.ColorBean
import com.data.bean.UserInfo
import com.dranevex.client.ui.choosepic.ChoosePicActivity
import com.evbelix.oosidjkzls.ubcashdfj.MainActivity as ColourEditor
import com.evbelix.oosidjkzls.ubcashdfj.rrttyfu.ColorPickerDialog
import com.evbelix.oosidjkzls.vip.VipActivity
import com.evbelix.oosidjkzls.camera.CropActivity
import com.evbelix.oosidjkzls.camera.ImageEditActivity
import com.evbelix.oosidjkzls.camera.ImagePickerActivity
import com.evbelix.oosidjkzls.camera.StickerEditActivity
import com.syneno.app.activity.JigsawPicPickActivity
import com.syneno.app.activity.PicPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditingTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun cropHandsBackTheSquareMiddleOfThePhoto() {
        // An 80x40 photo with crop_type 1 must give its centred square, which is 40x40 (the
        // shorter side).
        val path = storePhoto(width = 80, height = 40)
        val crop = start<CropActivity>(Intent().putExtra("imageUri", path).putExtra("crop_type", 1))
        crop.findViewById<TextView>(R.id.tv_crop_done).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The result intent carries the cropped file's path under imageUri, and FileHelper decodes
        // it to check its size.
        val result = FileHelper.decodeBitmap(shadowOf(crop).resultIntent.getStringExtra("imageUri"))!!
        assertEquals(40, result.width)
        assertEquals(40, result.height)
    }

    @Test
    fun theHomeTabsAlbumImportOpensTheEditHubWithTheChosenPhoto() {
        val path = storePhoto()
        val main = start<com.camera.ui.MainActivity>()
        // The album import button; idleMain lets the click finish before the started intent is
        // read.
        main.findViewById<ImageView>(R.id.tibcsz).performClick()
        idleMain()
        val picker = start<ImagePickerActivity>(shadowOf(main).nextStartedActivity)
        // the first tile is the camera, the photos follow
        picker.findViewById<RecyclerView>(R.id.uvymr_xres).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.vchfru).performClick()
        picker.findViewById<TextView>(R.id.lqguied_zfcr).performClick()
        val opened = shadowOf(picker).nextStartedActivity
        assertEquals(ImageEditActivity::class.java.name, opened.component!!.className)
        assertEquals(path, opened.getStringExtra("imageUri"))
    }

    @Test
    fun theEditHubOpensTheCropAndEachStickerEditorWithItsType() {
        val path = storePhoto()
        val hub = start<ImageEditActivity>(Intent().putExtra("imageUri", path))
        hub.findViewById<TextView>(R.id.tiqa_time).performClick()
        idleMain()
        val crop = shadowOf(hub).nextStartedActivity
        assertEquals(CropActivity::class.java.name, crop.component!!.className)
        // The crop screen must receive the same path the hub was opened with.
        assertEquals(path, crop.getStringExtra("imageUri"))
        // Each editor button maps to the edit_type that its StickerEditActivity intent must carry.
        for ((button, type) in listOf(R.id.vzrxm_jmxcno to 1, R.id.gjaz to 2, R.id.kiwxf_yvajusw to 3)) {
            hub.findViewById<TextView>(button).performClick()
            idleMain()
            val editor = shadowOf(hub).nextStartedActivity
            assertEquals(StickerEditActivity::class.java.name, editor.component!!.className)
            assertEquals(type, editor.getIntExtra("edit_type", 0))
        }
    }

    @Test
    fun aCropThatComesBackGoesOnToTheNextEditor() {
        val hub = start<ImageEditActivity>(Intent().putExtra("imageUri", storePhoto(width = 80, height = 40)))
        hub.findViewById<TextView>(R.id.tiqa_time).performClick()
        idleMain()
        // The request is read as a for-result start, so its intent can be paired with the crop's
        // result in receiveResult below.
        val asked = shadowOf(hub).nextStartedActivityForResult
        val crop = start<CropActivity>(asked.intent)
        crop.findViewById<TextView>(R.id.tv_crop_done).performClick()
        // The crop's result code and intent are handed back to the hub as if the crop screen had
        // returned.
        shadowOf(hub).receiveResult(asked.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        hub.findViewById<TextView>(R.id.gjaz).performClick()
        idleMain()
        // The next editor must get the cropped 40x40 picture, not the 80x40 original, so the hub
        // has to replace its path when the crop result comes back.
        val handedOn = FileHelper.decodeBitmap(shadowOf(hub).nextStartedActivity.getStringExtra("imageUri"))!!
        assertEquals(40, handedOn.width)
        assertEquals(40, handedOn.height)
    }

    @Test
    fun twoPhotosMakeACollageAndOneIsRefused() {
        // Two photos of different single colours, so the set of paths passed on can be told apart.
        val red = storePhoto("red.png", Color.RED)
        val blue = storePhoto("blue.png", Color.BLUE)
        val pickerScreen = Robolectric.buildActivity(JigsawPicPickActivity::class.java).setup()
        val picker = pickerScreen.get()
        val grid = picker.findViewById<RecyclerView>(R.id.zevldpp_qcohl)
        fun tick(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.qlyjtj).performClick()
        val next = picker.findViewById<TextView>(R.id.pwwarg_qntp)

        tick(0)
        next.performClick()
        idleMain()
        // A single pick is refused with the toast checked here instead of going on.
        assertEquals("请选择至少2张图片", ShadowToast.getTextOfLatestToast())

        tick(1)
        // back on the picker, the picks are still ticked: tapping one again takes it off
        pickerScreen.pause().stop().restart().resume()
        idleMain()
        // Position 1 was already ticked, so this tap removes it and the counter must read "1"; the
        // next tap adds it back for two picks.
        tick(1)
        assertEquals("1", picker.findViewById<TextView>(R.id.gyzmmqi_whbxz).text.toString())
        tick(1)
        // The sleep outlasts the half-second throttle on the next button.
        Thread.sleep(600) // the next button takes one tap in half a second
        next.performClick()
        idleMain()
        // Advancing the looper clock by 1200 ms lets a delayed start of the preview run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        val opened = shadowOf(picker).nextStartedActivity
        assertEquals(PicPreviewActivity::class.java.name, opened.component!!.className)
        // The paths are compared as a set, so their order is not checked.
        assertEquals(setOf(red, blue), opened.getStringArrayListExtra("imageUriList")!!.toSet())

        val preview = start<PicPreviewActivity>(opened)
        val collage = preview.collage!!
        // the first layout is one column: one cell for each photo, one above the other
        assertEquals(2 * collage.width, collage.height)
        preview.findViewById<TextView>(R.id.tv_preview_save).performClick()
        // Saving from the preview must finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
    }

    @Test
    fun textAndStickerSavedByVipGoToTheAlbumAndANonVipSaveOpensTheVipPage() {
        val path = storePhoto()
        fun editor(type: Int) = start<StickerEditActivity>(Intent().putExtra("edit_type", type).putExtra("imageUri", path)).also { idleMain() }
        // Counts every image in the media store, including the photo that storePhoto added.
        fun photos() = RuntimeEnvironment.getApplication().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null, null, null, null)!!.use { it.count }

        val gate = editor(1)
        gate.findViewById<TextView>(R.id.wvrc_bfyg).performClick()
        val vip = shadowOf(gate).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component!!.className)
        // Without VIP, saving starts VipActivity for a result with request code 1001 and adds no
        // image, so the count stays at 1.
        assertEquals(1001, vip.requestCode)
        assertEquals(1, photos())

        UserManager.getInstance().userInfo = UserInfo().apply { isVip = 1 }
        val text = editor(1)
        text.findViewById<EditText>(R.id.pllayq).setText("你好")
        // This confirms the typed text onto the photo before the save.
        text.findViewById<ImageView>(R.id.jeuqrv_rhqrwg).performClick()
        val sticker = editor(2)
        // Tapping the first sticker in the list applies it.
        sticker.findViewById<RecyclerView>(R.id.snufjs).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        for (screen in listOf(text, sticker)) {
            screen.findViewById<TextView>(R.id.wvrc_bfyg).performClick()
            idleMain()
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
            // A successful save sets the result code to 200.
            assertEquals(200, shadowOf(screen).resultCode)
        }
        // The stored photo plus the text save and the sticker save give 1 + 2 = 3 images.
        assertEquals(3, photos())
    }

    @Test
    fun theBrushsEraseToggleSwitchesErasingOnAndOff() {
        val brush = start<StickerEditActivity>(Intent().putExtra("edit_type", 3).putExtra("imageUri", storePhoto()))
        val toggle = brush.findViewById<TextView>(R.id.taawhh_qltje)
        toggle.performClick()
        // The toggle's label switches between the two texts on each tap, showing whether erasing
        // is on.
        assertEquals("退出擦除", toggle.text.toString())
        toggle.performClick()
        assertEquals("擦除", toggle.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theColourEditorGetsTheUploadedPhotoAndChangesItsColour() {
        // The photo is 40x20, and the requested output below is 30x40, so the photo must be placed
        // inside the taller canvas.
        storePhoto(width = 40, height = 20)
        // A white ColorBean sets the first background colour, and size gives the output dimensions
        // checked below.
        val choose = start<ChoosePicActivity>(Intent().putExtra("colorBean", ColorBean("#FFFFFF", "白", false)).putExtra("size", Point(30, 40)))
        choose.findViewById<RecyclerView>(R.id.uvymr_xres).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.vchfru).performClick()
        choose.findViewById<TextView>(R.id.lqguied_zfcr).performClick()
        // The upload is handled off the main thread; peek leaves the intent on the queue so the
        // next line can still take it.
        waitUntil { shadowOf(choose).peekNextStartedActivity() != null }
        val opened = shadowOf(choose).nextStartedActivity
        assertEquals(ColourEditor::class.java.name, opened.component!!.className)

        val editor = start<ColourEditor>(opened)
        // The result takes its 30x40 size from the size extra, not from the photo.
        val photo = editor.result()!!
        assertEquals(30, photo.width)
        assertEquals(40, photo.height)
        // (15, 2) lies above the photo, where the background colour shows.
        assertEquals(Color.WHITE, photo.getPixel(15, 2)) // above the photo, the chosen colour
        val grey = photo.getPixel(15, 38) // the photo as the replacement renders it
        // The source photo is pure red (blue 0), so equal red and blue show that the pixel came
        // from the rendered result, not the input.
        assertEquals(Color.red(grey), Color.blue(grey))

        // Tapping position 2 in the colour list must change the background to the colour checked
        // on the next line.
        editor.findViewById<RecyclerView>(R.id.rv_editor_colors).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Color.parseColor("#E23838"), editor.result()!!.getPixel(15, 2))

        editor.findViewById<TextView>(R.id.tv_editor_more).performClick()
        // The cast fails unless the picker dialog is showing, because latestDialog returns only a
        // dialog that is up.
        val picker = latestDialog() as ColorPickerDialog
        idleMain()
        picker.findViewById<RecyclerView>(R.id.qycco).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Picking item 3 must set the editor's colour string and close the picker.
        assertEquals("#0C71FF", editor.color)
        assertFalse(picker.isShowing)
    }
}
