/*
 * Bundles an AdStateManager and an AdContainerRegistry into one value that can be handed around
 * together.
 */
package app.billboard

class AdStateContext(
    val adStateNotifier: AdStateManager,
    val onboardAdsHolder: AdContainerRegistry,
)
