/*
 * Passes the mediation layer's user consent decision to the Mintegral SDK as a numeric status,
 * after logging it.
 */
package ir.tapsell.mediation.adapter.mintegral.gdpr

import android.app.Activity
import android.content.Context

import com.mbridge.msdk.out.MBridgeSDKFactory

import ir.tapsell.mediation.adapter.mintegral.MintegralComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

import logging.Logger2

class MintegralGdprManager(private val context: Context) :
    AdapterGdprManager<MintegralComponent>() {

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Logger2.debug("Mintegral", "setUserConsent: $consent")
        // The activity is used as the context when one is given, otherwise the constructor's
        // context; true becomes status 1 and false becomes 0.
        MBridgeSDKFactory.getMBridgeSDK()
            .setConsentStatus(activity ?: context, if (consent) 1 else 0)
    }
}
