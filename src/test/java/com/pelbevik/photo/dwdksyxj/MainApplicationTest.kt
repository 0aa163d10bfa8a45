/*
 * Checks that the application Robolectric creates is MainApplication, and that starting it leaves
 * a Koin context and stores the channel default under cpt_chl.
 */
package com.pelbevik.photo.dwdksyxj

import app.util.common.PrefsStore
import com.core.di.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @After
    fun tearDown() {
        // Stops the global Koin context so the next test's application can start it again.
        stopKoin()
    }

    @Test
    fun startsKoinAndStoresTheChannel() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertNotNull(GlobalContext.getOrNull())
        assertEquals("default", PrefsStore.getString("cpt_chl"))
    }
}
