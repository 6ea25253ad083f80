/*
 * Wraps PackageManager lookups for this app or any named package, so a missing package or a failed
 * lookup becomes null or false instead of an exception. Most getters go through getPackageInfo2,
 * which picks the API 33 flags overload or the older int overload by SDK level. The remaining
 * methods query the install source, the manifest metadata, the label and the package name
 * directly. Every packageName parameter defaults to this app's own package.
 */
package app.device

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

class AppInfoHelper(private val context: Context) {

    fun getMinSdkVersion(packageName: String = context.packageName): Int? {
        val packageInfo = getPackageInfo2(packageName)
        return packageInfo?.applicationInfo?.minSdkVersion
    }

    fun getTargetSdkVersion(packageName: String = context.packageName): Int? {
        val packageInfo = getPackageInfo2(packageName)
        return packageInfo?.applicationInfo?.targetSdkVersion
    }

    fun getVersionName(packageName: String = context.packageName): String? {
        val packageInfo = getPackageInfo2(packageName)
        return packageInfo?.versionName
    }

    fun getVersionCode(packageName: String = context.packageName): Long? {
        // Returns null early when the package is not installed.
        val packageInfo = getPackageInfo2(packageName) ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // longVersionCode arrived in API 28, so on API 26 and 27 this call raises
            // NoSuchMethodError and the catch falls back to the int code.
            try {
                packageInfo.longVersionCode
            } catch (_: java.lang.NoSuchMethodError) {
                packageInfo.versionCode.toLong()
            }
        } else {
            packageInfo.versionCode.toLong()
        }
    }

    fun getInstalledStoreMap(): Map<String, Boolean> =
        buildMap {
            listOf(
                "com.android.vending",
                "com.farsitel.bazaar",
                "ir.mservices.market",
                "ir.divar",
                "cab.snapp.passenger",
                "com.dotin.wepod",
            ).map {
                put(it, getPackageInfo2(it) != null)
            }
        }

    fun getInstallerPackageName(packageName: String = context.packageName): String? {
        return try {
            val pm = context.packageManager
            // API 30 replaced getInstallerPackageName with getInstallSourceInfo. Both paths can
            // throw for an unknown package, and the catch turns that into null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(packageName)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getAppMetaData(packageName: String?=null): Bundle? {

        val packageManager = context.packageManager
        try {
            // GET_META_DATA must be requested, or metaData comes back null. A null packageName
            // means this app's package.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager?.getApplicationInfo(
                    packageName?: context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
                )?.metaData
            } else {
                packageManager?.getApplicationInfo(
                    packageName?: context.packageName,
                    PackageManager.GET_META_DATA
                )?.metaData
            }
        } catch (_: PackageManager.NameNotFoundException) {
        }
        // Reached only when the package name was not found.
        return null
    }

    fun getPackageInfo2(packagee: String): PackageInfo? =
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    packagee,
                    PackageManager.PackageInfoFlags.of(0L),
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(packagee, 0)
            }
        }.getOrNull()

    fun isFromPlayStore(packageName: String = context.packageName): Boolean {
        // True only when the recorded installer is the Play Store package, so a null or failed
        // installer lookup gives false.
        return "com.android.vending" == getInstallerPackageName(packageName)
    }

    /**
     * loadLabel falls back to the package name when the app has no label.
     */
    fun getAppName(): String =
        context.applicationContext.applicationInfo.loadLabel(context.packageManager).toString()

    fun getPackageName2(): String = context.applicationContext.packageName
}
