/*
 * Identity predicate, paired with NegateBoolean to split the end-session gate by value.
 */
package app.session

object BooleanPassthrough : (Boolean) -> Boolean {
	override fun invoke(it: Boolean) = it
}
