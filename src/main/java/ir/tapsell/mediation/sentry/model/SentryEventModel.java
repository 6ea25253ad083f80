/*
 * The event item of a crash envelope, which Moshi serializes from its public fields. The
 * constructor flattens the throwable into a map of its class name, its message and its stack
 * frames as strings. platform and level are the same fixed values for every event.
 */
package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A crash event: the exception with its stack trace, the device data (contexts) and the providers' data (extra). */
public final class SentryEventModel {
    @Json(name = "event_id") public final String eventId;
    public final String timestamp;
    public final String platform = "java";
    public final String level = "fatal";
    public final String message;
    public final Map<String, Object> exception;
    public final Map<String, Object> contexts;
    public final Map<String, Object> extra;

    public SentryEventModel(String eventId, String timestamp, String message, Throwable throwable,
                            Map<String, Object> contexts, Map<String, Object> extra) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.message = message;
        List<String> frames = new ArrayList<>();
        // Each frame is StackTraceElement.toString(), such as "pkg.Cls.run(Cls.java:12)". Only
        // this throwable's own frames are taken, not those of its cause.
        for (StackTraceElement e : throwable.getStackTrace()) frames.add(e.toString());
        this.exception = Map.of("type", throwable.getClass().getName(),
                "value", String.valueOf(throwable.getMessage()), "stacktrace", frames);
        this.contexts = contexts;
        this.extra = extra;
    }
}
