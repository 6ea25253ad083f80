/*
 * Rewrites an http URL to https and keeps the rest of the URI unchanged. Other schemes, null and
 * empty input pass through as they are, and the result is computed once at construction.
 */
package io.appmetrica.analytics.networktasks.impl

import android.net.Uri

internal class UrlNormalizer(src: String?) {

    val url = normalizeUrl(src)

    companion object {
        fun normalizeUrl(src: String?): String? {
            var result: String? = src
            if (!src.isNullOrEmpty()) {
                val uri = Uri.parse(src)
                if (uri.scheme == "http") {
                    result = uri.buildUpon().scheme("https").build().toString()
                }
            }
            return result
        }
    }
}
