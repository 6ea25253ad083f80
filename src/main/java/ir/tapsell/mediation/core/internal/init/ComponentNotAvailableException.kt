package ir.tapsell.mediation.core.internal.init

import ir.tapsell.mediation.core.internal.TapsellException

class ComponentNotAvailableException(componentName: String) :
    TapsellException("The $componentName component is not available")
