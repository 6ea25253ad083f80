/*
 * Reads device and display properties. Build fields are lowercased with the root locale, screen
 * values come from the context's resources, and isRooted applies a root-access heuristic. The
 * density, layout and orientation reads are wrapped in runCatching and return null on failure. The
 * Build getters return null when the field is null.
 */
package app.device

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import java.io.File
import java.util.Locale

class DeviceInfo(private val context: Context) {

    fun getBootloader(): String? = Build.BOOTLOADER?.lowercase(Locale.ROOT)

    /**
     * Returns only the first, most preferred ABI, and an empty array gives null.
     */
    fun getAbi(): String? = Build.SUPPORTED_ABIS?.getOrNull(0)?.lowercase(Locale.ROOT)

    fun getBoard(): String? = Build.BOARD?.lowercase(Locale.ROOT)

    fun getBrand(): String? = Build.BRAND?.lowercase(Locale.ROOT)

    fun getDevice(): String? = Build.DEVICE?.lowercase(Locale.ROOT)

    fun getDisplay(): String? = Build.DISPLAY?.lowercase(Locale.ROOT)

    /**
     * Unlike the other getters, this returns the language's display name in the default locale and
     * does not lowercase it.
     */
    fun getLanguage(): String? = Locale.getDefault().displayLanguage

    fun getManufacturer(): String? = Build.MANUFACTURER?.lowercase(Locale.ROOT)

    fun getModel(): String? = Build.MODEL?.lowercase(Locale.ROOT)

    fun getProduct(): String? = Build.PRODUCT?.lowercase(Locale.ROOT)

    fun getReleaseVersion(): String? = Build.VERSION.RELEASE?.lowercase(Locale.ROOT)

    fun getSdkInt(): Int = Build.VERSION.SDK_INT

    /**
     * Reads the JVM os.arch property rather than the Build ABI list.
     */
    fun getArch(): String? = System.getProperty("os.arch")

    fun getDensityDpi(): Int? =
        runCatching {
            context.resources
                .getDisplayMetrics()
                .densityDpi
        }.getOrNull()

    fun getScreenLayout(): Int? =
        runCatching {
            // Masking keeps only the size class bits, for example SCREENLAYOUT_SIZE_NORMAL (2),
            // and drops the other screenLayout flags.
            context.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK
        }.getOrNull()

    fun getOrientation(): String? =
        runCatching {
            // Any value other than portrait or landscape, including undefined, maps to unknown.
            when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "portrait"
                Configuration.ORIENTATION_LANDSCAPE -> "landscape"
                else -> "unknown"
            }
        }.getOrNull()

    fun getScreenSize(): Point {
        val point = Point()
        // Pixel sizes come from the current resources, so they follow orientation. This read is
        // not wrapped, so a failure here propagates to the caller.
        val displayMetrics = context.resources.displayMetrics
        point.set(displayMetrics.widthPixels, displayMetrics.heightPixels)
        return point
    }

    fun isRooted(): Boolean {

        val buildTags = Build.TAGS
        // test-keys in the build tags marks a build not signed with release keys, which is counted
        // as rooted.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }

        val paths =
            arrayOf(
                "/data/local/bin/su",
                "/data/local/su",
                "/data/local/xbin/su",
                "/sbin/su",
                "/su/bin",
                "/su/bin/su",
                "/system/app/SuperSU",
                "/system/app/SuperSU.apk",
                "/system/app/Superuser",
                "/system/app/Superuser.apk",
                "/system/bin/failsafe/su",
                "/system/bin/su",
                "/system/sd/xbin/su",
                "/system/xbin/daemonsu",
                "/system/xbin/su",
            )

        // One existing path is enough to return true. An exception on any single path is swallowed
        // and the scan continues.
        for (path in paths) {
            try {
                if (File(path).exists()) {
                    return true
                }
            } catch (_: Exception) {
            }
        }

        return false
    }
}
