/*
 * Fills a full-screen ad activity's dependencies from static instance fields, creating and storing
 * each object whose field is still null. The state manager is stored before the orientation
 * tracker is built, so a new tracker wraps that same manager.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

internal object FullScreenAdInjector {

    fun inject(instance: FullScreenAdActivity) {
        instance.onboardAdsHolder = AdContainerRegistry.instance ?: AdContainerRegistry().also {
            AdContainerRegistry.instance = it
        }

        instance.stateHolder = AdStateManager.instance ?: AdStateManager().also {
            AdStateManager.instance = it
        }

        instance.backButtonClickNotifier = BackButtonNotifier.get()

        instance.orientationChangeNotifier = AdStateTracker3.instance ?: AdStateTracker3(
            AdStateManager.instance ?: AdStateManager().also { AdStateManager.instance = it }
        ).also {
            AdStateTracker3.instance = it
        }
    }
}
