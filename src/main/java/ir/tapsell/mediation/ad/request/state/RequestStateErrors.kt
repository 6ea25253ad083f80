package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

object InactiveAppStatusError : TapsellException("Failed to request ad. App is inactive.")

class InvalidRequestParamsError : TapsellException("Failed to request ad: requestParams is not valid.")

class InvalidRequestStateError(message: String) : TapsellException(message)
