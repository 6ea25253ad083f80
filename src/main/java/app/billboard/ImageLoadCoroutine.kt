/*
 * Downloads one image URL with the loader's OkHttp client and puts the image into an ImageView.
 * While the call runs it sits in the loader's activeCalls, so repeat loads are skipped and cancel
 * can reach it. The body is tried as a GIF first and otherwise decoded as a bitmap, and the view
 * is set on the main thread. Failures are logged and passed to the error callback, if one was
 * given.
 */
package app.billboard

import android.graphics.BitmapFactory
import android.widget.ImageView
import ir.tapsell.mediation.core.CoreLogTags
import ir.tapsell.mediation.core.network.NoStandardHeaders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import okhttp3.Request
import pl.droidsonroids.gif.GifDrawable

class ImageLoadCoroutine(
    private val scope: CoroutineScope,
    private val loader: OkHttpImageLoader,
    private val url: String,
    private val imageView: ImageView,
    private val callback: LoadImageAction?,
    private val errorCallback: ImageErrorAction?
) {
    suspend fun run() {
        val request = Request.Builder()
            .url(url)
            .tag(NoStandardHeaders::class.java, NoStandardHeaders())
            .build()
        val call = loader.okHttpClient.newCall(request)
        // The entry is added only after the coroutine starts, not when load is called.
        loader.activeCalls[url] = call
        try {
            // The network call runs on the caller's dispatcher, which is IO when the coroutine is
            // launched by OkHttpImageLoader.
            val result = call.executeCall()
            result.fold(
                onSuccess = { response ->
                    Logger2.info(CoreLogTags.tapsellTag, "Image loaded from network successfully.", "Url" to url)
                    val data = response.bytes()
                    val gifDrawable = runCatching { GifDrawable(data) }.getOrNull()
                    if (gifDrawable == null) {
                        // This path is reached when GifDrawable rejects the bytes. decodeStream
                        // returns null for data it cannot decode, and that null is passed on to
                        // the setter.
                        val bitmap = BitmapFactory.decodeStream(data.inputStream())
                        withContext(Dispatchers.Main) {
                            BitmapImageSetter(imageView, bitmap, callback).invoke()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            GifImageSetter(imageView, gifDrawable, callback).invoke()
                        }
                    }
                },
                onFailure = { error ->
                    Logger2.error(
                        CoreLogTags.tapsellTag,
                        "Unable to fetch image from network.",
                        error,
                        "Url" to url
                    )
                    withContext(Dispatchers.Main) {
                        errorCallback?.let { ErrorReportCoroutine(it, error).invoke() }
                    }
                }
            )
        } finally {
            // Removing the entry in finally frees the URL for a later load after success, failure
            // or cancellation.
            loader.activeCalls.remove(url)
        }
    }
}
