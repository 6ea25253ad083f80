package ads.info

/**
 * The host app's version name, recorded at start.
 */
object SdkVersion {
    @Volatile
    private var appVersion: String = ""

    fun setAppVersion(version: String) {
        appVersion = version
    }
}
