/*
 * Builds the first envelope header from a fresh random event id, the current UTC send time and the
 * configured base URL.
 */
package app.devicecheck

import android.content.Context
import android.os.Build
import app.device.AndroidIdProvider
import app.device.AdvertisingIdFetcher
import app.device.AppInfoHelper
import app.device.DeviceInfo
import ir.tapsell.mediation.sentry.model.Header1Model
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class SentryHeaderFactory(
    private val context: Context,
    private val googleServicesHelper: AdvertisingIdFetcher,
    private val deviceInfoHelper: DeviceInfo,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val deviceIdHelper: AndroidIdProvider,
    private val applicationInfoHelper: AppInfoHelper,
    private val config: SentryConfig,
) {
    fun buildHeader1(): Header1Model {
        val eventId = UUID.randomUUID().toString()
        // Both branches give an ISO-8601 UTC timestamp. API 26 and later use Instant, whose text
        // drops a zero fraction; older versions always print milliseconds followed by a literal Z.
        val sentAt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Instant.now().toString()
        } else {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                // Without the UTC zone, the formatter would print local time under the Z suffix.
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(Date())
        }

        return Header1Model(
            eventId,
            sentAt,
            config.baseUrl,
        )
    }
}
