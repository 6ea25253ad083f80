package ir.tapsell.mediation

import ads.runtime.MediationRegistry
import app.core.AdController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediatorStartTest {
    @Test
    fun startRegistersMediatorFetchesNetworksAndWaterfalls() {
        val host = MediationHost(mapOf(
            "ad-networks/default.json" to """{"adNets":[{"name":"Legacy","appKey":"k1"}]}""",
            "waterfalls/cccc00000000000000000001.json" to WATERFALL,
        ))
        host.run(3000)
        println(host.backend.received); println(MediationRegistry.getComponent(AdController::class.java)?.adNetworkManager?.enabledAdNetworksStorage?.toList())
        val mediator = MediationRegistry.getComponent(AdController::class.java)!!
        assertEquals("0123456789abcdef01234567", MediationRegistry.mediationApplicationId)
        assertEquals(listOf("Legacy"), mediator.adNetworkManager.enabledAdNetworksStorage.map { it.name.name })
        assertTrue(mediator.waterfallRequestContext.waterfallHandle.containsKey("cccc00000000000000000001"))
        Tapsell.requestInterstitialAd("r1", "cccc00000000000000000001")
        host.run(3000)
        println(host.unity)
    }

    companion object {
        const val WATERFALL = """{"waterfallId":"wf1","adType":"INTERSTITIAL","waterfall":[
            {"jsonType":"INTERSTITIAL","adNetwork":"Other","zoneId":"z","gapTime":0,"timeout":1000}]}"""
    }
}
