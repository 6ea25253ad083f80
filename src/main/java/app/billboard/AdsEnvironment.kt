package app.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler

// Dependencies used to build ad views.
class BillboardManager(
    val context: Context,
    val stateNotifier: AdStateManager,
    val clickNotifier: ElementClickHandler,
    val onboardAdsHolder: AdContainerRegistry,
)
