package app.billboard

import observable.logErrors

internal class PendingTaskRegistry(
    adStateNotifier: AdStateManager
) {

    val tasks =
        LinkedHashMap<String, ScheduledTask>()

    /**
     * The handler runs for every ad id sent by AdStateManager.destroyAd.
     */
    init {
        adStateNotifier
            .destroyQueueRef
            .logErrors(
                onNext = RemoveEntryAction2(
                    handler = this
                )
            )
    }

    companion object {
        var instance: PendingTaskRegistry? = null

        fun get() = instance ?: PendingTaskRegistry(AdStateManager.get()).also { instance = it }
    }
}
