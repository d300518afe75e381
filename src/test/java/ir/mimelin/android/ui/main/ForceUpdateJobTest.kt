package ir.mimelin.android.ui.main

import ir.mimelin.android.ui.main.view.ForceUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.WithStandInBackend

/** The main screen's force update: the app's build is one the backend no longer serves. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateJobTest : WithStandInBackend() {

    companion object {
        /** Before the app starts: its version check is made when the application is created. */
        @JvmStatic
        @BeforeClass
        fun noLongerServed() {
            WithStandInBackend.backend.catalogue.minimumBuild = Int.MAX_VALUE
        }
    }

    @Test
    fun aVersionNoLongerServedLeavesTheMainScreenForTheUpdateScreenWithTheServersMessage() {
        val host = AppHost(backend)
        host.signIn()
        host.run(1500)
        assertEquals(ForceUpdateActivity::class.java, host.activity.javaClass)
        assertTrue(host.visibleText().toString(), host.visibleText().any { "${backend.catalogue.latestBuild}" in it })
    }
}
