/*
 * Drives the legacy interstitial, rewarded and banner adapters under Robolectric. Every load and
 * show callback is recorded as a string in one list, and the whole list is compared, so both the
 * order and the number of callbacks are checked. Each test loads an ad, runs the main looper,
 * shows the ad, runs the looper again, and then asserts.
 */
package adapter.legacy

import ad.request.AdNetworkListener
import ad.request.BannerSize
import ad.request.MediationBannerRequest
import ad.request.MediationInterstitialRequest
import ad.request.MediationRewardedRequest
import android.app.Activity
import app.adapter.AdapterListener
import app.view.ContainerFrame
import completion.CompletionState
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The legacy adapters over the legacy SDK's stand-in: a zone id containing "nofill" gets no ad, "rewarded" rewards. */
@RunWith(RobolectricTestRunner::class)
class LegacyAdapterTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity and
     * an empty events list.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()

    /**
     * Load results are tagged with their request id, so tests can tell requests apart.
     */
    private val network = object : AdNetworkListener {
        override fun onAdLoaded(requestId: String, subNetworksResponse: List<AdNetworkFillResponse>) { events += "loaded $requestId" }
        override fun onAdFailed(requestId: String, message: String, subNetworksResponse: List<AdNetworkFillResponse>) { events += "failed $requestId: $message" }
    }

    /**
     * One object serves all three show listener types and writes to the same list.
     */
    private val show = object : AdapterListener.Interstitial, AdapterListener.Rewarded, AdapterListener.Banner {
        override fun onAdFailed(message: String) { events += "show failed: $message" }
        override fun onAdImpression() { events += "impression" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdClosed(completionState: CompletionState) { events += "closed $completionState" }
        override fun onRewarded() { events += "rewarded" }
    }

    /**
     * Runs everything queued on the main looper. The tests idle before each check so that queued
     * callbacks have already run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun interstitialLoadsShowsOnceAndCloses() {
        val adapter = InterstitialAdapter(activity)
        adapter.loadInterstitial(MediationInterstitialRequest(listOf("r1"), "legacy-interstitial"), activity, network)
        idle()
        adapter.fetchInterstitial("r1", null, activity, show)
        idle()
        // An interstitial closes with UNKNOWN, not COMPLETED.
        assertEquals(listOf("loaded r1", "impression", "closed UNKNOWN"), events)
        // The stand-in shows an ad id once; a second show is the SDK's error.
        adapter.fetchInterstitial("r1", null, activity, show)
        idle()
        // Only the start of the message is checked, so any detail after it may vary.
        assertEquals(true, events.last().startsWith("show failed: No ad ready"))
    }

    @Test
    fun rewardedClosesCompletedThenRewards() {
        val adapter = RewardedAdapter(activity)
        adapter.loadRewarded(MediationRewardedRequest(listOf("r2"), "legacy-rewarded"), null, network)
        idle()
        adapter.fetchRewarded("r2", null, activity, show)
        idle()
        // The completed close is expected before the reward, not after it.
        assertEquals(listOf("loaded r2", "impression", "closed COMPLETED", "rewarded"), events)
    }

    @Test
    fun noFillFailsEveryRequestIdAndUnknownIdThrows() {
        val adapter = InterstitialAdapter(activity)
        // A single request carries two ids, and each id gets its own failure callback.
        adapter.loadInterstitial(MediationInterstitialRequest(listOf("a", "b"), "legacy-nofill"), null, network)
        idle()
        assertEquals(listOf("failed a: No ad available", "failed b: No ad available"), events)
        // Showing an id that never loaded must throw AdNotFoundException at once. Reaching the
        // next line fails the test.
        try {
            adapter.fetchInterstitial("a", null, activity, show)
            throw AssertionError("no exception")
        } catch (expected: AdNotFoundException) {
        }
    }

    @Test
    fun bannerLoadsShowsInContainerAndIsDestroyed() {
        val adapter = TapsellBannerAdapter(activity)
        adapter.loadBanner(MediationBannerRequest(listOf("b1"), "legacy-banner", BannerSize.BANNER_320_50), activity, network)
        // 728x90 is rejected. The expected list puts b2's failure ahead of b1's load, even though
        // b1 was requested first.
        adapter.loadBanner(MediationBannerRequest(listOf("b2"), "legacy-banner", BannerSize.BANNER_728_90), activity, network)
        idle()
        val container = ContainerFrame(activity)
        adapter.fetchBanner("b1", container, null, activity, show)
        idle()
        assertEquals(1, container.childCount)
        // Clicking the banner's view yields the "clicked" event.
        container.getChildAt(0).performClick()
        idle()
        // invalidate removes the view from the container, and no close event is expected for it.
        adapter.invalidate("b1")
        idle()
        assertEquals(0, container.childCount)
        assertEquals(listOf("failed b2: Banner size not supported.", "loaded b1", "impression", "clicked"), events)
    }
}
