package app.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequestRegistry

// Dependencies used to fetch ads and keep the loaded ones.
class AdLoader(
    val networkCourier: EventSender,
    val adHolder: AdRequestRegistry,
)
