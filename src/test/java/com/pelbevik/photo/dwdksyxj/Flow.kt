package com.pelbevik.photo.dwdksyxj

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.helper.permission.getPermissionExternal
import org.robolectric.RuntimeEnvironment
import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper until the condition holds (requests reach the backend on other threads). */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("condition not reached in $timeoutMs ms")
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

inline fun <reified T : Activity> start(intent: Intent? = null): T =
    (if (intent == null) Robolectric.buildActivity(T::class.java) else Robolectric.buildActivity(T::class.java, intent)).setup().get()

/** The screen the activity started last, as a class name. */
fun Activity.nextStarted(): String? = shadowOf(this).nextStartedActivity?.component?.className

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** A photo of one colour put in the device's store, as the camera would put it there; its path. */
fun storePhoto(name: String = "red.png", color: Int = android.graphics.Color.RED, width: Int = 40, height: Int = 30): String {
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, name)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*getPermissionExternal())
    resolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use {
        it.moveToFirst()
        return it.getString(0)
    }
}

/** The main screen's Mine tab, once it has been opened. */
fun com.camera.ui.MainActivity.mine(): com.evbelix.oosidjkzls.account.MineFragment =
    supportFragmentManager.fragments.filterIsInstance<com.evbelix.oosidjkzls.account.MineFragment>().single()

/** The Mine tab's menu row with this title. */
fun com.evbelix.oosidjkzls.account.MineFragment.row(title: String) =
    requireView().findViewById<android.widget.LinearLayout>(R.id.ll_mine_menu).let { menu ->
        (0 until menu.childCount).map { menu.getChildAt(it) as android.widget.TextView }.first { it.text == title }
    }
