package ads.runtime

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

internal class GzipRequestBody(
    private val delegate: RequestBody,
) : RequestBody() {
    override fun contentType(): MediaType? = delegate.contentType()

    /**
     * The compressed size is unknown before writing, so -1 makes OkHttp send the body chunked.
     */
    override fun contentLength(): Long = -1L

    /**
     * The delegate is rewritten on every writeTo, so its one-shot rule carries over.
     */
    override fun isOneShot(): Boolean = delegate.isOneShot()

    override fun writeTo(sink: BufferedSink) {
        // NB: `use` closes the gzip writer so the gzip trailer is emitted.
        GzipSink(sink).buffer().use { gzipSink ->
            delegate.writeTo(gzipSink)
        }
    }
}
