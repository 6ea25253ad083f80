/*
 * When invoked, logs the end of initialization at trace level and then notifies the component's
 * completion listener.
 */
package ads.runtime

import logging.Logger2
import ir.tapsell.mediation.core.CoreLogTags
import core.CoreComponent

internal class InitCompletedAction(
    private val component: CoreComponent,
) : () -> Unit {
    override fun invoke() {
        val logger = Logger2
        logger.trace(CoreLogTags.instance.initializationTag, "Tapsell initialization completed")
        component.completionListener().onCompleted()
    }
}
