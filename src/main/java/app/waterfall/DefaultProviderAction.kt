/*
 * Returns ProviderDefaults.defaultProvider on each call, which may be null. A shared instance
 * lives in the companion.
 */
package app.waterfall

internal class DefaultProviderAction: () -> PagedAdNetworkProvider? {

    override fun invoke(): PagedAdNetworkProvider? {
        return ProviderDefaults.defaultProvider
    }

    companion object {
        val instance = DefaultProviderAction()
    }
}
