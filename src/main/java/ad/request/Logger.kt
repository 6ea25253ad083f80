package ad.request

/**
 * The outcome of one app ad request: the filled ad id or an error message.
 */
interface Logger {
    fun onSuccess(adId: String)

    fun onError(error: String)
}
