/*
 * Collects three device-identity values once: the advertising ID with its limit-ad-tracking flag,
 * read by binding to the Play Services identifier service; the app set ID, read by reflection so
 * the Play Services SDK is optional at compile time; and the installed Play Services version code.
 * load() runs the three fetches in that order and stores each result in a nullable field that a
 * matching getter exposes. load() must run off the main thread, because the advertising-ID fetch
 * throws on the main looper and then waits on a binder, and Tasks.await blocks.
 */
package app.device

import logging.Logger2
import ads.runtime.AdvertisingIdBinder
import ads.runtime.ApplicationSetInfo
import ads.runtime.BinderQueueConnection
import ads.runtime.GmsInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import ir.tapsell.mediation.core.CoreLogTags
import java.lang.reflect.InvocationTargetException

class AdvertisingIdFetcher(
    private val context: Context,
    private val appInfoHelper: AppInfoHelper,
) {
    /**
     * Each of these fields stays null when its fetch failed, and load() fetches again only while
     * all three are null.
     */
    private var advertisingInfo: AdvertisingInfo? = null
    private var appSetIdInfo: ApplicationSetInfo? = null
    private var gmsInfo: GmsInfo? = null

    private fun fetchAdvertisingId(): AdvertisingInfo? {
        // The exception is thrown outside the try below, so it is not swallowed and reaches the
        // caller of load().
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("fetchAdvertisingId Cannot be called from the main thread")
        }
        // When the Play Store package is not installed, this returns null without binding.
        appInfoHelper.getPackageInfo2("com.android.vending") ?: return null

        val intent =
            Intent(GMS_ACTION)
                .setPackage(GMS_PACKAGE)
        val queue = BinderQueueConnection()
        try {
            // A false result means the service could not be bound, and the method returns null.
            if (!context.bindService(intent, queue, Context.BIND_AUTO_CREATE)) {
                return null
            }
            // Waits on the connection's queue until the service hands back its binder.
            val binder = queue.binderQueue.take()
            val adBinder = AdvertisingIdBinder(binder)
            val adId = adBinder.getAdvertisingId()
            val limitAdTracking = adBinder.isLimitAdTrackingEnabled()
            return AdvertisingInfo(adId, limitAdTracking)
        } catch (_: Exception) {
            return null
        } finally {
            // Runs on every exit after the bind attempt, so the connection is released whether the
            // read worked or not.
            context.unbindService(queue)
        }
    }

    // Called through reflection so a missing or unavailable Play Services only logs instead of failing.
    private fun fetchAppSetId(): ApplicationSetInfo? {
        try {
            val appSetIdClient =
                Class.forName("com.google.android.gms.appset.AppSet")
                    .getMethod("getClient", Context::class.java)
                    .invoke(null, context)
            val appSetIdInfoTask = appSetIdClient.javaClass.getMethod("getAppSetIdInfo").invoke(appSetIdClient)
            // Tasks.await blocks the calling thread until the app set ID task completes.
            val appSetIdInfo =
                Class.forName("com.google.android.gms.tasks.Tasks")
                    .getMethod("await", Class.forName("com.google.android.gms.tasks.Task"))
                    .invoke(null, appSetIdInfoTask)
            val getId = appSetIdInfo.javaClass.getMethod("getId")
            val getScope = appSetIdInfo.javaClass.getMethod("getScope")
            val id = getId.invoke(appSetIdInfo)
            val scope = getScope.invoke(appSetIdInfo)
            // The casts expect a String ID and an Int scope; any other type falls through to the
            // generic catch below.
            return ApplicationSetInfo(id as String, scope as Int)
        } catch (_: ClassNotFoundException) {
            Logger2.warn(
                CoreLogTags.utilsTag,
                "Google Play Services SDK not found for app set id!",
            )
        } catch (_: InvocationTargetException) {
            // This is reached when a reflected call itself throws, for example when Play Services
            // cannot serve the request.
            Logger2.warn(CoreLogTags.utilsTag, "Google Play Services not available for app set id")
        } catch (e: Exception) {
            Logger2.error(
                CoreLogTags.utilsTag,
                "Encountered an error getting app set id: $e",
            )
        }
        return null
    }

    private fun fetchGmsInfo(): GmsInfo? {
        val packageInfo = appInfoHelper.getPackageInfo2("com.google.android.gms") ?: return null
        // longVersionCode exists from API 28 onward, and older releases widen the int versionCode
        // to Long.
        return GmsInfo(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong())
    }

    fun load() {
        // This is a once-only guard: after any single fetch succeeds, later calls do nothing, so a
        // partly failed load is never retried.
        if (advertisingInfo == null && appSetIdInfo == null && gmsInfo == null) {
            advertisingInfo = fetchAdvertisingId()
            appSetIdInfo = fetchAppSetId()
            gmsInfo = fetchGmsInfo()
        }
    }

    fun getAdvertisingInfo(): AdvertisingInfo? = advertisingInfo

    fun getAppSetIdInfo(): ApplicationSetInfo? = appSetIdInfo

    fun getGmsInfo(): GmsInfo? = gmsInfo

    companion object {
        private const val GMS_ACTION = "com.google.android.gms.ads.identifier.service.START"
        private const val GMS_PACKAGE = "com.google.android.gms"
    }
}
