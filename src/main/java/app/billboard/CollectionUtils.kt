package app.billboard

/**
 * Example: "ab" gives 97 + 98 = 195, and "" gives 0.
 */
internal fun String.sumCharCodes() = this.map { it.code }.sum()

internal fun MutableMap<String, Any>.appendToList(key: String, value: Any?) {
    val list = get(key) as MutableList<Any?>?
    if (list == null) this[key] = mutableListOf(value)
    else list += value
}
