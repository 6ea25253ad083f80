package ir.tapsell.mediation.billboard.ad.draw.animation

/** The easing of an animation, one per Android interpolator. */
enum class Interpolator {
    LINEAR, ACCELERATE, DECELERATE, ACCELERATE_DECELERATE, BOUNCE, OVERSHOOT, ANTICIPATE,
    ANTICIPATE_OVERSHOOT, CYCLE
}
