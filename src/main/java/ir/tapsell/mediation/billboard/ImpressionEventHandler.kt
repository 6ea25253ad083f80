package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.event.AdEventRecorder
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.ImpressionEventTask
import ads.runtime.TaskExecutors

internal class ImpressionEventHandler(private val recorder: AdEventRecorder) : (String) -> Unit {

    /**
     * The timestamp is taken when the add event arrives, not when the task later runs on
     * TaskExecutors.
     */
    override fun invoke(uid: String) {
        recorder.run {
            val event = Event.Impression(uid, deviceTimeProvider.now())
            TaskExecutors.executeIo(ImpressionEventTask(this, event))
        }
    }

}
