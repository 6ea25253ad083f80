/*
 * Callable that emits true on PlayableState's shared ready channel each time it runs.
 */
package app.billboard

class PlayableReadyAction : () -> Unit {
    override fun invoke() {
        PlayableState.readyChannel.emit(true)

    }
}
