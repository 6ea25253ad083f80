/*
 * Typed accessors over the remote SDK config. Each one reads a single key and passes a default to
 * the config's getter.
 */
package ir.tapsell.mediation.core

import logging.LogLevel
import ads.runtime.AppStatus
import ads.runtime.SdkConfig
import app.util.Duration
import app.util.Clock

/**
 * These key names must match the fields of the fetched config map; renaming one makes its accessor
 * read a different entry.
 */
private const val PARAM_APP_ID = "id"
private const val PARAM_API_BASE_URL = "apiBaseUrl"
private const val PARAM_APP_STATUS = "appStatus"
private const val PARAM_APPS_QUERY_ENABLED = "appsQueryEnabled"
private const val PARAM_CONFIG_UPDATE_ENABLED = "configUpdateEnabled"
private const val PARAM_CONFIG_UPDATE_INTERVAL = "configUpdateInterval"
private const val PARAM_LOGCAT_LOG_DATA_ENABLED = "logcatLogDataEnabled"
private const val PARAM_LOGCAT_LOG_LEVEL = "logcatLogLevel"
private const val PARAM_USER_ID_UPDATE_ENABLED = "userIdUpdateEnabled"
private const val PARAM_USER_ID_UPDATE_INTERVAL = "userIdUpdateInterval"

private const val DEFAULT_API_BASE_URL = "https://sdk.adnetwork.example/"
private const val DEFAULT_APP_ID = "APP_ID_PLACEHOLDER"

internal fun SdkConfig.getApiBaseUrl() = getString(PARAM_API_BASE_URL, DEFAULT_API_BASE_URL)

internal fun SdkConfig.getAppStatus(): AppStatus {
    // The status text, or ACTIVE by default, is mapped through AppStatus.fromValue.
    return AppStatus.fromValue(getString(PARAM_APP_STATUS, "ACTIVE"))
}

internal fun SdkConfig.isAppsQueryEnabled() = getBoolean(PARAM_APPS_QUERY_ENABLED, default = true)

internal fun SdkConfig.getAppId(): String = getString(PARAM_APP_ID, DEFAULT_APP_ID)

/**
 * Disabled by default, so CoreInitializer cancels the periodic config fetch unless the config
 * turns it on.
 */
internal fun SdkConfig.isConfigUpdateEnabled(): Boolean = getBoolean(
    PARAM_CONFIG_UPDATE_ENABLED,
    default = false
)

/**
 * Both update intervals default to one day.
 */
internal fun SdkConfig.getConfigUpdateInterval(): Duration = getDuration(
    PARAM_CONFIG_UPDATE_INTERVAL,
    default = Clock.days(1L)
)

@Suppress("unused")
internal fun SdkConfig.isLogcatLogDataEnabled() = getBoolean(PARAM_LOGCAT_LOG_DATA_ENABLED, default = false)

@Suppress("unused")
internal fun SdkConfig.getLogcatLogLevel(): LogLevel {
    val levelName = getString(PARAM_LOGCAT_LOG_LEVEL, "")
    // An empty name falls back to INFO. Any other name must match a LogLevel constant exactly, or
    // valueOf throws IllegalArgumentException.
    return if (levelName.isNotEmpty()) LogLevel.valueOf(levelName) else LogLevel.INFO
}

/**
 * Enabled by default, unlike config updates, so periodic user-id fetching is scheduled unless the
 * config turns it off.
 */
internal fun SdkConfig.isUserIdUpdateEnabled() = getBoolean(PARAM_USER_ID_UPDATE_ENABLED, default = true)

internal fun SdkConfig.getUserIdUpdateInterval() = getDuration(
    PARAM_USER_ID_UPDATE_INTERVAL,
    default = Clock.days(1L)
)
