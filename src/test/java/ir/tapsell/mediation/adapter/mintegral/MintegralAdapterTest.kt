/*
 * Checks the Mintegral initializer and banner adapter under Robolectric against the
 * com.mbridge.msdk.out classes, whose init and load answers are posted to the main looper. Every
 * callback appends a string to the shared events list, and awaitEvents pumps the main looper until
 * enough events arrive, so each test asserts one exact, ordered event log. The init test calls
 * initialize twice, without and then with an app id. The banner test loads two zone ids, shows the
 * banner that loaded in an attached container, then invalidates it.
 */
package ir.tapsell.mediation.adapter.mintegral

import ad.request.AdNetworkListener
import ad.request.BannerSize
import ad.request.MediationBannerRequest
import adtype.AdRequestCallback
import android.app.Activity
import android.os.Looper
import app.adapter.AdapterListener
import app.adapter.AdapterRegistry
import app.view.ContainerFrame
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterCallback
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Mintegral initializer and banner adapter over the SDK's stand-in (zone id "<placementId>_<unitId>"). */
@RunWith(RobolectricTestRunner::class)
class MintegralAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * A copy-on-write list is used because callbacks may append from other threads while
     * awaitEvents reads its size.
     */
    private val events = java.util.concurrent.CopyOnWriteArrayList<String>()

    // Init and load answers hop through the io thread and the main looper.
    private fun awaitEvents(count: Int) {
        // The 5-second deadline ends the wait without failing, and the next assertEquals then
        // shows which events are missing.
        val end = System.currentTimeMillis() + 5000
        while (events.size < count && System.currentTimeMillis() < end) {
            // Idling runs what MBridgeSDK.init and MBBannerView.load posted to the main looper,
            // and the sleep gives io-thread work time to post its answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A last idle runs anything posted after the count was reached, such as view changes that
        // follow a callback.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initRegistersTheBannerAdapterAndFailsWithoutAppId() {
        val adapter = MintegralBannerAdapter(ZoneParser, activity)
        val initializer = MintegralInitializer()
        // The injected component supplies the adapter, so the registry check below can use
        // assertSame on this very instance.
        initializer.component = object : MintegralComponent { override val bannerAdapter = adapter }
        var registered: AdapterRegistry? = null
        val callback = object : AdapterCallback {
            override fun onSuccess(registry: AdapterRegistry) { events += "success"; registered = registry }
            override fun onFailure(message: String) { events += "failure: $message" }
        }
        // Only a key is given here, so this call must report the "AppId not provided." failure,
        // and the expected list puts it before the success of the next call.
        initializer.initialize(activity, AdNetworkConfig(AdNetwork.Name.Mintegral, "key"), callback)
        initializer.initialize(activity, AdNetworkConfig(AdNetwork.Name.Mintegral, "key", "app"), callback)
        awaitEvents(2)
        assertEquals(listOf("failure: AppId not provided.", "success"), events)
        assertEquals(AdNetwork.Name.Mintegral, registered!!.adNetwork)
        assertSame(adapter, registered!!.map[AdRequestCallback.BANNER])
    }

    @Test
    fun bannerLoadsShowsAndIsDestroyed() {
        val adapter = MintegralBannerAdapter(ZoneParser, activity)
        val network = object : AdNetworkListener {
            override fun onAdLoaded(requestId: String, subNetworksResponse: List<AdNetworkFillResponse>) { events += "loaded $requestId" }
            override fun onAdFailed(requestId: String, message: String, subNetworksResponse: List<AdNetworkFillResponse>) { events += "failed $requestId: $message" }
        }
        // "no-underscore" cannot be split into placement and unit ids, so it fails with that
        // message, while "place_unit" gives placement "place" and unit "unit", which has no
        // "nofill" and so loads.
        adapter.loadBanner(MediationBannerRequest(listOf("m0"), "no-underscore", BannerSize.BANNER_320_50), activity, network)
        adapter.loadBanner(MediationBannerRequest(listOf("m1"), "place_unit", BannerSize.BANNER_320_50), activity, network)
        awaitEvents(2)
        val container = ContainerFrame(activity)
        activity.setContentView(container)
        // Fetching "m1" puts its loaded banner view into the container, which is already attached
        // through setContentView, so MBBannerView reports shown and impression at once, and only
        // "impression" reaches this listener.
        adapter.fetchBanner("m1", container, null, activity, object : AdapterListener.Banner {
            override fun onAdFailed(message: String) { events += "show failed" }
            override fun onAdImpression() { events += "impression" }
            override fun onAdClicked() { events += "clicked" }
        })
        awaitEvents(3)
        assertEquals(1, container.childCount)
        // Invalidating "m1" releases the banner and removes it from the container, and the idle
        // lets any posted removal run before the child count is checked.
        adapter.invalidate("m1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, container.childCount)
        // No "clicked" or "show failed" event is expected, since nothing clicks the banner.
        assertEquals(listOf("failed m0: Could not parse the provided zone id: no-underscore", "loaded m1", "impression"), events)
    }
}
