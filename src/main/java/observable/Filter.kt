package observable

/**
 * A value is kept only while checker returns true; every filter on a subscriber must agree.
 */
class Filter(
  val checker: (Any?) -> Boolean
)
