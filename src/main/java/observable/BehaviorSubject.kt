/*
 * Observable that keeps its latest value, emitting it to current subscribers whenever assigned and
 * replaying it to each new subscriber.
 */
package observable

class BehaviorSubject<T>(
  value: T? = null
) : Observable<T>() {

  override fun subscribeObserver(observer: Subscriber<T>) {
    super.subscribeObserver(observer)
    // A null value is not replayed, and a replay failure goes to that subscriber's onError.
    value?.let {
      try {
        observer.onNext(it)
      } catch (e: Exception) {
        observer.onError(e)
      }
    }
  }

  var value: T? = value
    set(value) {
      field = value
      @Suppress("UNCHECKED_CAST")
      emit(value as T)
    }
}
