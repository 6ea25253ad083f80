package ui

/** How an Image element scales its picture (the image view's scale type). */
enum class ContentScale { FIT_XY, FIT_CENTER, CENTER_CROP }
