/*
 * A single shared list of screens; each screen registers its own lifecycle callback and leaves the
 * list when it is destroyed.
 */
package app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The open screens: each screen that starts here is kept until it is destroyed, and clear()
 * closes them all.
 */
class ActivityStack private constructor() {
    private val activities = mutableListOf<Activity>()

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance() = instance
    }

    fun start(activity: Activity) {
        // A screen already kept is skipped, so it never gets a duplicate entry or a second
        // callback.
        if (activity in activities) return
        activities.add(activity)
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                // The callbacks hear about every screen in the app, so only this screen's
                // destruction is acted on.
                if (a !== activity) return
                activities.remove(activity)
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }

    fun clear() {
        // Iterates over a copy, so a screen leaving the list while being finished cannot disturb
        // the loop.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }
}
