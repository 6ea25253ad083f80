package app.util

import observable.ChangeChannel
import observable.logErrors

class OnceRunner {
    private var initialized: Boolean = false
    private val subject = ChangeChannel<Boolean>()

    /**
     * Emits only on the first call; later calls leave the flag set and notify no one.
     */
    fun markInitialized() {
        if (!initialized) {
            subject.emit(true)
        }
        initialized = true
    }

    val isInitialized: Boolean
        get() = initialized

    /**
     * Runs [todo] right away if already initialized, otherwise once [markInitialized] is called.
     */
    fun whenInitialized(todo: () -> Unit) {
        // Before initialization the task waits on the channel, so it runs only when
        // markInitialized first emits.
        if (initialized) todo()
        else subject.logErrors { todo() }
    }
}
