/*
 * Wraps a predicate; Subscriber drops any value for which it returns false.
 */
package observable

class Filter<T>(
  val checker: (T) -> Boolean
)
