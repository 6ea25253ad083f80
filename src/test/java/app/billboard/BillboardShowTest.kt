package app.billboard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.billboard.ad.element.OnClick
import observable.logErrors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Billboard ads from the stand-in (example/data), requested and shown through the mediation. */
@RunWith(RobolectricTestRunner::class)
class BillboardShowTest {
    private fun buttons(root: View) = views(root).filterIsInstance<Button>().map { it.text.toString() }

    @Test
    fun rewardedAdShowsItsPagesOpensItsUrlAndRewardsOnTheRewardPage() {
        val billboard = billboardStandIn()
        val zones = listOf("cccc0000000000000000b001", "cccc0000000000000000b002")
        val host = billboardHost(*zones.toTypedArray())
        fun adId(requestId: String) = host.adIds(requestId).single()

        Tapsell.requestRewardedAd("r1", zones[0])
        host.run(2000)
        val adId = adId("r1")
        Tapsell.showRewardedAd(adId)
        host.run(500)
        // The show starts the full-screen activity with the (network's) ad id; it draws the first page's Button and Icon.
        val intent = shadowOf(host.app).nextStartedActivity
        assertNotNull(intent.getStringExtra("fullscreen-ad-id"))
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val content = activity.findViewById<View>(android.R.id.content)!!
        host.run(1500)
        assertEquals(listOf("Install"), buttons(content))
        assertTrue(views(content).any { it is ImageView && it.visibility == View.VISIBLE })
        assertTrue(host.unity.contains("OnAdImpression $adId"))

        // A click on the Button with an EXTERNAL onClick opens its URL.
        views(content).filterIsInstance<Button>().single().performClick()
        host.run(200)
        val view = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://example.org/app"), view.data)

        // The first page's dismiss timer (5 s) draws the reward page; no reward before it.
        repeat(40) { if ("Close" !in buttons(content)) host.run(200) }
        assertEquals(listOf("Close"), buttons(content))
        assertTrue(host.unity.none { it.startsWith("OnUserRewarded") || it.startsWith("OnAdClosed") })

        // The reward page's Close (INTERNAL DISMISS) ends it: rewarded, then closed COMPLETED; the activity finishes.
        host.run(300)
        views(content).filterIsInstance<Button>().single().performClick()
        host.run(1000)
        val ends = host.unity.filter { adId in it && (it.startsWith("OnUserRewarded") || it.startsWith("OnAdClosed")) }
        assertEquals(2, ends.size)
        assertEquals("OnUserRewarded $adId", ends[0])
        assertTrue(ends[1], "\"completionState\":\"COMPLETED\"" in ends[1])
        assertTrue(activity.isFinishing)

        // A banner is drawn in place, in the game's activity.
        Tapsell.requestBannerAd("r2", zones[1], 3)
        host.run(2000)
        Tapsell.showBannerAd(adId("r2"), 1)
        host.run(1000)
        assertTrue(buttons(UnityPlayer.currentActivity.findViewById<View>(android.R.id.content)!!).single().startsWith("Banner"))
        billboard.stop()
        host.backend.stop()
    }

    @Test
    fun externalClickWithNoAppForItsUrlIsReportedWithoutThrowing() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).checkActivities(true)
        val states = AdStateManager()
        val clicks = mutableListOf<ClickedAdInfo>()
        states.pageQueue.logErrors(onNext = { clicks += it })
        ElementClickHandler(AdStateRegistry(states), states).handleClick(app, "ad-1", "CTA", OnClick.External("market://details?id=x"))
        assertEquals(listOf(ClickedAdInfo("ad-1", "CTA")), clicks)
    }
}

