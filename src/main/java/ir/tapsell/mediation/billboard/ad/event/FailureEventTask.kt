/*
 * Deferred action that, when invoked, records its failure event through AdEventRecorder.addEvent.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class FailureEventTask(
  private val recorder: AdEventRecorder,
  private val failure: Event.Failure
) : () -> Unit {

  override fun invoke() {
    recorder.addEvent(failure)
  }

}
