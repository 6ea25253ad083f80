package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.Json;

/** The envelope header: the event id, when it was sent, and the address it is sent to. */
public final class Header1Model {
    @Json(name = "event_id") public final String eventId;
    @Json(name = "sent_at") public final String sentAt;
    @Json(name = "dsn") public final String baseUrl;

    public Header1Model(String eventId, String sentAt, String baseUrl) {
        this.eventId = eventId;
        this.sentAt = sentAt;
        this.baseUrl = baseUrl;
    }
}
