/*
 * Runs the legacy network end to end through the public Tapsell calls, on a MediationHost built
 * from in-memory config files. Each placement has a waterfall with a single Legacy entry. The test
 * waits for the adapter to initialize and for the ads to load. It then shows a rewarded, a banner
 * and a native ad and checks the messages the game side receives in host.unity.
 */
package adapter.legacy

import ads.runtime.MediationRegistry
import android.view.ViewGroup
import app.core.AdController
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.MediationHost
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adapter.legacy.unity.Legacy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The legacy network's ads through the mediation, as the game requests and shows them. */
@RunWith(RobolectricTestRunner::class)
class LegacyMediationTest {
    /**
     * Builds a one-entry waterfall with gapTime 0 and timeout 5000. The zone id picks how the
     * legacy side behaves.
     */
    private fun waterfall(type: String, zone: String) = """{"waterfallId":"wf","adType":"$type","waterfall":[""" +
        """{"jsonType":"$type","adNetwork":"Legacy","zoneId":"$zone","gapTime":0,"timeout":5000}]}"""

    private lateinit var host: MediationHost

    @Test
    fun rewardedBannerAndNativeAdsRequestShowAndReport() {
        host = MediationHost(mapOf(
            "ad-networks/default.json" to """{"adNets":[{"name":"Legacy","appKey":"k"}]}""",
            "waterfalls/aaaa00000000000000000002.json" to waterfall("REWARDED", "legacy-rewarded"),
            "waterfalls/aaaa00000000000000000003.json" to waterfall("BANNER", "legacy-banner"),
            "waterfalls/aaaa00000000000000000005.json" to waterfall("NATIVE", "legacy-native"),
            "waterfalls/aaaa00000000000000000006.json" to waterfall("NATIVE", "legacy-native"),
        ))
        val registry = MediationRegistry.getComponent(AdController::class.java)!!.adNetworkRegistry
        // Polls up to 50 times, running the host for 200 each round, until Legacy is initialized.
        // If it never is, the loop simply ends and later checks fail.
        repeat(50) { if (AdNetwork.Name.Legacy !in registry.initializedAdapters) host.run(200) }
        Tapsell.requestRewardedAd("r1", "aaaa00000000000000000002")
        Tapsell.requestBannerAd("r2", "aaaa00000000000000000003", 3)
        Tapsell.requestNativeAd("r3", "aaaa00000000000000000005")
        // Waits only for r3. r1 and r2 are expected to be loaded by then, as the later single()
        // calls require.
        repeat(50) { if (host.adIds("r3").isEmpty()) host.run(200) }
        Tapsell.requestMultipleNativeAds("r4", "aaaa00000000000000000006", 2)
        repeat(50) { if (host.adIds("r4").size < 2) host.run(200) }
        // Two distinct ids, so a request for 2 yields two separate ads.
        assertEquals(2, host.adIds("r4").toSet().size)

        // Rewarded: impression, the reward, and a completed close.
        val rewarded = host.adIds("r1").single()
        Tapsell.showRewardedAd(rewarded)
        host.run()
        assertTrue(host.unity.contains("OnAdImpression $rewarded"))
        assertTrue(host.unity.contains("OnUserRewarded $rewarded"))
        // The close is matched by containing the ad id and COMPLETED, not by its exact text.
        assertTrue(host.unity.any { it.startsWith("OnAdClosed") && rewarded in it && "COMPLETED" in it })

        // Banner: shown in a frame of the game's activity, removed by destroy.
        val banner = host.adIds("r2").single()
        val content = UnityPlayer.currentActivity.findViewById<ViewGroup>(android.R.id.content)!!
        Tapsell.showBannerAd(banner, 1)
        host.run()
        assertTrue(host.unity.contains("OnAdImpression $banner"))
        // The banner frame is taken as the last child of the content view, the one added by
        // showBannerAd.
        val frame = content.getChildAt(content.childCount - 1) as ViewGroup
        assertEquals(1, frame.childCount)
        Tapsell.destroyBannerAd(banner)
        host.run()
        assertEquals(0, frame.childCount)

        // Native: the game draws it, then reports impression and click through the network's bridge.
        val native = host.adIds("r3").single()
        Tapsell.showNativeAd(native)
        host.run()
        // Show only sends OnLegacyNativeAdShow, because the game draws the native ad. Its
        // impression and click are reported afterwards through the Legacy bridge calls.
        assertTrue(host.unity.any { it.startsWith("OnLegacyNativeAdShow") && native in it })
        Legacy.onNativeAdImpression(native)
        Legacy.onNativeAdClick(native)
        host.run()
        assertTrue(host.unity.contains("OnAdImpression $native"))
        assertTrue(host.unity.contains("OnAdClicked $native"))
        Tapsell.destroyNativeAd(native)
        host.run()
        // Destroying a native ad is also reported to the game side as a message.
        assertTrue(host.unity.any { it.startsWith("OnLegacyNativeAdDestroy") && native in it })
    }
}
