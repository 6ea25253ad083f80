package ir.tapsell.mediation

/** The "state" label of an impression report. */
enum class AdEventState { INITIAL, VERIFIED, FAILED, CLOSED, CLICKED, REWARDED }
