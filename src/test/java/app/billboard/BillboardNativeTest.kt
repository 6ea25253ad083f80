package app.billboard

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.billboard.unity.Billboard
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A native ad from the billboard stand-in (example/data): the game draws it and reports through the bridge. */
@RunWith(RobolectricTestRunner::class)
class BillboardNativeTest {
    @Test
    fun nativeAdIsGivenToTheGameAndItsImpressionAndClickAreReported() {
        val billboard = billboardStandIn()
        val zone = "cccc0000000000000000b004"
        val host = billboardHost(zone)

        Tapsell.requestNativeAd("r1", zone)
        host.run(2000)
        val adId = host.adIds("r1").single()

        // The show hands the game the first page's tagged elements and the billboard ad id.
        Tapsell.showNativeAd(adId)
        host.run(1000)
        val show = host.unity.single { it.startsWith("OnBillboardNativeAdShow") && adId in it }
        assertTrue(show, "\"title\":\"Example App\"" in show && "\"callToActionText\":\"Install\"" in show && "callback/logo.png" in show)
        val billboardAdId = Regex("\"content\":\\{\"adId\":\"([^\"]+)\"").find(show)!!.groupValues[1]

        // An unknown element tag only logs a warning; the CTA's click is reported.
        Billboard.onNativeAdClick(billboardAdId, "NO_SUCH_TAG")
        Billboard.onNativeAdImpression(billboardAdId)
        host.run(1500)
        assertFalse(host.unity.contains("OnAdClicked $adId"))
        Billboard.onNativeAdClick(billboardAdId, "NATIVE_AD_CTA")
        host.run(1500)
        assertTrue(host.unity.contains("OnAdImpression $adId"))
        assertTrue(host.unity.contains("OnAdClicked $adId"))
        val events = billboard.received.filter { it.startsWith("POST /api/v1/billboard/events") }.joinToString()
        assertTrue(events, "\"type\":\"IMPRESSION\"" in events && "\"elementTag\":\"NATIVE_AD_CTA\",\"type\":\"CLICK\"" in events)

        Tapsell.destroyNativeAd(adId)
        host.run(500)
        assertTrue(host.unity.any { it.startsWith("OnBillboardNativeAdDestroy") && billboardAdId in it })
        billboard.stop()
        host.backend.stop()
    }
}
