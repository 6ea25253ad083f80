/*
 * Handles a click on an ad element: it logs the click, publishes the element tag on a per-ad
 * channel in the registry, and then acts on the OnClick variant. An internal DISMISS dismisses the
 * ad, and an internal MUTE emits the ad id on the show queue. An external click emits a
 * ClickedAdInfo on the page queue and opens the URL in another app.
 */
package ir.tapsell.mediation.billboard.ad.element

import logging.Logger2
import app.billboard.LogTags

import android.content.ActivityNotFoundException
import android.content.Context

import app.billboard.AdStateManager
import app.billboard.AdStateRegistry
import app.billboard.ClickedAdInfo
import android.content.Intent
import android.net.Uri

import observable.ChangeChannel

class ElementClickHandler(
    private val elementStateNotifier: AdStateRegistry,
    private val adStateNotifier: AdStateManager
) {

    fun handleClick(
        context: Context,
        adId: String,
        elementTag: String,
        onClick: OnClick,
    ) {
        Logger2.debug(
            LogTags.logTag,
            LogTags.clickTag,
            "Element clicked",
            "Tag" to elementTag,
            "OnClick" to onClick.type
        )

        // The ad's channel is created on its first click and reused afterwards. Every click,
        // whatever its action, is emitted here before any dismiss or navigation happens.
        elementStateNotifier
            .loadedAds
            .getOrPut(adId) { ChangeChannel() }
            .emit(elementTag)

        when (onClick) {
            is OnClick.Internal -> when (onClick.action) {
                OnClick.Internal.InternalAction.DISMISS -> {
                    adStateNotifier.dismissAd(adId)
                }

                OnClick.Internal.InternalAction.MUTE -> {
                    Logger2.trace(
                        LogTags.logTag,
                        LogTags.showTag,
                        "Triggering mute toggle"
                    )
                    adStateNotifier.adShowQueue.emit(adId)
                }

                else -> {
                    // do nothing
                }
            }

            is OnClick.External -> {
                Logger2.trace(
                    LogTags.logTag,
                    LogTags.showTag,
                    "Triggering ad click"
                )
                // The click is reported before the activity starts, so it is queued even when no
                // app can handle the URL.
                adStateNotifier.pageQueue.emit(
                    ClickedAdInfo(
                        adId,
                        elementTag
                    )
                )

                try {
                    // FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an
                    // Activity. If no handler exists, the failure is only logged and not rethrown.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(onClick.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: ActivityNotFoundException) {
                    Logger2.debug(
                        LogTags.logTag,
                        LogTags.clickTag,
                        "No app found to open the clicked url",
                        "Tag" to elementTag
                    )
                }
            }
        }
    }
}
