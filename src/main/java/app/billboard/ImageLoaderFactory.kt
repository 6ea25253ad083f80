/*
 * Builds a BillboardImageLoader by calling the supplied factory, logs whether that worked, and
 * turns any exception from it into a null result. The className only labels the log messages and
 * does not choose the implementation.
 */
package app.billboard

import android.content.Context
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2
import okhttp3.OkHttpClient

/**
 * Small factory that encapsulates choosing image loader implementation.
 */
internal class ImageLoaderFactory(
    private val context: Context,
    okHttpClient: OkHttpClient
) {

    fun createImageLoader(
        className: String,
        default: () -> BillboardImageLoader
    ): BillboardImageLoader? {
        val ret = runCatching { default() }
        if (ret.isSuccess) Logger2.debug(
            CoreLogTags.instance.utilsTag,
            "Start using $className for image loader"
        )
        if (ret.exceptionOrNull() != null) Logger2.debug(
            CoreLogTags.instance.utilsTag,
            "Failed to initialize $className image loader"
        )
        // Null means the factory threw, so callers must handle a missing loader.
        return ret.getOrNull()
    }

}
