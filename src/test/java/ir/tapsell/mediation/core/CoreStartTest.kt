/*
 * Starts the SDK core under Robolectric against a BackendStub HTTP server that serves from a
 * temporary data folder. setUp writes the remote config for app "app-1", stores a local config in
 * "tapsell_store" that points apiBaseUrl at the server, and installs a test WorkManager, all
 * before MediationInitProvider is set up. The start schedules unique works that runWork drives to
 * completion. The user id fetch is run first because the later config request is expected to carry
 * that id.
 */
package ir.tapsell.mediation.core

import ads.runtime.MediationInitProvider
import ads.runtime.MediationRegistry
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendStub
import core.CoreComponent
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import logging.LogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class CoreStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = Files.createTempDirectory("backend")
    private val backend = BackendStub(data)

    @Before
    fun setUp() {
        Files.createDirectories(data.resolve("sdk-config"))
        // "${'$'}{base}" writes a literal ${base}, which BackendStub replaces with its own base
        // URL, so the served config keeps apiBaseUrl on the server.
        Files.writeString(data.resolve("sdk-config/app-1.json"), """{"logcatLogLevel":"DEBUG","apiBaseUrl":"${'$'}{base}"}""")
        storeConfig(backend.baseUrl())
        // The test WorkManager must be in place before the provider starts, because getTestDriver
        // in runWork only works on a test-initialized instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // "app-1" matches the data file sdk-config/app-1.json and the app-id header the assertions
        // look for.
        MediationRegistry.mediationApplicationId = "app-1"
    }

    @After
    fun tearDown() = backend.stop()

    private fun storeConfig(apiBaseUrl: String) {
        // Mode 0 is a private preferences file, and commit writes synchronously, so the value is
        // stored before the provider reads it.
        app.getSharedPreferences("tapsell_store", 0).edit().putString("sdk-config", """{"apiBaseUrl":"$apiBaseUrl"}""").commit()
    }

    @Test
    fun startFetchesUserIdAndConfigAndAppliesThem() {
        Robolectric.setupContentProvider(MediationInitProvider::class.java)
        val core = MediationRegistry.getComponent(CoreComponent::class.java)
        assertNotNull("Core registered", core)

        // The post phase schedules the user id and config fetches once WorkManager is ready.
        runWork("tapsell_user_id_fetch_one_time_task")
        val userId = core!!.userIdManager.getStoredUserId()
        // BackendStub gives each device a "user-" + UUID id, and its log line shows the app-id
        // header first, so the prefix match checks both the path and the app id.
        assertTrue(backend.received.any { it.startsWith("POST /api/v1/user/info {app-id=app-1") })
        assertTrue(userId!!.startsWith("user-"))

        runWork("tapsell_one_time_config_fetch_task")
        // The config request must send the stored id as its user-id header, which is why the user
        // id work runs first.
        assertTrue(backend.received.any { it.startsWith("GET /api/v1/sdk-config/app-1") && "user-id=$userId" in it })
        assertEquals(LogLevel.DEBUG, core.sdkConfig.getLogcatLogLevel())
        assertEquals(userId, core.sdkConfig.getString("userId", ""))
    }

    @Test
    fun failedConfigFetchIsRetried() {
        // This replaces the base URL from setUp, so the worker's request fails.
        storeConfig("http://127.0.0.1:9/")
        Robolectric.setupContentProvider(MediationInitProvider::class.java)
        // The worker is built and started directly, outside WorkManager scheduling, so its own
        // Result can be compared.
        val worker = TestListenableWorkerBuilder.from(app, ConfigFetchTask::class.java).build()
        assertEquals(ListenableWorker.Result.retry(), worker.startWork().get())
    }

    /**
     * Waits for the unique work to be enqueued, meets its constraints and waits for it to end. A work that an
     * earlier start's late step replaced (the tasks' policy is REPLACE; the SDK's executors outlive a test) is
     * cancelled: its replacement is the one waited for.
     */
    private fun runWork(name: String) {
        val workManager = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        var info: WorkInfo? = null
        // 300 rounds of about 20 ms bound the wait near six seconds before the AssertionError.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            info = workManager.getWorkInfosForUniqueWork(name).get().firstOrNull { it.state != WorkInfo.State.CANCELLED }
            if (info?.state == WorkInfo.State.ENQUEUED) {
                // The test driver releases constraints and initial delay, without which an
                // enqueued work would never run.
                driver.setAllConstraintsMet(info!!.id)
                driver.setInitialDelayMet(info!!.id)
            }
            // Finished covers both success and failure, and the caller's later assertions tell
            // them apart.
            if (info?.state?.isFinished == true) return
            Thread.sleep(20)
        }
        throw AssertionError("$name did not finish: $info")
    }
}
