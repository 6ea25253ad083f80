/*
 * Checks billboard event posting against a local backend stub. Setup stores the stub's address as
 * the SDK and billboard base URLs, and each test puts events in a BillboardEventStore, sends them
 * with EventSender2 over an EventSender, then checks the stub's recorded requests and what stays
 * in storage. A chunk count of 1 makes each stored event its own POST.
 */
package app.billboard

import ads.runtime.MediationInitProvider
import ads.runtime.MediationRegistry
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendStub
import core.CoreComponent
import ir.tapsell.mediation.billboard.ad.event.Event
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files

/** Stored billboard events are posted in chunks, and an ad's callback URL is called. */
@RunWith(RobolectricTestRunner::class)
class BillboardEventPostingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendStub(Files.createTempDirectory("backend"))
    private lateinit var core: CoreComponent
    private lateinit var config: BillboardConfigStorage
    private lateinit var sender: EventSender

    @Before
    fun setUp() {
        // Written to the store before the init provider is set up below, so the stub's address is
        // already in place.
        app.getSharedPreferences("tapsell_store", 0).edit().putString("sdk-config", """{"apiBaseUrl":"${backend.baseUrl()}"}""").commit()
        // The synchronous executor runs enqueued work on the calling thread, so no test has to
        // wait for a worker.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        MediationRegistry.mediationApplicationId = "app-1"
        Robolectric.setupContentProvider(MediationInitProvider::class.java)
        // The double bang throws if setting up the provider registered no CoreComponent.
        core = MediationRegistry.getComponent(CoreComponent::class.java)!!
        core.moshiAdapters.configure(ModelTypeRegistrar)
        config = BillboardConfigStorage(core.persistentStorage, core.moshiAdapters)
        // With a chunk count of 1, the first test's two events go out as two POSTs: the impression
        // first, then the click.
        config.mergeConfig(mapOf("serveApiBaseUrl" to backend.baseUrl(), "eventApiBaseUrl" to backend.baseUrl(), "eventRequestChunkCount" to 1L))
        sender = EventSender(core.deviceInfoModelProvider, config, core.moshiAdapters, core.serviceGenerator)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun storedEventsArePostedInChunksAndRemoved() {
        val store = BillboardEventStore(config, core.moshiAdapters, core.persistentStorage)
        store.eventStorage.add(Event.Impression("ad-1"))
        store.eventStorage.add(Event.Click("ad-1", elementTag = "install"))

        // runBlocking waits for the suspending send, and the returned Result carries its outcome.
        val result = runBlocking { EventSender2(store, sender, config).sendInChunks() }

        // If the send failed, the assertion message shows its exception.
        assertTrue(result.exceptionOrNull().toString(), result.isSuccess)
        assertTrue(store.eventStorage.isEmpty())
        val posts = backend.received.filter { it.startsWith("POST /api/v1/billboard/events") }
        assertEquals(2, posts.size)
        assertTrue(posts[0].contains("IMPRESSION") && posts[0].contains("ad-1"))
        assertTrue(posts[1].contains("CLICK") && posts[1].contains("install"))
    }

    @Test
    fun failedChunkKeepsTheEvents() {
        // The event base URL now points at port 9 on loopback, and a new sender is built over the
        // changed config; the test expects the post to fail there.
        config.mergeConfig(mapOf("eventApiBaseUrl" to "http://127.0.0.1:9/"))
        val offline = EventSender(core.deviceInfoModelProvider, config, core.moshiAdapters, core.serviceGenerator)
        val store = BillboardEventStore(config, core.moshiAdapters, core.persistentStorage)
        store.eventStorage.add(Event.Impression("ad-2"))

        val result = runBlocking { EventSender2(store, offline, config).sendInChunks() }

        assertTrue(result.isFailure)
        // A failed chunk leaves its event in storage: one event stored, one left.
        assertEquals(1, store.eventStorage.size)
    }

    @Test
    fun callbackUrlIsCalled() {
        // The callback is a full URL on the stub, and the stub records it as a GET with its path.
        val result = runBlocking { sender.resolveAd("${backend.baseUrl()}callback/impression?ad=ad-1") }

        assertTrue(result.isSuccess)
        assertTrue(backend.received.any { it.startsWith("GET /callback/impression") })
    }
}
