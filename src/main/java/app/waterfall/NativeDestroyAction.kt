package app.waterfall

import app.adapter.NativeAdapter

class NativeDestroyAction(private val adId: String): Function0<Unit> {
    override fun invoke() {
        SdkProvider
            .getComponent("Unable to destroy native ad.")
            ?.let { it.getAdShowManager() }
            ?.let {
                // Native ads are looked up in the ad store held by the banner component; an
                // unknown id is ignored.
                val info = it.reportManager.adStore.ads[adId]
                    ?: return@let

                val ctx = it.reportManager
                val adShowAdapter = ctx.getAdShowAdapter(info.adNetwork, info.adType)

                (adShowAdapter as? NativeAdapter)?.run {
                    invalidate(info.requestId)
                    ctx.adStore.ads.remove(info.requestId)
                }
            }
    }
}
