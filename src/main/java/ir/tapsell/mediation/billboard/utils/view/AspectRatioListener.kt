package ir.tapsell.mediation.billboard.utils.view

/** Told when the content frame's aspect ratio is updated. */
fun interface AspectRatioListener {
    fun onAspectRatioUpdated(targetAspectRatio: Float, naturalAspectRatio: Float, aspectRatioMismatch: Boolean)
}
