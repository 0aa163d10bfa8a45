package com.pelbevik.photo.dwdksyxj

import backend.ReplacementBackend
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * Starts the replacement backend (stubs/backend) in this JVM and points the app at it; stops
 * it and Koin after the test, and forgets the signed-in user.
 */
class BackendRule : ExternalResource() {
    lateinit var backend: ReplacementBackend

    override fun before() {
        useMainThreadSchedulers()
        backend = ReplacementBackend.start("stubs/backend")
        System.setProperty("app.api.base_url", backend.baseUrl())
    }

    override fun after() {
        // the app's singletons outlive a test in Robolectric's sandbox
        app.config.common.UserManager.getInstance().userInfo = null
        com.umeng.commonsdk.UMConfigure.inited = false
        backend.stop()
        System.clearProperty("app.api.base_url")
        stopKoin()
    }
}

/**
 * RxJava 1's own schedulers look for android.os.Build outside Robolectric's sandbox, where it
 * cannot load: the app's throttled clicks run on the main thread's scheduler instead.
 */
fun useMainThreadSchedulers() {
    try {
        rx.plugins.RxJavaPlugins.getInstance().registerSchedulersHook(object : rx.plugins.RxJavaSchedulersHook() {
            override fun getComputationScheduler() = rx.android.schedulers.AndroidSchedulers.mainThread()
            override fun getIOScheduler() = rx.android.schedulers.AndroidSchedulers.mainThread()
            override fun getNewThreadScheduler() = rx.android.schedulers.AndroidSchedulers.mainThread()
        })
    } catch (alreadyRegistered: IllegalStateException) {
        // registered for an earlier test in this sandbox
    }
}
