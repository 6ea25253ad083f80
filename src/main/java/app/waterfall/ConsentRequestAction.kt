/*
 * Defers a consent prompt: ConsentUpdateAction for the given activity is handed to the mediator
 * lifecycle and runs once that lifecycle is initialized.
 */
package app.waterfall

import android.app.Activity

class ConsentRequestAction(
    private val consentModule: ConsentModule,
    private val activity: Activity
) : Function0<Unit> {
    override fun invoke() {
        consentModule.lifecycle.lifecycle.whenInitialized(ConsentUpdateAction(consentModule, activity))
    }
}
