/*
 * Holds the context, the state manager and the onboard-ad registry. It builds the error raised
 * when a drawer trigger names an onboard ad id that has no match.
 */
package app.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

class OnboardAdFactory internal constructor(
    val context: Context,
    private val stateNotifier: AdStateManager,
    val onboardAdsHolder: AdContainerRegistry
) {

    internal fun noOnboardAdError(drawerId: String): IllegalAdStateException {
        return IllegalAdStateException("No onboard ad was found with the provided id in drawer `$drawerId` trigger.")
    }
}
