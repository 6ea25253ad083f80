package ir.tapsell.mediation.billboard.ad.draw.animation

/** How an animation repeats; INFINITE repeats without end. */
enum class RepeatMode { RESTART, REVERSE, INFINITE }
