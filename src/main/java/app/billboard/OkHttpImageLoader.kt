/*
 * Loads images by launching an ImageLoadCoroutine for each URL on its own IO scope. The
 * SupervisorJob keeps one failed load from cancelling the others.
 */
package app.billboard

import android.widget.ImageView
import ir.tapsell.mediation.core.CoreLogTags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2
import okhttp3.Call
import okhttp3.OkHttpClient

class OkHttpImageLoader(val okHttpClient: OkHttpClient) : BillboardImageLoader {
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  /**
   * In-flight calls by URL. ImageLoadCoroutine fills and clears this map, and cancel also clears
   * it.
   */
  val activeCalls = mutableMapOf<String, Call>()

  override fun cancel(url: String) {
    activeCalls[url]?.cancel()
    activeCalls.remove(url)
  }

  override fun load(
    imageView: ImageView,
    url: String,
    callback: LoadImageAction?,
    errorCallback: ImageErrorAction?
  ) {
    // A blank URL is ignored, and neither callback is called.
    if (url.isBlank()) return
    // Only one download runs per URL. A second request during it is dropped, so its view and
    // callbacks get nothing.
    if (activeCalls.containsKey(url)) {
      Logger2.warn(CoreLogTags.tapsellTag, "A download for the provided image url was already running.")
      return
    }
    Logger2.info(CoreLogTags.tapsellTag, "Starting to download an image.")
    scope.launch {
      ImageLoadCoroutine(this, this@OkHttpImageLoader, url, imageView, callback, errorCallback).run()
    }
  }
}
