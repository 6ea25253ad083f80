package ir.tapsell.mediation.core.internal.init

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Thrown by an initializer when a component it needs (Core, Sentry, Clock, ...) is not registered.
 */
class ComponentNotAvailableException(name: String) : TapsellException("$name component is not available")
