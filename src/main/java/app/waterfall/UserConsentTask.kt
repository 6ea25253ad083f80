package app.waterfall

internal class UserConsentTask(private val userConsent: Boolean) : () -> Unit {

    override fun invoke() {
        SdkProvider.getAdController("Unable to set user consent.")?.let {
            val consentModule = it.consentModule
            val activity = it.getUnityGateway().getCurrentActivity()
            // Consent is stored once the mediator is ready: ConsentStoreDispatch waits for it, so this
            // returns at once.
            ConsentStoreDispatch(consentModule, activity, userConsent).invoke()
        }
    }

}
