package app.waterfall

internal class UserConsentTask(private val granted: Boolean) : () -> Unit {

    override fun invoke() {
        SdkProvider.findController("Unable to set user consent.")?.let {
            val consentModule = it.consentModule
            val activity = it.activityHolder.activity
            // Consent is stored through the consent module's core lifecycle rather than directly
            // here.
            consentModule.coreLifecycle.execute(
                ConsentStoreDispatch(consentModule, activity, granted)
            )
        }
    }

}
