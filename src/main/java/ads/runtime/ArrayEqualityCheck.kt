/*
 * Compares two nullable arrays element by element, so two nulls count as equal.
 */
package ads.runtime

import java.util.Arrays

object ArrayEqualityCheck : (Any?, Any?) -> Boolean {
    override fun invoke(first: Any?, second: Any?): Boolean =
        Arrays.equals(first as Array<*>?, second as Array<*>?)
}
