/*
 * Tracks a platform level chosen by name, ignoring case; a name that matches nothing sets Invalid
 * rather than Unknown.
 */
package ads.runtime

internal object LogLevelHolder {
    @JvmStatic
    var currentLevel: SdkPlatform = SdkPlatform.Unknown
        private set

    @JvmStatic
    fun setLevelFromName(value: String) {
        val match = SdkPlatform.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
        currentLevel = match ?: SdkPlatform.Invalid
    }
}
