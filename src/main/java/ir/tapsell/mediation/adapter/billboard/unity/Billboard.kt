/*
 * Static entry points, exposed through @JvmStatic, that forward native ad click, impression and
 * impression-failure events to the billboard component found in MediationRegistry. Each method
 * ignores a null adId and throws TapsellException when no component cast to BillboardFactory is
 * found. Clicks are matched against the first page of the stored ad and passed to the element
 * holder. Impressions emit the id to the ad manager's destroyQueue, gated by a per-id OnceRunner.
 * Failures emit a FailedAdInfo to its reloadQueue.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import app.billboard.BillboardFactory
import app.billboard.BillboardElementHolder
import ir.tapsell.clock.CoreComponentHolder
import app.billboard.FailedAdInfo
import app.billboard.LogTags
import ir.tapsell.mediation.core.internal.TapsellException
import logging.Logger2
import ads.runtime.MediationRegistry
import app.util.OnceRunner

object Billboard {
    @JvmStatic
    @Throws(TapsellException::class)
    fun onNativeAdClick(adId: String?, elementTag: String) {
        // A null adId skips the whole body, so the call returns silently, without the component
        // lookup or the exception below.
        adId?.let { id ->
            (MediationRegistry.getComponentByClass(app.billboard.Billboard::class.java) as? BillboardFactory)?.let {
                it.apply {
                    // Only the first page of the stored ad is searched, and the first element
                    // whose tag equals elementTag wins. A missing container, ad data or page logs
                    // the outer warning; a missing element logs the inner one.
                    this.adStore.getContainer(id)?.adData?.pages
                        ?.firstOrNull()
                        ?.let { page ->
                            page.elements.find { it.tag == elementTag }?.let { iconElementMeta ->
                                BillboardElementHolder.getElement().handleClick(
                                    CoreComponentHolder.coreComponent.context,
                                    id,
                                    elementTag,
                                    iconElementMeta.onClick
                                )
                            } ?: Logger2.warn(
                                LogTags.tag,
                                LogTags.TAG,
                                "Element click was triggered but no element was found with the provided tag.",
                                "tag" to elementTag
                            )
                        } ?: Logger2.warn(
                            LogTags.tag,
                            LogTags.TAG,
                            "Element click was triggered but no onBoard ad was found with the provided id."
                        )
                    // This return leaves onNativeAdClick itself, not just the lambda, so the
                    // exception below is reached only when the lookup or the cast gave null.
                    return
                }
            }


            // We could not find the component or its holder
            throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        }
    }

    @JvmStatic
    @Throws(TapsellException::class)
    fun onNativeAdImpression(adId: String?) {
        adId?.let { id ->
            (MediationRegistry.getComponentByClass(app.billboard.Billboard::class.java) as? BillboardFactory)?.let {
                it.apply {
                    val stateManager = this.adManager
                    // The runner is kept in scheduledAds under the ad id, so repeated impressions
                    // for one id reuse it and see what the earlier markInitialized call recorded.
                    stateManager.scheduledAds.getOrPut(id) { OnceRunner() }
                        .also { runner: OnceRunner ->
                            // Execute if the callback has not yet been triggered for this ad
                            if (!runner.isInitialized) {
                                Logger2.debug(LogTags.tag, LogTags.showTag, "Triggering ad impression")
                                stateManager.destroyQueue.emit(id)
                            }
                            runner.markInitialized()
                        }
                    return
                }
            }


            // We could not find the component or its holder
            throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        }
    }

    @JvmStatic
    @Throws(TapsellException::class)
    fun onNativeAdImpressionFailure(adId: String?, message: String?) {
        adId?.let { id ->
            (MediationRegistry.getComponentByClass(app.billboard.Billboard::class.java) as? BillboardFactory)?.let {
                it.apply {
                    // A null message becomes an empty string. Failures are not deduplicated, so
                    // each call emits one more FailedAdInfo.
                    val failureErrorMessage = message ?: ""
                    val stateManager = this.adManager

                    Logger2.debug(LogTags.tag, LogTags.showTag, "Triggering ad show failure")
                    stateManager.reloadQueue.emit(
                        FailedAdInfo(
                            id,
                            failureErrorMessage
                        )
                    )
                    return
                }
            }


            // We could not find the component or its holder
            throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        }
    }
}
