package app.billboard

/** A size in pixels. */
internal data class PixelSize(val width: Int, val height: Int)
