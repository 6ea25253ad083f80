/*
 * Adapts a no-argument action into a function of an array, ignoring the array.
 */
package ads.runtime

class ArrayArgInvokeAction(private val action: () -> Any?) : (Array<*>) -> Any? {
    override fun invoke(p1: Array<*>): Any? {
        return action()
    }
}
