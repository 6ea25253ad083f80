package app.waterfall

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The SIM's telephony manager, read once on first use; null when the device has none.
 */
class NetworkAdapter(context: Context) {
    val telephonyManager: Lazy<TelephonyManager?> = lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}
