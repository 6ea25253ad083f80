package ads.runtime

/**
 * App set id and its scope
 */
data class ApplicationSetInfo(val id: String?, val scope: Int?)
