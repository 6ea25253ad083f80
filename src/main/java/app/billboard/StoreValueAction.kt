/*
 * Stores the holder's current container in the router's map under adId.
 */
package app.billboard

import app.banner.BannerViewHolder

class StoreValueAction(
    private val state: NativeAdRouter,
    private val adId: String,
    private val valueProvider: BannerViewHolder,
) : () -> Unit {

    override fun invoke() {
        state.adsByKey[adId] = valueProvider.container
    }
}
