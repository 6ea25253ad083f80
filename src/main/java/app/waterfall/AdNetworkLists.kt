package app.waterfall

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Ad networks whose initializer ran in this process, and the GDPR managers of those networks.
 */
object AdNetworkLists {
    val availableNetworks: MutableSet<AdNetwork.Name> = linkedSetOf()

    private val gdprManagers = mapOf(
        AdNetwork.Name.Legacy to "ir.tapsell.mediation.adapter.legacy.gdpr.LegacyGdprManager",
        AdNetwork.Name.Mintegral to "ir.tapsell.mediation.adapter.mintegral.gdpr.MintegralGdprManager",
    )

    /**
     * Class names of the GDPR managers of the loaded networks.
     */
    val consentAdapters: List<String>
        get() = gdprManagers.filterKeys { it in availableNetworks }.values.toList()
}
