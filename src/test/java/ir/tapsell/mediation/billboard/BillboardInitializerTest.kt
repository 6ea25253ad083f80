package ir.tapsell.mediation.billboard

import adtype.AdRequestCallback
import ads.runtime.MediationInitProvider
import ads.runtime.MediationRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.adapter.AdapterRegistry
import app.billboard.Billboard
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterCallback
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillboardInitializerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun initHandsTheFourAdaptersToTheMediationAndSchedulesTheConfigFetch() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        MediationRegistry.mediationApplicationId = "app-1"
        // The start builds and registers the billboard component as one of the mediator's sub-components.
        Robolectric.setupContentProvider(MediationInitProvider::class.java)
        val component = MediationRegistry.getComponent(Billboard::class.java)
        assertNotNull("Billboard component registered", component)

        var handed: AdapterRegistry? = null
        BillboardInitializer().apply { this.component = component!! }.initialize(
            app, AdNetworkConfig(AdNetwork.Name.Tapsell, "app-1"),
            object : AdapterCallback {
                override fun onSuccess(registry: AdapterRegistry) { handed = registry }
                override fun onFailure(message: String) = throw AssertionError(message)
            }
        )

        assertEquals(AdNetwork.Name.Tapsell, handed!!.adNetwork)
        assertEquals(
            setOf(AdRequestCallback.REWARDED, AdRequestCallback.INTERSTITIAL, AdRequestCallback.BANNER, AdRequestCallback.NATIVE),
            handed!!.map.keys
        )
        assertEquals(component!!.rewardedAdapter, handed!!.map[AdRequestCallback.REWARDED])
        assertFalse(
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("billboard_one_time_config_fetch_task").get().isEmpty()
        )
    }
}
