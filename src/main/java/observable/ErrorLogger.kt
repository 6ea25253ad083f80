/*
 * Subscribes with every error sent to Logger2 as an error record carrying errorLogTags; onNext
 * defaults to doing nothing.
 */
package observable

import logging.Logger2

fun <T> Observable<T>.logErrors(
  errorLogTags: Array<String> = arrayOf(),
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
