package ir.tapsell.mediation.billboard.utils.view

/** How a video's content frame fits its aspect ratio (AspectRatioFrameLayout.onMeasure). */
enum class ResizeMode { FIT, FIXED_WIDTH, FIXED_HEIGHT, ZOOM }
