/*
 * Converts between #RRGGBB or #AARRGGBB strings and packed ARGB ints.
 */
package app.billboard

fun String.parseColor(): Int {
    check(startsWith("#")) { "Invalid color format: ${if (isEmpty()) "''" else this}" }
    check(length == 7 || length == 9) { "Invalid color length: $this (${length})" }
    // The digits are parsed as a Long so an eight-digit value such as FF123456 fits before it is
    // truncated to an Int.
    val hex = substring(1).toLong(16)
    // Colors without an alpha part are fully opaque
    return if (length == 7) (hex or 0xFF000000L).toInt() else hex.toInt()
}

fun formatColor(argb: Int): String =
    when ((argb shr 24) and 255) {
        // Opaque colors drop the alpha byte: 0xFF123456 formats as #123456, while 0x80123456 stays
        // #80123456, in lowercase hex.
        255 -> "#%06x".format(argb and 16777215)
        else -> "#%08x".format(argb)
    }
