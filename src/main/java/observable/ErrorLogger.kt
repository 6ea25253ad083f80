package observable

import logging.Logger2
import logging.Tag

/**
 * Subscribes with errors logged under errorLogTags; without onNext, values are ignored.
 */
fun <T> Observable<T>.logErrors(
  errorLogTags: Array<Tag> = arrayOf(),
  onNext: ((T) -> Unit)? = null
) {
  subscribe(
    onError = { ex ->
      Logger2
        .error()
        .tags(*errorLogTags)
        .throwable(ex)
        .log()
    },
    onNext = onNext ?: {}
  )
}
