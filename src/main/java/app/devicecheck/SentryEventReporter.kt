package app.devicecheck

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel

/**
 * The HTTP client and the JSON adapters of an envelope's three lines.
 */
class SentryEventReporter(
    val client: SentryApi,
    val header1Adapter: JsonAdapter<Header1Model>,
    val header2Adapter: JsonAdapter<Header2Model>,
    val eventAdapter: JsonAdapter<SentryEventModel>,
)
