/*
 * Passes ConsentStoreAction, with the user's answer, to the mediator lifecycle, so the status is
 * stored only once mediation is initialized.
 */
package app.waterfall

import android.app.Activity

class ConsentStoreDispatch(
    private val consentModule: ConsentModule,
    private val activity: Activity,
    private val granted: Boolean
) : Function0<Unit> {
    override fun invoke() {
        consentModule.lifecycle.lifecycle.whenInitialized(ConsentStoreAction(consentModule, activity, granted))
    }
}
