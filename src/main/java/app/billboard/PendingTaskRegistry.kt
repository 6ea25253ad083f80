package app.billboard

import observable.subscribe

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
            .subscribe(
                todo = RemoveEntryAction2(
                    handler = this
                )
            )
    }
}
