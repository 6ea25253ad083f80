package ir.tapsell.mediation.core.internal.init

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Thrown by an initializer when a component it needs (Core, Sentry, Clock, ...) is not registered.
 */
class ComponentNotAvailableException(componentName: String) :
    TapsellException("The $componentName component is not available")
