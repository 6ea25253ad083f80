/*
 * Holds the log tag strings as constants. Many names are aliases for the same value: nine of them,
 * from MAIN to BILLBOARD_ANIMATION, resolve to "Billboard", and the rest share a few other tags.
 */
package app.billboard

/**
 * Log tags of the billboard network (callers also named it BillboardLogTags and ReportConstants).
 */
object LogTags {
    const val MAIN = "Billboard"
    const val BILLBOARD = MAIN
    const val TAG = MAIN
    const val tag = MAIN
    const val logTag = MAIN
    const val REPORT_TAG = MAIN
    const val PAGE_RECYCLE = MAIN
    const val LOGGER_TAG = MAIN
    const val BILLBOARD_ANIMATION = MAIN
    const val ELEMENT = "Element"
    const val elementTag = ELEMENT
    const val VIDEO = "Video"
    const val WEBVIEW = "Webview"
    const val ONBOARD = "Onboard"
    const val EVENT = "Event"
    const val EVENTS = EVENT
    const val REPORTS = "CallbackReport"
    const val subTag = REPORTS
    const val LOGGER_TAG_CALLBACK = REPORTS
    const val showTag = "Show"
    const val lifecycleTag = "Lifecycle"
    const val clickTag = "Click"
    const val category = showTag
    const val logSource = WEBVIEW
    const val updateTag = VIDEO
    const val DEBUG = "Page"
    const val CODE_EXECUTION_FAILED = "Animation"

    /**
     * Gives the same string as MAIN and its eight aliases, for callers that want a function rather
     * than a constant.
     */
    fun tag() = MAIN
}
