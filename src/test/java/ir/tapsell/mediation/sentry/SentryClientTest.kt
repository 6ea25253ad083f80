/*
 * Stores a local config that points at a BackendStub server, with session number 4, then
 * pre-initializes core and Sentry and starts a session. It throws from an io task and waits for
 * crash envelopes. Exactly one envelope must arrive, and its last line is parsed as the event.
 */
package ir.tapsell.mediation.sentry

import ads.runtime.TaskExecutors
import backend.BackendStub
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.core.CoreInitializer
import ir.tapsell.mediation.session.SessionInitializer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SentryClientTest {
    @get:Rule
    val data = TemporaryFolder()

    @Test
    fun exceptionInSdkCodeSendsOneEnvelopeWithTheDeviceDataAndTheSessionCount() {
        val backend = BackendStub(data.root.toPath())
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("tapsell_store", 0).edit()
            .putString("sdk-config", "{\"apiBaseUrl\":\"${backend.baseUrl()}\"}")
            .putInt("user_session_number", 4).commit()
        CoreInitializer().preInitialize(app)
        SentryInitializer().preInitialize(app)
        // Running both session phases moves the stored count of 4 to the "Session Count" of 5
        // checked below.
        SessionInitializer().run { preInitialize(app); postInitialize(app) }

        // The exception is thrown inside an SDK io task, which is the case that must be reported.
        TaskExecutors.executeIo { throw IllegalStateException("boom") }
        // This waits up to 500 × 20 ms, about ten seconds, for the first envelope.
        repeat(500) { if (envelopes(backend).isEmpty()) Thread.sleep(20) }
        // The extra half second lets a duplicate envelope arrive, so the count check would catch
        // it.
        Thread.sleep(500)
        backend.stop()

        val sent = envelopes(backend)
        assertEquals(1, sent.size)
        // A Map adapter with no types reads every JSON number as a Double, hence 5.0 below.
        val event = Moshi.Builder().build().adapter(Map::class.java).fromJson(sent[0].lines().last())!!
        // The stacktrace is removed before comparing because its frames depend on the run.
        assertEquals(mapOf("type" to "java.lang.IllegalStateException", "value" to "boom"), (event["exception"] as Map<*, *>) - "stacktrace")
        assertEquals(app.packageName, ((event["contexts"] as Map<*, *>)["device"] as Map<*, *>)["packageName"])
        assertEquals(5.0, (event["extra"] as Map<*, *>)["Session Count"])
    }

    /**
     * The trailing space keeps the match to exactly this path, followed by headers or a body.
     */
    private fun envelopes(backend: BackendStub) = backend.received.filter { it.startsWith("POST /api/v1/sentry/envelope ") }
}
