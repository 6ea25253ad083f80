/*
 * Reads the device's memory state through the system activity manager and caches it per instance.
 * Both the manager and the snapshot are lazy delegates backed by small function objects, so the
 * first access to memoryInfo resolves the manager and then calls readMemoryInfo.
 */
package app.devicecheck

import android.app.ActivityManager
import android.content.Context
import app.device.DeviceInfo

/**
 * Provides memory information about the device. Values are loaded lazily, once per
 * provider instance.
 */
class DeviceInfoProvider(
    internal val context: Context,
    private val deviceInfoHelper: DeviceInfo,
) {
    private val activityManager by lazy(ActivityManagerProvider(this))

    val memoryInfo: MemorySnapshot? by lazy(MemoryInfoProvider(this))

    companion object {
        @JvmStatic
        fun readMemoryInfo(provider: DeviceInfoProvider): MemorySnapshot? =
            try {
                val memInfo = ActivityManager.MemoryInfo()
                // When no manager is available, the query is skipped and the snapshot carries
                // MemoryInfo's default field values.
                provider.activityManager?.getMemoryInfo(memInfo)
                MemorySnapshot(
                    totalMemory = memInfo.totalMem,
                    freeMemory = memInfo.availMem,
                    lowMemory = memInfo.lowMemory,
                )
            } catch (e: Exception) {
                null
            }
    }
}
