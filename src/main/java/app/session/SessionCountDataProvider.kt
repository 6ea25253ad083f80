/*
 * Supplies a Sentry context entry holding the stored session number plus one, so the initial -1 is
 * reported as 0.
 */
package app.session

import ir.tapsell.mediation.sentry.SentryClient
import ir.tapsell.mediation.sentry.SentryDataProvider

class SessionCountDataProvider(val sessionIdProvider: SessionIdProvider, val sentry: SentryClient) : SentryDataProvider {
	override fun provideData(): Map<String, Any> {
		return mapOf("Session Count"  to sessionIdProvider.sessionNumber + 1)
	}
}
