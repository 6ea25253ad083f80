/*
 * Decides heuristically whether the process runs on an emulator by testing Build properties
 * against known emulator strings, then checking the file system for emulator-specific paths.
 * Checks run in order and the first match returns true; false comes back only when none match. It
 * keeps no state, so it can be called repeatedly.
 */
package app.devicecheck

import android.os.Build
import java.io.File
import java.util.Locale

object EmulatorDetector {

    /**
     * Returns true when the current process appears to run on an emulator.
     */
    fun isEmulator(): Boolean {
        val fingerprint = Build.FINGERPRINT

        // Fast path: official SDK emulator images carry distinctive build strings.
        if (fingerprint.startsWith("google/sdk_gphone_") &&
            fingerprint.endsWith(":user/release-keys") &&
            Build.MANUFACTURER == "Google" &&
            Build.PRODUCT.startsWith("sdk_gphone_") &&
            Build.BRAND == "google" &&
            Build.MODEL.startsWith("sdk_gphone_")
        ) {
            return true
        }

        // Build properties known from emulator images.
        if (fingerprint.startsWith("generic")) return true
        if (fingerprint.startsWith("unknown")) return true
        if (Build.MODEL.contains("google_sdk")) return true
        if (Build.MODEL.contains("Emulator")) return true
        if (Build.MODEL.contains("Android SDK built for x86")) return true
        // A board named QC_Reference_Phone counts as an emulator unless the manufacturer is
        // Xiaomi, compared without regard to case.
        if ("QC_Reference_Phone" == Build.BOARD && !"Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) return true
        if (Build.MANUFACTURER.contains("Genymotion")) return true
        if (Build.HOST == "Build2") return true
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) return true
        if (Build.PRODUCT == "google_sdk") return true

        if (fingerprint.startsWith("generic")) return true
        // Lowercased with the root locale, so the lowercase substring checks below match any
        // casing.
        val model = Build.MODEL.lowercase(Locale.ROOT)
        if (model.contains("droid4x")) return true

        val hardware = Build.HARDWARE
        // Hardware and product names here are exact, case-sensitive matches, unlike the substring
        // checks around them.
        if (hardware == "goldfish" || hardware == "vbox86") return true

        val product = Build.PRODUCT
        if (product == "sdk" || product == "google_sdk" || product == "sdk_x86" || product == "vbox86p") return true
        // The nox checks on board, bootloader, hardware and product search lowercased copies, so
        // the substring matches in any casing.
        if (Build.BOARD.lowercase(Locale.getDefault()).contains("nox")) return true

        val bootloader = Build.BOOTLOADER.lowercase(Locale.getDefault())
        if (bootloader.contains("nox")) return true
        if (hardware.lowercase(Locale.getDefault()).contains("nox")) return true
        if (product.lowercase(Locale.getDefault()).contains("nox")) return true

        // Fallback: check for known emulator files.
        val emulatorFiles = arrayOf(
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "ueventd.android_x86.rc",
            "x86.prop",
            "ueventd.ttVM_x86.rc",
            "init.ttVM_x86.rc",
            "fstab.ttVM_x86",
            "fstab.vbox86",
            "init.vbox86.rc",
            "ueventd.vbox86.rc",
            "fstab.andy",
            "ueventd.andy.rc",
            "fstab.nox",
            "init.nox.rc",
            "ueventd.nox.rc",
            "/system/app/IME/IME.apk",
            "/system/app/AmazeFileManager/AmazeFileManager.apk",
            "/system/app/Launcher/launcher_3.6.1_en_signed.apk",
            "/system/app/Launcher/lib/x86/libmaa.so",
        )
        // File resolves relative names such as x86.prop against the process's working directory,
        // not a fixed system folder.
        for (pipe in emulatorFiles) {
            val file = File(pipe)
            // An exception while checking one path, such as a security exception, is ignored and
            // the loop moves on to the next path.
            try {
                if (file.exists()) {
                    return true
                }
            } catch (e: Exception) {
            }
        }

        // Reached only when no property test and no listed file matched.
        return false
    }
}
