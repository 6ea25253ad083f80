/*
 * Helpers that sum a string's char codes and append to lists kept in a map.
 */
package app.billboard

internal fun String.sumCharCodes() = this.map { it.code }.sum()

internal fun <T> MutableMap<String, MutableList<T>>.appendToList(key: String, value: T) {
    getOrPut(key) { mutableListOf() } += value
}
