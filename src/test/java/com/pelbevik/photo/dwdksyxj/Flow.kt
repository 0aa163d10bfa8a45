package com.pelbevik.photo.dwdksyxj

import android.app.Activity
import android.app.Dialog
import android.content.Intent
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
