package observable

import logging.Logger2

/**
 * Subscribes with errors logged under errorLogTags; without onNext, values are ignored.
 */
  errorLogTags: Array<String> = arrayOf(),
fun <T> Observable<T>.logErrors(
  onNext: ((T) -> Unit)? = null
) {
  subscribe(
    onError = { ex ->
      Logger2
        .errorRecord()
        .addTags(*errorLogTags)
        .setThrowable(ex)
        .emit()
    },
    onNext = onNext ?: {}
  )
}
