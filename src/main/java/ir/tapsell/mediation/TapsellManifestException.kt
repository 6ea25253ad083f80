/*
 * Message-only TapsellException subtype thrown for a missing or invalid manifest app key.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellException

internal class TapsellManifestException(message: String) : TapsellException(message)
