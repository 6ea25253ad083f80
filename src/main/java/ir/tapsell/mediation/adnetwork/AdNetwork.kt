package ir.tapsell.mediation.adnetwork

object AdNetwork {
    /**
     * Ad network names; a name received in config that matches none of them maps to Unknown.
     */
    enum class Name {
        Tapsell,
        Legacy,
        Mintegral,
        Unknown,
    }
}
