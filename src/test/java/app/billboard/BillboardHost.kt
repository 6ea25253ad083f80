package app.billboard

import android.view.View
import android.view.ViewGroup
import backend.BackendStub
import ir.tapsell.mediation.MediationHost
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Paths

/** The billboard's serve and event APIs: a stand-in over the example's data, stored before the SDK starts. */
internal fun billboardStandIn(): BackendStub = BackendStub(Paths.get("example/data")).also {
    RuntimeEnvironment.getApplication().getSharedPreferences("tapsell_store", 0).edit().putString("billboard-config",
        """{"serveApiBaseUrl":"${it.baseUrl()}","eventApiBaseUrl":"${it.baseUrl()}"}""").commit()
}

/** The SDK over the billboard network alone, with the given zones' waterfalls from example/data; the network has started. */
internal fun billboardHost(vararg zones: String): MediationHost =
    MediationHost(mapOf("ad-networks/default.json" to """{"adNets":[{"name":"Tapsell","appKey":"k1"}]}""") +
        zones.associate { "waterfalls/$it.json" to File("example/data/waterfalls/$it.json").readText() }).also { it.awaitNetworks() }

/** The view and every view below it. */
internal fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
