/*
 * Shared core and mediator components; reading one before assignment throws.
 */
package adapter.legacy

import app.core.AdController
import core.CoreComponent

internal object ComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: AdController
}
