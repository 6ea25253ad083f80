package ads.runtime

/**
 * The installed Google Play services' version code.
 */
data class GmsInfo(val versionCode: Long)
