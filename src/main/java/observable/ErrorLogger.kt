package observable

import logging.Logger2

/**
 * Subscribes with errors logged under errorLogTags; without onNext, values are ignored.
 */
fun Observable.logErrors(
  errorLogTags: Array<String> = arrayOf(),
  onNext: ((Any?) -> Unit)? = null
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
