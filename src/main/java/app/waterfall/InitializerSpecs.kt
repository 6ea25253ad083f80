package app.waterfall

import initializer.InitializerSpec

/**
 * The ad-network initializers, run after the Mediator. Each one also checks for the components
 * it lists.
 */
internal object InitializerSpecs {
    val subComponents: List<InitializerSpec> = listOf(
        InitializerSpec("Tapsell", "ir.tapsell.mediation.billboard.BillboardInitializer", listOf("Core", "Mediator", "Sentry", "Session")),
        InitializerSpec("Legacy", "ir.tapsell.mediation.adapter.legacy.LegacyInitializer", listOf("Core", "Mediator", "Session")),
        InitializerSpec("Mintegral", "ir.tapsell.mediation.adapter.mintegral.MintegralInitializer", listOf("Core", "Mediator")),
    )
}
