package adtype

/**
 * The kind of ad a request or a waterfall is for. The names are the wire labels.
 */
enum class AdRequestCallback {
    REWARDED,
    INTERSTITIAL,
    BANNER,
    NATIVE,
    PRE_ROLL,
    APP_OPEN,
}
