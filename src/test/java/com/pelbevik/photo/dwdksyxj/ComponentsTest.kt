/*
 * Robolectric tests that drive small app components on their own: the permission and confirm
 * dialogs, the search history store, bitmap merging and EXIF-aware decoding, the notification
 * channel check, the progress dialog fragment and the colour circle view. Each test builds a live
 * activity or uses the application context and cache directory. It calls the component directly
 * through show, clicks, key events or draw. It then asserts on the shown text, the showing state,
 * callback counts, bitmap sizes or a pixel. JUnit applies the BackendRule property to every test
 * before it runs.
 */
package com.pelbevik.photo.dwdksyxj

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Bitmap
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import app.common.NotificationHelper
import app.common.SearchHistoryManager
import app.dialog.popup.DeleteConfirmDialog
import app.dialog.popup.DismissDialog
import app.dialog.popup.PermissionDialog
import app.dialog.popup.PermissionRequestDialog
import app.image.compress.BitmapCallback
import app.image.compress.BitmapUtils
import com.camera.ui.common.widget.CircleColorView
import com.syderia.camera.home.ProgressDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    /**
     * The annotation targets the getter because JUnit only looks for public rule fields or
     * methods, and a Kotlin property's backing field is private.
     */
    @get:Rule
    val server = BackendRule()

    @Test
    fun permissionNoticeByCodeShowsOnceAndBackClosesItsScreenWhileTheTypedOneNamesItsPermission() {
        // setup() drives the activity through create, start and resume, so the dialog has a live
        // window to attach to.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The owner activity is set so the back key handling has a screen to finish; the String
        // "1" overload must show the name checked below.
        val notice = PermissionDialog(screen, "1").apply { setOwnerActivity(screen) }
        notice.show()
        assertEquals("存储权限", notice.findViewById<TextView>(R.id.tv_permission_name).text.toString())
        // Back goes straight to onKeyDown, not through view dispatch, and must finish the owner
        // screen.
        notice.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(screen.isFinishing)
        notice.dismiss()
        // Showing again after a dismiss must do nothing: the notice appears at most once per
        // instance.
        notice.show()
        assertFalse(notice.isShowing)

        // The Int overload is a separate constructor path, and its layout shows a title under a
        // different view id from the String form.
        val location = PermissionDialog(Robolectric.buildActivity(Activity::class.java).setup().get(), 3)
        location.show()
        assertEquals("位置权限使用说明", location.findViewById<TextView>(R.id.pohtwwm).text.toString())
    }

    @Test
    fun confirmDialogsShowTheirTextAndConfirmOnlyThroughTheirConfirmButtonAndTheNoticeCloses() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        var confirmed = 0
        // Type 3 must produce content that mentions the permission text checked on the next line.
        val request = PermissionRequestDialog(screen, 3).apply {
            setCallback(object : PermissionRequestDialog.OnConfirmListener {
                override fun onConfirm() { confirmed++ }
            })
            show()
        }
        assertTrue(request.findViewById<TextView>(R.id.tv_request_content).text.contains("定位权限"))
        // Cancel must close the dialog without calling onConfirm, so the counter stays at 0.
        request.findViewById<TextView>(R.id.tv_request_cancel).performClick()
        assertFalse(request.isShowing)
        assertEquals(0, confirmed)

        // The same counter is reused, so after the confirm click it must read exactly 1.
        val delete = DeleteConfirmDialog(screen, "删除这张图片？").apply {
            setCallback(object : DeleteConfirmDialog.OnConfirmListener {
                override fun onConfirm() { confirmed++ }
            })
            show()
        }
        assertEquals("删除这张图片？", delete.findViewById<TextView>(R.id.tv_delete_hint).text.toString())
        delete.findViewById<TextView>(R.id.tv_delete_confirm).performClick()
        assertEquals(1, confirmed)
        assertFalse(delete.isShowing)

        // DismissDialog takes no callback; clicking its button only has to close it.
        val notice = DismissDialog(screen).apply { show() }
        notice.findViewById<TextView>(R.id.iuuxgat).performClick()
        assertFalse(notice.isShowing)
    }

    @Test
    fun searchHistoryKeepsEachNameOnceNewestLast() {
        // The first instance is thrown away, so the list read below can only come from storage
        // that the manager persists.
        SearchHistoryManager().apply {
            addHistory("a")
            addHistory("b")
            addHistory("a")
        }
        val history = SearchHistoryManager()
        // Adding "a", "b", "a" gives ["b", "a"]: the repeated "a" loses its old place and is
        // appended as the newest entry.
        assertEquals(listOf("b", "a"), history.getHistory())
        // removeHistory returns the list left after the removal.
        assertEquals(listOf("a"), history.removeHistory("b"))
        history.clearHistory()
        assertTrue(history.getHistory().isEmpty())
    }

    @Test
    fun mergingStacksThePicturesCentredOnTheWidest() {
        val dir = org.robolectric.RuntimeEnvironment.getApplication().cacheDir
        // Local helper that writes a blank ARGB PNG of the given size into the cache directory and
        // returns the file.
        fun png(name: String, width: Int, height: Int) = File(dir, name).apply {
            outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        var merged: Bitmap? = null
        // The assertions read merged as soon as mergeFiles returns, so this test needs onSuccess
        // to be called before the call returns.
        BitmapUtils.mergeFiles(listOf(png("a.png", 40, 30), png("b.png", 20, 10)), object : BitmapCallback() {
            override fun onSuccess(bitmap: Bitmap?) {
                merged = bitmap
            }
        })
        // Pictures of 40x30 and 20x10 stack to a width of 40 (the widest) and a height of 30 + 10
        // = 40.
        assertEquals(40, merged!!.width)
        assertEquals(40, merged!!.height)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoTakenSidewaysIsTurnedByItsExifOrientation() {
        val file = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "side.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // With no orientation tag, the 40x20 picture decodes unchanged.
        assertEquals(40, BitmapUtils.decodeFileOriented(file)!!.width)
        ExifInterface(file).apply {
            // The rotate-90 tag is written into the file itself, so the next decode must swap the
            // sides to 20x40.
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        val turned = BitmapUtils.decodeFileOriented(file)!!
        assertEquals(20, turned.width)
        assertEquals(40, turned.height)
    }

    @Test
    fun aNotificationChannelCountsAsEnabledOnlyOnceItExistsWithAnImportance() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(NotificationManager::class.java)
        // No channel exists yet, so the result is false.
        assertFalse(NotificationHelper.isChannelEnabled(context, "news"))
        manager.createNotificationChannel(NotificationChannel("news", "news", NotificationManager.IMPORTANCE_DEFAULT))
        assertTrue(NotificationHelper.isChannelEnabled(context, "news"))
        // This channel exists but has IMPORTANCE_NONE, and it must still count as disabled.
        manager.createNotificationChannel(NotificationChannel("quiet", "quiet", NotificationManager.IMPORTANCE_NONE))
        assertFalse(NotificationHelper.isChannelEnabled(context, "quiet"))
    }

    @Test
    fun theProgressDialogShowsAgainWithItsNewTextAfterACancelAndAfterAnEarlyDismiss() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val progress = ProgressDialogFragment.newInstance()
        // idleMain after each show lets the fragment transaction commit before the next step.
        progress.show(screen.supportFragmentManager, R.string.fnnnlb, true)
        idleMain()
        // A second show while the dialog is up must replace its text, as the assertion on that
        // text below shows.
        progress.show(screen.supportFragmentManager, R.string.lkcfm, true)
        idleMain()
        assertTrue(progress.dialog!!.isShowing)
        assertEquals(screen.getString(R.string.lkcfm), progress.requireView().findViewById<TextView>(R.id.zcpbij).text.toString())
        // After a cancel, a later show must bring the dialog back.
        progress.dialog!!.cancel()
        idleMain()
        progress.show(screen.supportFragmentManager, R.string.fnnnlb, true)
        idleMain()
        assertTrue(progress.dialog!!.isShowing)

        val early = ProgressDialogFragment.newInstance()
        // A dismiss before the fragment was ever shown must not block a later show.
        early.dismiss()
        early.show(screen.supportFragmentManager, R.string.fnnnlb)
        idleMain()
        assertTrue(early.dialog!!.isShowing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aWhiteColourCircleStaysWhiteWhenDrawnAgain() {
        val circle = CircleColorView(Robolectric.buildActivity(Activity::class.java).setup().get())
        circle.circleColor = "#FFFFFF"
        circle.layout(0, 0, 20, 20)
        val picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        // The bitmap is erased to black and drawn on twice; only the second result is checked, so
        // a repeated draw must not change the colour.
        repeat(2) {
            picture.eraseColor(android.graphics.Color.BLACK)
            circle.draw(android.graphics.Canvas(picture))
        }
        // (10, 10) is the centre of the 20x20 layout.
        assertEquals(android.graphics.Color.WHITE, picture.getPixel(10, 10))
    }
}
