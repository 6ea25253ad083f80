package example

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendStub
import com.unity3d.player.UnityPlayer
import core.CoreComponent
import ir.tapsell.mediation.core.getLogcatLogLevel
import ads.runtime.MediationRegistry
import ir.tapsell.clock.ClockComponent
import session.SessionComponent
import ntp.NtpStub
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.io.PrintStream
import java.lang.reflect.InvocationTargetException
import java.nio.file.Paths
import java.time.Duration

/**
 * The example host: an Android app with the SDK's manifest and an app key, run under Robolectric. It makes Android
 * create the SDK's init provider, runs the backend stand-in, then calls the Unity-facing API from the lines it reads
 * (a file, or stdin), printing every message the SDK sends to the game and the SDK's log lines.
 *
 * Usage: `bash example/run <app key> [calls file]`; a line is `method arg...`, e.g.
 * `requestInterstitialAd r1 0123456789abcdef01234567` (`null` passes a null; `$r1` the ad id that request r1 got);
 * `Billboard.method` and `Legacy.method` call the networks' Unity bridges.
 */
object ExampleHost {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("example.appKey", args[0])
        System.setProperty("example.calls", args.getOrElse(1) { "-" })
        val result = JUnitCore().run(ExampleRun::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    /** Ad ids of the filled requests, by request id: a call's `$r1` stands for request r1's ad id. */
    private val adIds = mutableMapOf<String, String>()

    @Test
    fun run() {
        val out = System.out
        System.setOut(object : PrintStream(out, true) {
            override fun println(line: String?) {
                Regex(""""requestId":"([^"]+)","adId":"([^"]+)"""").find(line ?: "")?.let { adIds[it.groupValues[1]] = it.groupValues[2] }
                // A billboard native ad's show gives its billboard ad id: `$$r1` stands for it.
                Regex(""""mediationAdId":"([^"]+)","content":\{"adId":"([^"]+)"""").find(line ?: "")?.let { adIds[it.groupValues[1]] = it.groupValues[2] }
                super.println(line)
            }
        })
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("ir.tapsell.mediation.APPLICATION_KEY", System.getProperty("example.appKey")) }
        val backend = BackendStub(Paths.get(System.getProperty("backend.data", "example/data")))
        println("[host] backend stand-in at ${backend.baseUrl()}")
        // The setting that points the SDK's clock at the NTP stand-in, whose time is ahead by ntp.offset.ms.
        val ntp = NtpStub(System.getProperty("ntp.offset.ms", "3600000").toLong())
        System.setProperty("tapsell.ntp.hosts", ntp.host())
        // The setting that points the SDK at the stand-in: the stored SDK config's base URL.
        app.getSharedPreferences("tapsell_store", 0).edit()
            .putString("sdk-config", "{\"apiBaseUrl\":\"${backend.baseUrl()}\"}")
            // The billboard network's serve and event APIs (read when the network starts, before its config fetch).
            .putString("billboard-config", "{\"serveApiBaseUrl\":\"${backend.baseUrl()}\",\"eventApiBaseUrl\":\"${backend.baseUrl()}\"}").commit()
        // The host app's part: WorkManager is initialized before the SDK starts.
        WorkManager.initialize(app, Configuration.Builder().build())

        println("[host] starting the app: Android creates the SDK's init provider")
        app.contentResolver.query(Uri.parse("content://${app.packageName}.mediationinitprovider"), null, null, null, null)
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClockComponent().provideClock().time
        runFor(Duration.ofSeconds(6))
        val clock = ClockComponent().provideClock()
        println("[host] registered: ${MediationRegistry.componentsByName.keys}")
        MediationRegistry.getComponent(CoreComponent::class.java)?.let {
            println("[host] user id: ${it.userIdManager.getStoredUserId()}, log level: ${it.sdkConfig.getLogcatLogLevel()}")
        }
        MediationRegistry.getComponent(SessionComponent::class.java)?.sessionProvider?.let {
            println("[host] session: ${it.sessionStartSubject.value}, flow ${it.activityFlow.toList()}")
        }
        println("[host] SDK clock: ${clock.time}, ahead of the device by ${clock.currentTimeMillis() - System.currentTimeMillis()} ms")

        val calls = System.getProperty("example.calls")
        val lines = if (calls == "-") generateSequence(::readLine).toList() else File(calls).readLines()
        for (line in lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("[host] > $line")
            call(line.split(Regex("\\s+")))
            runFor(Duration.ofSeconds(2))
            // An activity the SDK started (the billboard's full-screen ad) is created, as Android would.
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                println("[host] views in ${activity.javaClass.simpleName}: ${viewTree(activity.findViewById<View>(android.R.id.content)!!)}")
            }
            val views = viewTree(UnityPlayer.currentActivity.findViewById<View>(android.R.id.content)!!)
            if (views != shownViews) println("[host] views in the game's activity: $views").also { shownViews = views }
        }
        backend.stop()
        ntp.stop()
    }

    private var shownViews = ""

    private companion object {
        val BRIDGES = mapOf("Tapsell" to "ir.tapsell.mediation.Tapsell",
            "Billboard" to "ir.tapsell.mediation.adapter.billboard.unity.Billboard",
            "Legacy" to "ir.tapsell.mediation.adapter.legacy.unity.Legacy")
    }

    private fun viewTree(view: View): String = view.javaClass.simpleName +
        if (view is ViewGroup && view.childCount > 0) (0 until view.childCount).joinToString(", ", "[", "]") { viewTree(view.getChildAt(it)) } else ""

    /**
     * Calls the Tapsell method of that name and arity (or, as `Billboard.method` or `Legacy.method`, the network's
     * Unity bridge), converting each argument to the parameter's type.
     */
    private fun call(words: List<String>) {
        val owner = words[0].substringBefore('.', "Tapsell")
        val method = BRIDGES[owner]?.let { Class.forName(it) }?.methods?.firstOrNull {
            it.name == words[0].substringAfter('.') && it.parameterCount == words.size - 1
        } ?: return println("[host] no such call: ${words[0]}/${words.size - 1}")
        val args = method.parameterTypes.mapIndexed { i, type ->
            val word = resolve(words[i + 1])
            when {
                word == "null" -> null
                type == Int::class.javaPrimitiveType -> word.toInt()
                type == Boolean::class.javaPrimitiveType -> word.toBoolean()
                else -> word
            }
        }
        // A bridge throws to the game when its network is not there (e.g. the mediator did not start): it is printed.
        try {
            method.invoke(null, *args.toTypedArray())
        } catch (e: InvocationTargetException) {
            println("[host] ${words[0]} threw ${e.targetException}")
        }
    }

    /** `$r1` is request r1's ad id, `$$r1` the billboard ad id its native show gave; other words stay. */
    private fun resolve(word: String): String = if (word.startsWith("$")) adIds[resolve(word.drop(1))] ?: word else word

    /** Lets the SDK's threads and the main looper run for a while, on a device whose network is up. */
    private fun runFor(duration: Duration) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val end = System.nanoTime() + duration.toNanos()
        while (System.nanoTime() < end) {
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
