package app.billboard

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ad.request.AdNetworkListener
import ad.request.BannerSize
import ad.request.MediationBannerRequest
import ad.request.MediationRewardedRequest
import ads.runtime.MediationRegistry
import adtype.AdRequestCallback
import app.core.AdController
import com.sun.net.httpserver.HttpServer
import core.CoreComponent
import ir.tapsell.mediation.MediationHost
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.ad.load.AdRequestRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/** The billboard network starts with the mediator, loads one ad and n ads, maps them, and answers failures. */
@RunWith(RobolectricTestRunner::class)
class BillboardLoadTest {
    /** Per mediation request id: "loaded", or "failed <message>". */
    private val answers = ConcurrentHashMap<String, String>()
    private val listener = object : AdNetworkListener {
        override fun onAdLoaded(requestId: String, subNetworksResponse: List<AdNetworkFillResponse>) { answers[requestId] = "loaded" }
        override fun onAdFailed(requestId: String, message: String, subNetworksResponse: List<AdNetworkFillResponse>) { answers[requestId] = "failed $message" }
    }

    private fun MediationHost.awaitAnswers(vararg ids: String) = ids.map { id ->
        repeat(50) { if (!answers.containsKey(id)) run(100) }
        answers[id] ?: "no answer"
    }

    @Test
    fun billboardStartsLoadsAndMapsAdsAndAnswersFailures() {
        // The billboard ads come from example/data (zone b001: rewarded, b002: banner), served by a stand-in whose
        // address the network reads from its stored config when it starts.
        val serve = billboardStandIn()
        val host = billboardHost()
        val networks = MediationRegistry.getComponent(AdController::class.java)!!.adNetworkRegistry

        // Init: the mediation holds the network's five adapters.
        val adapters = networks.initializedAdapters[AdNetwork.Name.Tapsell].orEmpty().associateBy { it.type }
        assertEquals(mapOf(AdRequestCallback.REWARDED to RewardedAdapter::class.java, AdRequestCallback.INTERSTITIAL to InterstitialAdapter::class.java,
            AdRequestCallback.APP_OPEN to AppOpenAdapter::class.java, AdRequestCallback.BANNER to AdAdapter::class.java, AdRequestCallback.NATIVE to NativeAdRouter::class.java),
            adapters.mapValues { it.value.javaClass })
        val cache = AdRequestRegistry.instance!!.adCache
        fun AdPage.shape() = tag + elements.map { "${it.javaClass.simpleName}:${it.tag}" }

        // One ad: asked of the serve API, mapped (pages, elements, reward pages) and kept under the id the request got.
        val rewarded = adapters[AdRequestCallback.REWARDED] as RewardedAdapter
        rewarded.loadRewarded(MediationRewardedRequest(listOf("m1"), "cccc0000000000000000b001"), null, listener)
        assertEquals(listOf("loaded"), host.awaitAnswers("m1"))
        assertTrue(serve.received.any { it.startsWith("POST /api/v1/billboard/ad ") && "cccc0000000000000000b001" in it })
        val ad = cache[rewarded.adIds["m1"]]!!
        assertEquals(AdRequestCallback.REWARDED, ad.type)
        assertEquals(listOf("offer[ButtonElement:install, IconElement:mute]", "reward[ButtonElement:close]"), ad.pages.map { it.shape() })
        assertEquals(listOf("reward"), ad.rewardPages.map { it.tag })
        val install = ad.pages[0].elements[0] as ButtonElement
        assertEquals(listOf("Install", 0xFF1E88E5.toInt(), 0xFFFFFFFF.toInt()), listOf(install.text, install.backgroundColor, install.textColor))
        val mute = ad.pages[0].elements[1] as IconElement
        assertEquals(listOf("speaker_on", "speaker_off"), listOf(mute.name, mute.alternateIconName))

        // n ads: two banner requests are answered by one call for two ads, two distinct ads of the requested size.
        val banner = adapters[AdRequestCallback.BANNER] as AdAdapter
        banner.loadBanner(MediationBannerRequest(listOf("b1", "b2"), "cccc0000000000000000b002", BannerSize.BANNER_320_50), null, listener)
        assertEquals(listOf("loaded", "loaded"), host.awaitAnswers("b1", "b2"))
        assertEquals(1, serve.received.count { it.startsWith("POST /api/v1/billboard/ads ") })
        val banners = listOf("b1", "b2").map { cache[banner.requestIds[it]]!! }
        assertNotEquals(banners[0].adId, banners[1].adId)
        banners.forEach {
            assertEquals(AdRequestCallback.BANNER, it.type)
            assertEquals("banner[ButtonElement:open]", it.pages.single().shape())
            assertEquals("Banner BANNER_320_50", (it.pages[0].elements[0] as ButtonElement).text)
            assertTrue(it.rewardPages.isEmpty())
        }

        // No fill: the stand-in has no ad for the zone (404); the request fails.
        rewarded.loadRewarded(MediationRewardedRequest(listOf("m2"), "cccc0000000000000000b0ff"), null, listener)
        val noFill = host.awaitAnswers("m2").single()
        assertTrue(noFill, noFill.startsWith("failed") && "404" in noFill)

        // A server error (500) fails every request waiting for the call.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
            start()
        }
        val core = MediationRegistry.getComponent(CoreComponent::class.java)!!
        val config = BillboardConfigStorage(core.persistentStorage, core.moshiAdapters)
        config.mergeConfig(mapOf("serveApiBaseUrl" to "http://127.0.0.1:${failing.address.port}/"))
        val sender = EventSender(core.deviceInfoModelProvider, config, core.moshiAdapters, core.serviceGenerator)
        AdLoadDispatcher(AdLoader(sender, AdRequestRegistry.instance!!)).loadAd(AdRequest.Interstitial("cccc0000000000000000b001"), listOf("e1", "e2"),
            MediationListener(banner, listener))
        host.awaitAnswers("e1", "e2").forEach { assertTrue(it, it.startsWith("failed") && "500" in it) }
        failing.stop(0)
        serve.stop()
        host.backend.stop()
    }
}
