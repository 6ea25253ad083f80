package ir.tapsell.mediation.adnetwork.adapter

/**
 * The step at which an ad was looked up, named in AdNotFoundException's message.
 */
enum class AdAction { SHOW, DESTROY }
