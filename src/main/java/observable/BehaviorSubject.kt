package observable

/**
 * Replays the latest stored value to each new subscriber; observers added later still get the
 * current value.
 */
class BehaviorSubject(
  private var value: Any? = null
) : Observable() {

  override fun subscribeObserver(observer: Subscriber) {
    super.subscribeObserver(observer)
    // A null value is never replayed, so new observers see nothing until the next setValue.
    value?.let {
      observer.onNext(it)
    }
  }

  fun setValue(value: Any?) {
    // Stored before emitting, so observers that subscribe during emit get the new value replayed.
    this.value = value
    emit(value)
  }
}
