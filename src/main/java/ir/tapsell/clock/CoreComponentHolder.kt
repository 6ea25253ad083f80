/*
 * Late-initialized global components; reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package ir.tapsell.clock

import core.CoreComponent
import ir.tapsell.mediation.sentry.SentryComponent

object CoreComponentHolder{
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
    lateinit var clockComponent: ClockProvider
}
