package ir.tapsell.mediation

import ads.runtime.MediationRegistry
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AdController
import backend.BackendStub
import com.unity3d.player.UnityPlayer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.nio.file.Files
import java.nio.file.Path

/** Starts the SDK as the host app does, over the backend stand-in with the given data files; runs its work. */
class MediationHost(dataFiles: Map<String, String>, appKey: String = "0123456789abcdef01234567", config: String = "") {
    val app = RuntimeEnvironment.getApplication()
    val data: Path = Files.createTempDirectory("backend")
    val backend: BackendStub
    val unity = mutableListOf<String>()
    val metaData = Bundle()

    init {
        if (System.getProperty("h12.log") != null) ShadowLog.stream = System.out
        dataFiles.forEach { (name, text) -> data.resolve(name).also { Files.createDirectories(it.parent) }.toFile().writeText(text) }
        backend = BackendStub(data)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            metaData.apply { putString("ir.tapsell.mediation.APPLICATION_KEY", appKey) }
        app.getSharedPreferences("tapsell_store", 0).edit()
            .putString("sdk-config", "{\"apiBaseUrl\":\"${backend.baseUrl()}\"$config}").commit()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The Unity stand-in prints each message sent to the game; they are kept as "Method message".
        val out = System.out
        System.setOut(object : java.io.PrintStream(out, true) {
            override fun println(x: String?) {
                if (x != null && x.startsWith("[unity] ")) synchronized(unity) { unity += x.substringAfter('.') }
                super.println(x)
            }
        })
        app.contentResolver.query(Uri.parse("content://${app.packageName}.mediationinitprovider"), null, null, null, null)
        run()
    }

    /** Lets the SDK's threads, the main looper, the HTTP calls and every enqueued task run for a while. */
    fun run(millis: Long = 1500) {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().forEach {
                // A task may start between the query and these calls.
                runCatching { driver.setAllConstraintsMet(it.id); driver.setInitialDelayMet(it.id) }
            }
        }
    }

    fun received(prefix: String) = backend.received.filter { it.startsWith(prefix) }

    /** The ad ids of the request's OnSuccessfulRequest messages. */
    fun adIds(requestId: String) = unity.filter { it.startsWith("OnSuccessfulRequest {\"requestId\":\"$requestId\"") }
        .map { Regex("\"adId\":\"([^\"]+)\"").find(it)!!.groupValues[1] }

    /** Runs until the ad networks' config has come and no network's start is pending. */
    fun awaitNetworks() {
        val networks = MediationRegistry.getComponent(AdController::class.java)!!.adNetworkRegistry
        repeat(50) {
            if (networks.pendingAdNetworks.isNotEmpty() || networks.initializedAdapters.isEmpty() && networks.failedAdNetworks.isEmpty()) run(200)
        }
    }
}
