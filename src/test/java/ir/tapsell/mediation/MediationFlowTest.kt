package ir.tapsell.mediation

import ad.request.AdNetworkListener
import ad.request.MediationInterstitialRequest
import ads.runtime.MediationRegistry
import android.app.Activity
import app.adapter.AdapterListener
import app.adapter.InterstitialAdapter
import app.core.AdController
import completion.CompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mediator over the backend stand-in, with a fake interstitial adapter of the "Tapsell" network. */
@RunWith(RobolectricTestRunner::class)
class MediationFlowTest {
    /** Fails zones named "nofill", fills the others; a show gives impression and a completed close. */
    object FakeInterstitial : InterstitialAdapter() {
        val loads: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
        override fun loadInterstitial(mediationRequest: MediationInterstitialRequest, activity: Activity?, listener: AdNetworkListener) {
            loads += mediationRequest.zoneId
            mediationRequest.mediationRequestIds.forEach {
                if ("nofill" in mediationRequest.zoneId) listener.onAdFailed(it, "no fill", emptyList())
                else if ("slow" !in mediationRequest.zoneId) listener.onAdLoaded(it, emptyList())
            }
        }

        override fun fetchInterstitial(placementId: String, adOptions: AdOptions.Interstitial?, activity: Activity, callback: AdapterListener.Interstitial) {
            callback.onAdImpression()
            callback.onAdClosed(CompletionState.COMPLETED)
        }
    }

    /** One entry per network, in order: the first network gets the first zone. */
    private fun waterfall(vararg zones: String) = """{"waterfallId":"wf","adType":"INTERSTITIAL","waterfall":[""" +
        zones.mapIndexed { i, zone -> """{"jsonType":"INTERSTITIAL","adNetwork":"${NETWORKS[i]}","zoneId":"$zone","gapTime":0,"timeout":500}""" }
            .joinToString(",") + "]}"

    @Test
    fun mediatorStartsRequestsRunTheWaterfallAndShowsReport() {
        val host = MediationHost(mapOf(
            "ad-networks/default.json" to """{"adNets":[{"name":"Tapsell","appKey":"k1"}]}""",
            "waterfalls/aaaa00000000000000000001.json" to waterfall("nofill", "fill"),
            "waterfalls/aaaa00000000000000000002.json" to waterfall("nofill"),
            "waterfalls/aaaa00000000000000000003.json" to waterfall("slow", "fill"),
        ), config = ""","mediationReportRequestChunkCount":2,"mediationReportInterval":100""")
        host.run(3000)
        // Start: app key, ad networks fetched and kept, default waterfalls stored.
        val mediator = MediationRegistry.getComponent(AdController::class.java)!!
        assertEquals("0123456789abcdef01234567", MediationRegistry.mediationApplicationId)
        assertEquals(listOf(AdNetwork.Name.Tapsell), mediator.adNetworkManager.enabledAdNetworksStorage.map { it.name })
        assertTrue(mediator.waterfallRequestContext.waterfallHandle.containsKey("aaaa00000000000000000002"))
        // The start ends once no network is pending; the fake adapters then stand in for the networks.
        host.awaitNetworks()
        NETWORKS.forEach { mediator.adNetworkRegistry.initializedAdapters[AdNetwork.Name.valueOf(it)] = listOf(FakeInterstitial) }

        // The waterfall's order: the first network fails, the next one fills.
        Tapsell.requestInterstitialAd("r1", "aaaa00000000000000000001")
        host.run(3000)
        assertEquals(listOf("nofill", "fill"), FakeInterstitial.loads)
        val success = host.unity.single { it.startsWith("OnSuccessfulRequest") }
        assertTrue(success, success.contains("\"requestId\":\"r1\""))
        val adId = Regex("\"adId\":\"([^\"]+)\"").find(success)!!.groupValues[1]

        // All networks fail: the game hears the failure with each network's message.
        Tapsell.requestInterstitialAd("r2", "aaaa00000000000000000002")
        host.run()
        assertTrue(host.unity.any { it.startsWith("OnFailedRequest {\"requestId\":\"r2\"") && "no fill" in it })

        // A network that answers nothing: the next one is asked after its timeout.
        FakeInterstitial.loads.clear()
        Tapsell.requestInterstitialAd("r3", "aaaa00000000000000000003")
        host.run()
        assertEquals(listOf("slow", "fill"), FakeInterstitial.loads)
        assertTrue(host.unity.any { it.startsWith("OnSuccessfulRequest {\"requestId\":\"r3\"") })

        // Input checks: a null request id and an invalid zone id are dropped.
        val before = host.unity.size
        Tapsell.requestInterstitialAd(null, "aaaa00000000000000000001")
        Tapsell.requestInterstitialAd("r4", "not-a-zone")
        host.run(300)
        assertEquals(before, host.unity.size)

        // Show: impression and close reach the game, then the reports reach the backend in chunks.
        Tapsell.showInterstitialAd(adId)
        host.run()
        assertTrue(host.unity.contains("OnAdImpression $adId"))
        assertTrue(host.unity.any { it.startsWith("OnAdClosed") && adId in it && "COMPLETED" in it })
        // An ad shown once, or an unknown ad id, fails its show.
        Tapsell.showInterstitialAd(adId)
        Tapsell.showInterstitialAd("no-such-ad")
        host.run()
        assertEquals(2, host.unity.count { it.startsWith("OnFailedShow") })
        host.run(2000)
        val posts = host.received("POST /api/v1/reports/")
        assertTrue(posts.size >= 2)
        posts.forEach { assertTrue(it, Regex("\"type\":\"").findAll(it).count() in 1..2) }
        assertTrue(posts.any { "\"state\":\"CLOSED\"" in it })

        // Consent: stored, and sent in the privacy settings of the next waterfall request.
        Tapsell.setUserConsent(true)
        host.run(500)
        Tapsell.requestInterstitialAd("r5", "aaaa00000000000000000001")
        host.run()
        assertTrue(host.received("POST /api/v1/waterfalls/").last().contains("\"userConsentStatus\":\"APPROVED\""))

        // A waterfall asked for an unknown zone: the stand-in answers 404 and the task asks again later.
        Tapsell.requestInterstitialAd("r6", "ffff00000000000000000001")
        host.run()
        assertTrue(host.received("POST /api/v1/waterfalls/0123456789abcdef01234567/ffff00000000000000000001").isNotEmpty())
        assertTrue(host.unity.none { "r6" in it })

        // The app key's checks: an invalid key, or none, stops the mediator's start.
        for (key in listOf("0123-not-a-key", null)) {
            host.metaData.putString("ir.tapsell.mediation.APPLICATION_KEY", key)
            // The key is read once per run: the cached reader is dropped so the manifest is read again.
            app.waterfall.PrefsStoreHolder.instance = null
            app.waterfall.ApplicationKeyReaderHolder.instance = null
            try {
                MediatorInitializer().preInitialize(host.app)
                throw AssertionError("accepted $key")
            } catch (expected: TapsellManifestException) {
            }
        }
    }

    companion object {
        val NETWORKS = listOf("Tapsell", "Mintegral")
    }
}
