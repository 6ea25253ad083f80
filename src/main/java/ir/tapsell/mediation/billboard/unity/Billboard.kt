/*
 * Static entry points that the Unity side calls to report clicks, impressions and impression
 * failures on billboard native ads. Each method returns silently when the ad id is null. Each
 * throws TapsellException when the billboard component or its controller cannot be obtained. A
 * click finds the element by tag in the stored ad and passes that element's action to the click
 * handler. Impressions are guarded by a per-ad latch, while impression failures are emitted on
 * every call.
 */
package ir.tapsell.mediation.billboard.unity

import ads.runtime.MediationRegistry
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.ImpressionFailure
import logging.Logger2
import utils.Latch

object Billboard {
  @JvmStatic
  @Throws(TapsellException::class)
  fun onNativeAdClick(
    billboardAdId: String?,
    elementTag: String
  ) {
    if (billboardAdId == null) return
    val controller = MediationRegistry.getComponent(BillboardComponent::class.java)
      ?.controller()
      ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")

    // Only the first section of the ad is searched. The result is null when the ad is not stored,
    // its content or sections are null, or it has no sections.
    val handled = controller.adStore.ads[billboardAdId]
      ?.content
      ?.sections
      ?.firstOrNull()
      ?.let { section ->
        val element = section.elements.firstOrNull { it.tag == elementTag }
        if (element != null) {
          controller.clickHandler.handleClick(controller.context, billboardAdId, elementTag, element.action)
        } else {
          Logger2.warn(
            "Billboard", "Unity",
            "Element click was triggered but no element was found with the provided tag.",
            "tag" to elementTag
          )
        }
        // Returning Unit keeps the result non-null whenever a section was found. This separates
        // "element missing", which is logged inside the block, from "ad missing", which is logged
        // below.
        Unit
      }
    if (handled == null) {
      Logger2.warn("Billboard", "Unity", "Element click was triggered but no onBoard ad was found with the provided id.")
    }
  }

  @JvmStatic
  @Throws(TapsellException::class)
  fun onNativeAdImpression(billboardAdId: String?) {
    if (billboardAdId == null) return
    val controller = MediationRegistry.getComponent(BillboardComponent::class.java)
      ?.controller()
      ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")

    val tracker = controller.impressionTracker
    // A latch is created the first time an ad id is seen. On later calls the existing latch is
    // reused.
    val latch = tracker.impressionLatches.getOrPut(billboardAdId) { Latch() }
    // Only the first impression for an ad id emits an event. A repeat call finds the latch already
    // set and emits nothing.
    if (!latch.isSet()) {
      Logger2.info("Billboard", "Show", "Triggering ad impression")
      tracker.impressionEvents.emit(billboardAdId)
    }
    latch.set()
  }

  @JvmStatic
  @Throws(TapsellException::class)
  fun onNativeAdImpressionFailure(
    billboardAdId: String?,
    failure: String?
  ) {
    if (billboardAdId == null) return
    val controller = MediationRegistry.getComponent(BillboardComponent::class.java)
      ?.controller()
      ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")

    // A null failure text is sent as an empty message.
    val message = failure.orEmpty()
    val tracker = controller.impressionTracker
    Logger2.info("Billboard", "Show", "Triggering ad show failure")
    tracker.impressionFailureEvents.emit(ImpressionFailure(billboardAdId, message))
  }
}
