/*
 * Holds one shared, mutable environment reference, null until something assigns it.
 */
package ir.tapsell.mediation.billboard

internal object AdComponentHolder {
    var instance: OnboardAdsEnvironment? = null
}
