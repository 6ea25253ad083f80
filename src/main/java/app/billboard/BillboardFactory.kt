package app.billboard

/**
 * Both accessors create their holder on first use around the shared AdStateManager, creating that
 * first if needed. Both holders therefore share one state manager.
 */
internal class BillboardFactory : BillboardComponent {

    fun getAdManager(): CoreComponentHolder {
        if (CoreComponentHolder.instance == null) {
            if (AdStateManager.instance == null) AdStateManager.instance =
                AdStateManager()
            CoreComponentHolder.instance = CoreComponentHolder(
                AdStateManager.instance!!
            )
        }
        return CoreComponentHolder.instance!!
    }

    fun getAdStore(): AdStateTracker3 {
        if (AdStateTracker3.instance == null) {
            if (AdStateManager.instance == null) AdStateManager.instance =
                AdStateManager()
            AdStateTracker3.instance = AdStateTracker3(
                AdStateManager.instance!!
            )
        }
        return AdStateTracker3.instance!!
    }
}
