package observable

import logging.Logger2
import logging.Tag

/**
 * Subscribes with errors logged under errorLogTags; without onNext, values are ignored.
 */
fun Observable.logErrors(
  errorLogTags: Array<Tag> = arrayOf(),
  onNext: ((Any?) -> Unit)? = null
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
