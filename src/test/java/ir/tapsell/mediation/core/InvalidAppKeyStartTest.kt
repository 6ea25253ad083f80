package ir.tapsell.mediation.core

import ads.runtime.MediationInitProvider
import ads.runtime.MediationRegistry
import android.os.Bundle
import android.util.Log
import app.core.AdController
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * A start with an invalid app key, in a class (and so a JVM) of its own: the core start it leaves running would
 * reach the next start's work.
 */
@RunWith(RobolectricTestRunner::class)
class InvalidAppKeyStartTest {
    @Test
    fun invalidAppKeyIsLoggedAndStopsTheMediator() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("tapsell_store", 0).edit().putString("sdk-config", """{"apiBaseUrl":"http://127.0.0.1:9/"}""").commit()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("ir.tapsell.mediation.APPLICATION_KEY", "not-a-valid-key") }
        Robolectric.setupContentProvider(MediationInitProvider::class.java)
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.msg == "Invalid mediation app key provided in application manifest" })
        assertNull(MediationRegistry.getComponent(AdController::class.java))
    }
}
