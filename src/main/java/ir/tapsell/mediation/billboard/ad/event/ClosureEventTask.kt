/*
 * Deferred action that, when invoked, records its closure event through AdEventRecorder.addEvent.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClosureEventTask(
  private val recorder: AdEventRecorder,
  private val closure: Event.Closure,
) : () -> Unit {

  override fun invoke() {
    recorder.addEvent(closure)
  }

}
