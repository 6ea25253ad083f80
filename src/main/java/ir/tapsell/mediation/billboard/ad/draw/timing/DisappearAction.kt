package ir.tapsell.mediation.billboard.ad.draw.timing

/** Work to run when an element disappears (see app.billboard.IdMatchInvoker). */
fun interface DisappearAction {
    fun invoke()
}
