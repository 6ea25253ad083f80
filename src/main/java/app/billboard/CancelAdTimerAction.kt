package app.billboard

class CancelAdTimerAction(
    private val timer: TriggerScheduler,
    private val id: String,
) : () -> Unit {

    /**
     * Only the scheduled entry is removed; any paused entry for this id stays.
     */
    override fun invoke() {
        timer.stateFullScheduler.removeScheduled(id)
    }
}
