package ir.tapsell.mediation.adnetwork.adapter.init

/** Marks an ad network's component, as built and registered by its AdapterInitializer. */
interface MediationAdapter
