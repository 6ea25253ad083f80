package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.init.MediationAdapter
import app.adapter.BannerAdapter
import core.CoreComponent

/**
 * The Mintegral network's component; only the banner adapter is in the tree.
 */
interface MintegralComponent : MediationAdapter {
    val bannerAdapter: BannerAdapter
}

internal class MintegralComponentImpl : MintegralComponent {
    override val bannerAdapter = MintegralBannerAdapter(ZoneParser, MintegralCoreHolder.core.context)
}

internal object MintegralCoreHolder {
    lateinit var core: CoreComponent
}
