/*
 * Reads and writes DeviceTimeInfo as JSON by matching keys against a fixed name table and handing
 * each value to adapters fetched from Moshi once, at construction. Reading gathers fields into
 * nullable locals and builds the object only after the closing brace; writing emits all five keys
 * in one fixed order.
 */
package ir.tapsell.mediation.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class DeviceTimeInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceTimeInfo>() {

    /**
     * selectName returns positions in this list, so cases 0 to 4 in fromJson must stay aligned
     * with this order.
     */
    private val options: Options = Options.of(
        "trustedTime",
        "ntpTime",
        "timezone",
        "autoTime",
        "autoTimezone"
    )

    /**
     * Uses the boxed Long type so the adapter can produce and accept null; it serves both
     * trustedTime and ntpTime because both are Long?.
     */
    private val trustedTimeAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "trustedTime")

    private val timezoneAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timezone")

    private val autoTimeAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "autoTime")

    override fun fromJson(reader: JsonReader): DeviceTimeInfo {
        var trustedTime: Long? = null
        var ntpTime: Long? = null
        var timezone: String? = null
        var autoTime: Boolean? = null
        var autoTimezone: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null and an absent key both leave trustedTime null, which the
                // constructor accepts; a key seen twice keeps its last value.
                0 -> trustedTime = trustedTimeAdapter.fromJson(reader)
                1 -> ntpTime = trustedTimeAdapter.fromJson(reader)
                2 -> timezone = timezoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone", "timezone", reader)
                3 -> autoTime = autoTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("autoTime", "autoTime", reader)
                4 -> autoTimezone = autoTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("autoTimezone", "autoTimezone", reader)
                -1 -> {
                    // Unknown keys return -1 with the name still unread, so both the name and its
                    // whole value, even a nested object, are skipped to keep the loop in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required fields are checked only here, after the object is fully read, in the order
        // timezone, autoTime, autoTimezone; e.g. {"autoTime":true,"autoTimezone":false} fails on
        // timezone.
        return DeviceTimeInfo(
            trustedTime = trustedTime,
            ntpTime = ntpTime,
            timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
            autoTime = autoTime ?: throw Util.missingProperty("autoTime", "autoTime", reader),
            autoTimezone = autoTimezone ?: throw Util.missingProperty("autoTimezone", "autoTimezone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceTimeInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("trustedTime")
        trustedTimeAdapter.toJson(writer, value.trustedTime)
        writer.name("ntpTime")
        trustedTimeAdapter.toJson(writer, value.ntpTime)
        writer.name("timezone")
        timezoneAdapter.toJson(writer, value.timezone)
        writer.name("autoTime")
        autoTimeAdapter.toJson(writer, value.autoTime)
        writer.name("autoTimezone")
        autoTimeAdapter.toJson(writer, value.autoTimezone)
        writer.endObject()
    }

    /**
     * Capacity 36 equals the string's length: 21 for the prefix with its parenthesis, 14 for
     * DeviceTimeInfo and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(DeviceTimeInfo)") }
}
