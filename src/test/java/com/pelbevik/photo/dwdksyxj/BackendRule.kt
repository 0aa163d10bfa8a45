package com.pelbevik.photo.dwdksyxj

import backend.ReplacementBackend
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * Starts the replacement backend (stubs/backend) in this JVM and points the app at it; stops
 * both it and Koin after the test.
 */
class BackendRule : ExternalResource() {
    lateinit var backend: ReplacementBackend

    override fun before() {
        backend = ReplacementBackend.start("stubs/backend")
        System.setProperty("app.api.base_url", backend.baseUrl())
    }

    override fun after() {
        backend.stop()
        System.clearProperty("app.api.base_url")
        stopKoin()
    }
}
