/*
 * Drives a session through an activity's resume and pause. The core, Sentry and session
 * initializers are started in order, then an activity is built. The test waits for a start event,
 * checks that the pause enqueues the unique end-detector work with a 5000 ms delay, and forces
 * that delay met. It then waits for the stop event and checks that the next resume starts session
 * 1 under a new id.
 */
package app.session

import ads.runtime.MediationRegistry
import android.app.Activity
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import core.CoreComponent
import ir.tapsell.mediation.core.CoreInitializer
import ir.tapsell.mediation.sentry.SentryInitializer
import ir.tapsell.mediation.session.SessionInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionComponent

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), and returns the first non-null value. The
     * return leaves await from inside the inline repeat. It throws AssertionError when time runs
     * out.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(500) { get()?.let { return it }; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    @Test
    fun resumeStartsASessionAndPauseEndsItAfterTheTriggerTime() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        CoreInitializer().preInitialize(app)
        MediationRegistry.getComponent(CoreComponent::class.java)!!.coreLifecycle.drainUrgent()
        SentryInitializer().preInitialize(app)
        // preInitialize and then postInitialize run on the same initializer instance.
        SessionInitializer().run { preInitialize(app); postInitialize(app) }
        val provider = MediationRegistry.getComponent(SessionComponent::class.java)!!.sessionProvider
        val ids = provider.sessionIdProvider

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val start = await { provider.sessionStartSubject.value }
        // The first session is number 0 and carries the id provider's current id.
        assertEquals(SessionStartEvent(ids.sessionId, 0), start)
        assertEquals(listOf("Activity"), provider.activityFlow.map { it.name })

        activity.pause()
        val work = await {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("tapsell_session_end_detector").get().firstOrNull()
        }
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // The session ends only after this 5000 ms trigger time.
        assertEquals(5000L, work.initialDelayMillis)
        // The test driver marks the delay as passed, so the end detector runs at once instead of
        // after 5 s.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        val stop = await { provider.sessionStopSubject.value }
        assertEquals(start.sessionId, stop.sessionId)
        assertEquals(listOf("Activity"), stop.activityFlow.map { it.name })
        // After the stop, the provider's activity flow is empty and is ready for the next session.
        assertTrue(provider.activityFlow.isEmpty())

        activity.resume()
        // takeIf keeps await polling while the value is still session 0, until the new start event
        // replaces it.
        assertEquals(1, await { provider.sessionStartSubject.value?.sessionNum?.takeIf { it > 0 } })
        assertTrue(ids.sessionId != start.sessionId)
    }
}
