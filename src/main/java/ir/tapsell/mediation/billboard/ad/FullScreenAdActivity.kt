/*
 * Shows one full-screen ad in its own activity, finding the ad by the id stored under
 * "fullscreen-ad-id" in the intent extras or the saved state and taking it from onboardAdsHolder.
 * In onCreate, the ad's container view is detached from any old parent, set as the content and
 * drawn. Later lifecycle events are routed by that ad id: back presses go to
 * backButtonClickNotifier, configuration changes to orientationChangeNotifier, pause and resume to
 * stateHolder's closeQueue and dismissQueue, and a final destroy to stateHolder.destroyAd. The
 * four lateinit fields must be filled by FullScreenAdInjector.inject before the ad lookup, since
 * that lookup reads onboardAdsHolder.
 */
package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import app.billboard.AdContainerRegistry
import app.billboard.AdStateManager
import app.billboard.AdStateTracker3
import app.billboard.Billboard
import app.billboard.BackButtonNotifier
import app.billboard.installInsetsListener
import app.billboard.FullScreenAdElement
import app.billboard.FullScreenAdInjector
import app.billboard.MissingAdIdLogger
import app.billboard.OnboardMissingLogger
import app.billboard.LogTags
import ads.runtime.MediationRegistry
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.core.internal.TapsellException
import logging.Logger2

/**
 * The ad's activity field is the link between the ad and this screen: onCreate sets it, onPause
 * clears it, and onResume restores it only when it was cleared.
 */
internal class FullScreenAdActivity : Activity() {
    lateinit var stateHolder: AdStateManager
    lateinit var onboardAdsHolder: AdContainerRegistry
    lateinit var backButtonClickNotifier: BackButtonNotifier
    lateinit var orientationChangeNotifier: AdStateTracker3
    /**
     * Stays null until onCreate fully succeeds, so every lifecycle handler below falls back to a
     * warning or does nothing when setup failed.
     */
    private var currentAd: FullScreenAdElement? = null

    companion object {
        /**
         * Does the same dispatch as onBackPressed, but as a static helper taking the activity, for
         * the back callback registered on API 33 and later.
         */
        private fun notifyBackButtonClick(activity: FullScreenAdActivity) {
            activity.currentAd?.let { ad ->
                activity.backButtonClickNotifier.callbacks[ad.adData.adId]?.forEach { it() }
            }
        }
    }

    /**
     * Returns null when the bundle or id is missing, or when the registry has no entry or one that
     * is not a FullScreenAdElement; each case is logged on the IO executor and never throws here.
     */
    private fun getAdFromBundle(bundle: Bundle?): FullScreenAdElement? {
        val adId = bundle?.getString("fullscreen-ad-id")
            ?: return TaskExecutors.executeIo { MissingAdIdLogger() }.let { null }

        return onboardAdsHolder.getContainer(adId) as? FullScreenAdElement ?: run {
            TaskExecutors.executeIo { OnboardMissingLogger(adId)() }
            null
        }
    }

    // Called by the ad itself when it closes (was private).
    internal fun finishActivity() {
        finishAfterTransition()
    }

    private fun registerBackCallback() {
        // On API 33 and later, back events are delivered through OnBackInvokedDispatcher, so this
        // callback feeds them to the same per-ad listeners as onBackPressed.
        if (Build.VERSION.SDK_INT >= 33) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                1000
            ) {
                notifyBackButtonClick(this)
            }
        }
    }

    /**
     * super is never called, so a back press does not finish the activity by itself; closing is
     * left to the ad's listeners.
     */
    override fun onBackPressed() {
        currentAd?.let { ad ->
            backButtonClickNotifier.callbacks[ad.adData.adId]?.forEach { it() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        currentAd?.let { ad ->
            (orientationChangeNotifier.eventMap[ad.adData.adId] as? () -> Unit)?.invoke()
            // Returning Unit keeps the let result non-null, so the warning fires only when
            // currentAd is null, not when no handler is registered or the entry has another type.
            Unit
        } ?: Logger2.warn(
            LogTags.tag,
            LogTags.category,
            "Config change was called while no ad info was available."
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the full-screen, no-title style is in place
        // when the window is created.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
        try {
            // The result is only checked for presence; the exception is caught below, which logs
            // it and finishes the activity.
            MediationRegistry
                .getComponentByClass(Billboard::class.java)
                ?: throw TapsellException("Unable to get billboard component in ad activity")

            FullScreenAdInjector.inject(this)

            // Intent extras take precedence; savedInstanceState is the fallback and holds the same
            // key written by onSaveInstanceState.
            val bundle = intent?.extras
                ?: savedInstanceState

            val ad = getAdFromBundle(bundle)
            if (ad == null) {
                finishActivity()
                return
            }

            // Setting this before any pause means the first onResume sees a non-null activity and
            // emits nothing; only a resume after onPause emits.
            ad.activity = this
            registerBackCallback()

            // A view can have only one parent, so the container is removed from any earlier host,
            // such as a previous instance of this activity, before setContentView.
            val container = ad.container
            (container.parent as? ViewGroup)?.removeView(container)

            if (Build.VERSION.SDK_INT >= 30) {
                installInsetsListener(container)
            }

            setContentView(container)
            ad.draw()
            // Assigned last, so if any step above throws, currentAd stays null.
            currentAd = ad

        } catch (e: Exception) {
            Logger2.error(
                LogTags.tag,
                LogTags.showTag,
                LogTags.category,
                "Unknown error occurred in fullscreen ad activity creation",
                e
            )
            finishActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the activity is only being recreated for a configuration change, the ad is kept so
        // the new instance can re-attach it through the saved id.
        if (!isChangingConfigurations) {
            currentAd?.let { stateHolder.destroyAd(it.adData.adId) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the link tells onResume that a pause happened, so the next resume emits to
        // dismissQueue.
        currentAd?.let { it.activity = null }
        currentAd?.let { ad ->
            with(Logger2) {
                debug(
                    LogTags.tag,
                    LogTags.showTag,
                    "Triggering ad pause"
                )
            }
            stateHolder.closeQueue.emit(ad.adData.adId)
        } ?: Logger2.warn(
            LogTags.tag,
            LogTags.category,
            "Cannot trigger ad resume due to missing ad info."
        )
    }

    override fun onResume() {
        super.onResume()
        currentAd?.let { ad ->
            if (ad.activity == null) {
                with(Logger2) {
                    debug(
                        LogTags.tag,
                        LogTags.showTag,
                        "Triggering ad resume"
                    )
                }
                // Emitted before the link is restored, so a second onResume without a pause in
                // between does not emit again.
                stateHolder.dismissQueue.emit(ad.adData.adId)
                ad.activity = this
            }
        } ?: Logger2.warn(
            LogTags.tag,
            LogTags.category,
            "Cannot trigger ad resume due to missing ad info."
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the id lets a recreated instance find the same ad in onboardAdsHolder.
        currentAd?.let { ad ->
            outState.putString("fullscreen-ad-id", ad.adData.adId)
        } ?: Logger2.warn(
            LogTags.tag,
            LogTags.category,
            "Saved instance was called while no ad info was available."
        )
        super.onSaveInstanceState(outState)
    }
}
