/*
 * Lists the ad network initializer specs, with their class names and the components each one waits
 * for.
 */
package app.waterfall

import initializer.InitializerSpec

/** The ad networks' initializers, run after the Mediator's. */
object InitializerSpecs {
    /**
     * The first spec depends on four components; the other two depend only on Mediator.
     */
    val subComponents: List<InitializerSpec> = listOf(
        InitializerSpec("Tapsell", "ir.tapsell.mediation.billboard.BillboardInitializer", listOf("Core", "Mediator", "Sentry", "Session")),
        InitializerSpec("Legacy", "ir.tapsell.mediation.adapter.legacy.LegacyInitializer", listOf("Mediator")),
        InitializerSpec("Mintegral", "ir.tapsell.mediation.adapter.mintegral.MintegralInitializer", listOf("Mediator")),
    )
}
