/*
 * Lowercases with fixed US-locale rules and passes null through.
 */
package app.util

import java.util.Locale

fun String?.toLowerCaseInvariant(): String? {
    return this?.lowercase(Locale.US)
}
