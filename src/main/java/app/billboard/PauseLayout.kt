package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/** A page's pause layout: elements shown over the dimmed page between its appear and dismiss times. */
class PauseLayout(
    val elements: List<BillboardElement>,
    val appearTimes: List<TriggerTime>,
    val dismissTimes: List<TriggerTime>,
    val windowDimLevel: Float,
)
