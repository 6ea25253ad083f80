package ir.tapsell.mediation.time

import android.content.Context
import android.provider.Settings
import ir.tapsell.clock.CoreComponentHolder
import java.util.TimeZone

/**
 * The device's clock settings, sent with reports: its time, its time zone and whether time and
 * zone are set automatically.
 */
class DeviceTimeProvider(private val context: Context) {
    fun getDeviceTimeInfo(): DeviceTimeInfo = CoreComponentHolder.clockComponent.provideClock().time.let { time -> DeviceTimeInfo(
        // The trusted (clock component) time; ntpTime only when it comes from an NTP sync.
        trustedTime = time.posixTimeMs,
        ntpTime = time.posixTimeMs.takeIf { time.timeSinceLastNtpSyncMs != null },
        timezone = TimeZone.getDefault().id,
        autoTime = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1,
        autoTimezone = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1,
    ) }
}
