/*
 * Deferred action that, when invoked, records its impression event through
 * AdEventRecorder.addEvent.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ImpressionEventTask(
  private val recorder: AdEventRecorder,
  private val impression: Event.Impression,
) : () -> Unit {

  override fun invoke() {
    recorder.addEvent(impression)
  }

}
