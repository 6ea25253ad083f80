/*
 * Holds the callbacks a Subscriber invokes: an optional subscribe hook, values, and errors.
 */
package observable

data class Executor<T>(
  val onSubscribe: (() -> Unit)?,
  val onNext: (T) -> Unit,
  val onError: (Throwable) -> Unit
)
