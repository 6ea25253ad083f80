/*
 * Groups the scheduler, config, ad state, ad registry and event store that event actions read,
 * plus a Unit channel that AddEventAction emits on after storing an event.
 */
package app.billboard

import observable.ChangeChannel
import scheduling.TaskScheduler

class BillboardEventManager(
    val taskScheduler: TaskScheduler,
    val billboardConfig: BillboardConfigStorage,
    val adStateNotifier: AdStateManager,
    val onboardAdsHolder: AdContainerRegistry,
    val eventStore: BillboardEventStore
) {
    val eventFlow = ChangeChannel<Unit>()
}
