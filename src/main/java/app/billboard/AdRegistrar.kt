/*
 * Registers an adapter listener's callbacks for one ad id in the state manager's per-id
 * collections: an impression task, a click callback, and a task that runs AdLoadedAction on the IO
 * executor.
 */
package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdapterListener
import app.util.OnceRunner

class AdRegistrar(val notifier: AdStateManager) {

    /**
     * Repeated calls for the same id share one OnceRunner, because getOrPut only creates it when
     * the id has none yet.
     */
    fun addAdTask(id: String, callback: AdapterListener) {
        // Runs once the ad's impression is marked (the adapter task was missing).
        { TaskExecutors.executeIo { callback.onAdImpression() } }.let { todo ->
            notifier.scheduledAds
                .getOrPut(id) { OnceRunner() }
                .whenInitialized(todo)
        }

        notifier.run {
            shownAds.appendToList(id, AdClickCallback(callback))
            clickedAds.appendToList(id) { TaskExecutors.executeIo(AdLoadedAction(callback, it)) }
        }
    }

}
