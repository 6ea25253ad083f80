package ir.tapsell.mediation

/**
 * The device's active network, as NetworkTypeDetector reads it.
 */
enum class ConnectionType {
    NotConnected,
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    Unknown,
}
