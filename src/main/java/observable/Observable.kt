package observable

import ads.runtime.Debouncer
import ads.runtime.PeriodicChecker
import app.util.Duration

abstract class Observable<T> {
  private var sampler: Debouncer? = null
  private var debouncer: PeriodicChecker? = null
  private val observers = mutableListOf<Subscriber<T>>()
  private var filters = mutableListOf<Filter<T>>()
  private var emitEvery = 1

  /**
   * Emits values only every [interval]. If multiple events were emitted during that time span, only the latest value will
   * be emitted.
   *
   * **Note: This is not thread safe**
   */
  fun sample(interval: Duration): Observable<T> {
    sampler = Debouncer(interval)
    return this
  }

  /**
   * Emits every [each] value. For example, if [each] = 3, then the first 2 values will be
   * skipped and [onNext] will be called with the third.
   */
  fun setEmitEvery(each: Int): Observable<T> {
    emitEvery = each
    return this
  }

  /**
   * Filter out events with [checker] returning false. if a filter returns false, [onNext] will not be emitted.
   */
  fun addFilter(checker: (T) -> Boolean): Observable<T> {
    filters.add(Filter(checker))
    return this
  }

  fun emit(value: T) {
    // Iterates a copy so subscribing during delivery does not disturb the loop; a throwing
    // subscriber gets onError and the rest still receive the value.
    observers.toList().forEach { subscriber ->
      try {
        subscriber.onNext(value)
      } catch (e: Throwable) {
        subscriber.onError(e)
      }
    }
  }

  /**
   * Clears the builder settings so they apply to this one subscription only.
   */
  open fun subscribeObserver(observer: Subscriber<T>) {
    // Assigns a new list; the subscriber keeps the list it was built with.
    filters = mutableListOf()
    sampler = null
    debouncer = null
    emitEvery = 1
    observers.add(observer)
    try {
      observer.start()
    } catch (e: Throwable) {
      observer.onError(e)
    }
  }

  fun subscribe(
    onSubscribe: (() -> Unit)? = null,
    onError: (Throwable) -> Unit,
    onNext: (T) -> Unit
  ) {
    // The Subscriber is built from the current settings before subscribeObserver resets them.
    subscribeObserver(
      Subscriber(
        Executor(onSubscribe, onNext, onError),
        filters,
        sampler,
        debouncer,
        emitEvery
      )
    )
  }

  /**
   * Emits every [interval]. During that interval, if multiple events were emitted, [onNext]
   * will be called with the last value emitted.
   *
   * **Note: This is not thread safe**
   */
  fun debounce(interval: Duration): Observable<T> {
    debouncer = PeriodicChecker(interval)
    return this
  }
}
