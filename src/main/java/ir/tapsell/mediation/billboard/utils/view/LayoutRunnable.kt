package ir.tapsell.mediation.billboard.utils.view

import android.view.View

/** Posted after a measure pass of [host]; [scheduled] keeps at most one posted at a time. */
class LayoutRunnable(val host: View) : Runnable {
    var scheduled: Boolean = false

    override fun run() {
        scheduled = false
    }
}
