package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdapterCallback
import app.util.OnceRunner

class AdRegistrar(val notifier: AdStateManager) {

    fun addAdTask(id: String, callback: AdapterCallback) {
        AdapterTask(callback).let { todo ->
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
