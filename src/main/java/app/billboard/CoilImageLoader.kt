/*
 * Loads images into views with Coil and reports the outcome through optional callbacks. Each
 * instance builds one loader with a decoder for animated images. Each load enqueues a request that
 * targets the view. A completion handler on the request's job then picks the success or the
 * failure callback.
 */
package app.billboard

import android.content.Context
import android.os.Build
import android.widget.ImageView
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ErrorResult
import coil.request.ImageRequest

internal class CoilImageLoader (context: Context) : BillboardImageLoader{

    private val imageLoader = ImageLoader.Builder(context)
            .components {
                // ImageDecoderDecoder needs API 28 (P) or later, so older versions fall back to
                // GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()

    fun prefetch(url: String) {

    }

    override fun load(imageView: ImageView,
                      url: String,
                      successCallback: LoadImageAction?,
                      failureCallback: ImageErrorAction?
    ) {
        // The completion handler runs on whichever thread completes the job, so the callbacks may
        // not run on the main thread.
        imageLoader.also { i ->
            i.enqueue(ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .build()).also { r ->
                        r.job.invokeOnCompletion { t ->
                            if (t == null) {
                                // A null cause means the job completed normally, with a success or
                                // an error result; a thrown cause goes to the failure callback.
                                val result = r.job.getCompleted()
                                // Coil returns an ErrorResult instead of throwing when a load
                                // fails, so the failure has to be detected by checking the result
                                // type.
                                if (result is ErrorResult) {
                                    failureCallback?.invoke(result.throwable)
                                } else {
                                    successCallback?.invoke()
                                }
                            } else {
                                // A non-null cause, such as a cancellation, ends up here.
                                failureCallback?.invoke(t)
                            }
                        }
            }
        }
    }

}
