/*
 * Reads and writes AdNetworkAdConfig.Rewarded as a JSON object using Moshi. The constructor asks
 * Moshi for one adapter per value type. fromJson matches each key against a fixed options table
 * and hands the value to the matching adapter. It builds the object only after the closing brace.
 * toJson writes the same five keys in the same fixed order. Every field is required and must be
 * non-null in both directions, so neither method uses default values.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig.Rewarded
import app.util.Duration

internal class AdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Rewarded>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson: 0 is adNetwork and 4 is options.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options"
    )

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(
        AdNetwork.Name::class.java, emptySet(),
        "adNetwork"
    )

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "zoneId"
    )

    /**
     * A single Duration adapter serves both gapTime and timeout, and the "gapTime" label passed
     * here does not restrict it to that field.
     */
    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(
        Duration::class.java, emptySet(),
        "gapTime"
    )

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(
        AdOptions::class.java, emptySet(),
        "options"
    )

    /**
     * The capacity of 48 is exactly the length of the result: 21 characters of prefix, 26 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("AdNetworkAdConfig.Rewarded")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Rewarded {
        reader.beginObject()
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options: AdOptions? = null

        // Keys may arrive in any order, and a key that repeats overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored and are not errors.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails at once through unexpectedNull instead of being
                    // treated as an absent key, and this holds in every branch.
                    adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adNetwork",
                        "adNetwork",
                        reader
                    )
                }
                1 -> {
                    zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId",
                        "zoneId",
                        reader
                    )
                }
                2 -> {
                    gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gapTime",
                        "gapTime",
                        reader
                    )
                }
                3 -> {
                    timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeout",
                        "timeout",
                        reader
                    )
                }
                4 -> {
                    options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "options_",
                        "options",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object has been consumed, and the
        // first absent one in parameter order is the one reported.
        return Rewarded(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Rewarded?) {
        // A null value is rejected, so callers that need to write nulls must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
