/*
 * Supplies the lazy initializer for NetworkTypeDetector, yielding null when the system service is
 * not a ConnectivityManager.
 */
package app.waterfall

import android.content.Context
import android.net.ConnectivityManager

class ConnectivityManagerProvider(private val detector: NetworkTypeDetector) : () -> ConnectivityManager? {
    override fun invoke() = detector.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
}
