package observable

/**
 * The callbacks of one subscriber; onSubscribe is optional and runs from Subscriber.start.
 */
data class Executor(
  val onSubscribe: (() -> Unit)?,
  val onNext: (Any?) -> Unit,
  val onError: (Throwable) -> Unit
)
