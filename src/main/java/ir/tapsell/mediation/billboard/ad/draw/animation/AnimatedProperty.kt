package ir.tapsell.mediation.billboard.ad.draw.animation

/** A view property an animation changes, by its property name. */
enum class AnimatedProperty(val value: String) {
    ROTATION("rotation"), SCALE_X("scaleX"), SCALE_Y("scaleY"), TRANSLATION_X("translationX"),
    TRANSLATION_Y("translationY"), ALPHA("alpha")
}
