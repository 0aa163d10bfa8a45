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
        backend = ReplacementBackend.start("stubs/backend")
        System.setProperty("app.api.base_url", backend.baseUrl())
    }

    override fun after() {
        // the app's singletons outlive a test in Robolectric's sandbox
        app.config.common.AdConfigManager.getInstance().userInfo = null
        com.umeng.commonsdk.UMConfigure.inited = false
        backend.stop()
        System.clearProperty("app.api.base_url")
        stopKoin()
    }
}
