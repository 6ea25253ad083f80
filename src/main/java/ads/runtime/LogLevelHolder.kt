package ads.runtime

internal object LogLevelHolder {
    @JvmStatic
    var currentLevel: LogLevel = LogLevel.Unknown
        private set

    @JvmStatic
    fun setLevelFromName(value: String) {
        // Names match case-insensitively. A name matching no level sets Invalid.
        val match = LogLevel.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
        currentLevel = match ?: LogLevel.Invalid
    }
}
