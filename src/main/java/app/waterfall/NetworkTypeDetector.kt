/*
 * Classifies the current connection as Wifi, Mobile, VPN, Ethernet, NotConnected or Unknown from
 * the active network's capabilities. The ConnectivityManager is fetched lazily through
 * ConnectivityManagerProvider on first use.
 */
package app.waterfall

import ir.tapsell.mediation.ConnectionType
import android.Manifest.permission
import android.content.Context
import android.content.pm.PackageManager
import android.net.NetworkCapabilities

class NetworkTypeDetector(val context: Context) {
    private val connectivityManager by lazy(ConnectivityManagerProvider(this))

    fun getNetworkType(): ConnectionType {
        try {
            // Without ACCESS_NETWORK_STATE the query is skipped, and the result falls through to
            // Unknown rather than NotConnected.
            if (context.checkCallingOrSelfPermission(permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                val activeNetworkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
                    ?: return ConnectionType.NotConnected
                // Checks run in this order, so a network with several transports, for example both
                // Wifi and VPN, is reported as the first match, Wifi.
                return when {
                    activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.Wifi
                    activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.Mobile
                    activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> ConnectionType.VPN
                    activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.Ethernet
                    else -> ConnectionType.Unknown
                }
            }
        } catch (ignored: Exception) {
            // Any failure while querying connectivity is reported as Unknown
        }
        return ConnectionType.Unknown
    }
}
