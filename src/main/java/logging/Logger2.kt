package logging

/**
 * The SDK's root logger; handlers such as the logcat writer are added to it.
 */
object Logger2 : Logger()
