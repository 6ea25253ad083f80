package ir.tapsell.mediation.core.internal.init

import ir.tapsell.mediation.core.internal.TapsellException
class ComponentNotAvailableException(componentName: String) :
    TapsellException("The $componentName component is not available")
/**
 * Thrown by an initializer when a component it needs (Core, Sentry, Clock, ...) is not registered.
 */
class ComponentNotAvailableException(name: String) : TapsellException("$name component is not available")
