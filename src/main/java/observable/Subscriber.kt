/*
 * Delivers an Observable's values to Executor callbacks after all filters pass. It then uses one
 * mode: sampling, debouncing, or passing every limit-th value. Sampling and debouncing store the
 * latest value and schedule tasks, and the callbacks set at construction forward it later.
 */
package observable

import ads.runtime.DebounceTask
import ads.runtime.Debouncer
import ads.runtime.PeriodicChecker
import ads.runtime.ScheduledRetryAction
import app.util.RandomStrings

class Subscriber<T> internal constructor(
  private val on: Executor<T>,
  private val filters: List<Filter<T>>,
  private val sampler: Debouncer?,
  private val debouncer: PeriodicChecker?,
  private val limit: Int
) {

  init {
    sampler?.callback = {
      lastValue?.let { on.onNext(it) }
    }

    // When the check fires with a stored value, it is forwarded and cleared; with none, currentTag
    // is cleared so the next onNext schedules again.
    debouncer?.callback = {
      lastValue?.let {
        on.onNext(it)
        lastValue = null
      } ?: run {
        debouncer?.currentTag = null
      }
    }
  }

  private var lastValue: T? = null

  private var emitCount = 0

  private fun passesFilters(value: T): Boolean {
    return if (filters.isEmpty()) {
      true
    } else {
      filters.all {
        it.checker.invoke(value)
      }
    }
  }

  fun onError(throwable: Throwable) {
    on.onError(throwable)
  }

  fun onNext(value: T) {
    if (!passesFilters(value)) {
      // Has been filtered, return
      return
    }
    // Each value gets a fresh random tag as pendingKey and schedules a task carrying it; the
    // sampler takes precedence over the debouncer and limit.
    if (sampler != null) {
      this.lastValue = value
      val tag = RandomStrings.randomAlphanumeric(6)
      sampler.pendingKey = tag
      sampler.executor.schedule(sampler.delay, DebounceTask(sampler, tag))
      return
    }

    if (debouncer != null) {
      this.lastValue = value
      // Schedules only when no tag is pending, so values arriving meanwhile just overwrite
      // lastValue.
      if (debouncer.currentTag == null) {
        val tag = RandomStrings.randomAlphanumeric()
        debouncer.currentTag = tag
        debouncer.executor.schedule(
          debouncer.interval,
          ScheduledRetryAction(debouncer, tag)
        )
      }
      return
    }

    // With limit 3, the third value is delivered and the count resets to zero; limit 1 delivers
    // every value.
    emitCount++

    if (limit == emitCount) {
      emitCount = 0
      on.onNext(value)
    }
  }

  fun start() {
    on.onSubscribe?.invoke()
  }
}
