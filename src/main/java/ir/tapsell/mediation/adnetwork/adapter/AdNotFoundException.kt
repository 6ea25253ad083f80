/*
 * Builds an exception whose message names the ad network, request type, stage and ad id of a
 * lookup that found no ad. When callers omit the stage it is SHOW, and the class is open so it can
 * be subclassed.
 */
package ir.tapsell.mediation.adnetwork.adapter

import adtype.AdRequestCallback
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.adnetwork.AdNetwork

internal open class AdNotFoundException(
    adNetwork: AdNetwork.Name,
    type: AdRequestCallback,
    adId: String,
    stage: AdAction = AdAction.SHOW
) :
    TapsellException(
        adNetwork.toString() +
            " " +
            type +
            " ad " +
            stage +
            " was requested, but no ad was found with the provided id: " +
            adId +
            "."
    )
