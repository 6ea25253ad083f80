/*
 * Inverting predicate that lets the gate's false values reach the scheduling subscriber.
 */
package app.session

object NegateBoolean : (Boolean) -> Boolean {
	override fun invoke(it: Boolean) = !it
}
