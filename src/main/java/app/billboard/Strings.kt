package app.billboard

/**
 * Copies this string into a builder created with the given initial capacity.
 */
internal fun String.appendWithCapacity(initialCapacity: Int, searchString: String): String = buildString(initialCapacity) {
    // The result always equals the receiver. initialCapacity only sizes the builder.
    append(this@appendWithCapacity)
}
