/*
 * Posts the billboard's pending events to the server as a scheduled background task with retries.
 * The task looks up the billboard component in the registry and throws if it is absent. It splits
 * the pending events into chunks and enqueues one request per chunk. A CallbackCollector sized to
 * the number of chunks gathers the per-chunk outcomes and reports the task result through
 * ResultCallback. Options configures the scheduling: exponential backoff starting at 30 seconds, a
 * connected network, and one unique work name.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import concurrency.CallbackCollector
import core.Environment
import ads.runtime.MediationRegistry
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.ConsumerAdapter
import ir.tapsell.mediation.billboard.FailureHandler
import ir.tapsell.mediation.billboard.ResultCallback
import ir.tapsell.mediation.billboard.ResultHandler
import ir.tapsell.mediation.billboard.SendHandler
import ir.tapsell.mediation.billboard.ad.event.SuccessHandler
import ir.tapsell.utils.common.enqueue
import logging.Logger2
import scheduling.TaskOptions
import scheduling.TaskResult
import utils.Time
import utils.seconds
import kotlin.reflect.KClass

class EventPosterTask(context: Context, workerParameters: WorkerParameters) : TapsellTask("BillboardEventPoster", context, workerParameters) {

  /**
   * The retryCount given here becomes the maximum number of retries for the scheduled work.
   */
  data class Options(val retryCount: Int) : TaskOptions() {

    override fun backoffDelay(): Time = seconds(30L)

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun maxRetries(): Int = retryCount

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun workerClass(): KClass<out TapsellTask> {
      return EventPosterTask::class
    }

    override fun uniqueWorkName(): String {
      return "tapsell_billboard_event_poster_task"
    }

    override fun existingWorkPolicy(): ExistingWorkPolicy {
      // With KEEP, a request made while work under this unique name is still queued or running is
      // dropped, so only one poster runs at a time.
      return ExistingWorkPolicy.KEEP
    }
  }

  override fun perform(result: TaskResult) {
    val component = MediationRegistry.getComponent(BillboardComponent::class.java)
      ?: throw TapsellException("Error trying to retrieve billboard instance in event poster task")

    val manager = component.eventManager()

    if (manager.pendingEvents.isNotEmpty()) {
      // The chunk size is read from config and defaults to 300. For example, 650 pending events
      // are split into chunks of 300, 300 and 50, which means three requests.
      val chunkLimit = manager.config.getInt("billboardEventRequestChunkCount", 300)
      // Pending events are sent in chunks, one request per chunk
      val events = manager.pendingEvents.chunked(chunkLimit)
      // The collector expects one report per chunk, and each chunk's handlers report under that
      // chunk's index.
      val callback = CallbackCollector(events.size)

      // The completion listener is attached before any request is enqueued, so no chunk can report
      // before the task result is wired up.
      callback.setCompletionListener(ResultCallback(result))
      events.forEachIndexed { index, eventBatch ->
        val sendHandler = SendHandler(manager, eventBatch, callback, index)
        val failureHandler = ResultHandler(callback, index)
        Logger2.debug(
          "Billboard", "Event", "Sending events",
          "Count" to eventBatch.groupBy { it.type }.mapValues { it.value.size },
          "Events" to eventBatch,
          "Size" to manager.eventListAdapter.toJson(eventBatch).length
        )
        val sender = manager.sender
        val onSuccess = SuccessHandler(eventBatch, sendHandler)
        val onFailure = FailureHandler(failureHandler)
        val environment = Environment.current().name
        // Each request carries the app id, the current environment's name, fixed version strings
        // and the chunk itself. The success handler is wrapped in ConsumerAdapter before
        // enqueueing.
        sender.requestFactory
          .postEvents(sender.appInfo.appId(), environment, "1.0.2-beta07", "100000257", eventBatch)
          .enqueue(ConsumerAdapter(onSuccess), onFailure)
      }
    } else {
      // With nothing pending, the task succeeds at once without sending any request.
      result.success()
    }
  }
}
