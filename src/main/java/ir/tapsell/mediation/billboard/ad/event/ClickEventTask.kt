/*
 * Deferred action that, when invoked, records its click event through AdEventRecorder.addEvent.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClickEventTask(
  private val recorder: AdEventRecorder,
  private val click: Event.Click,
) : () -> Unit {

  override fun invoke() {
    recorder.addEvent(click)
  }

}
