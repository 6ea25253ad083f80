/*
 * Converts AdNetworkAdConfig.AppOpen to and from a JSON object with Moshi, using per-type adapters
 * fetched once from the Moshi instance at construction. fromJson walks the keys once, hands each
 * value to the matching adapter, and builds the object only after the closing brace, so key order
 * in the input does not matter. toJson writes the same five keys in a fixed order through the same
 * adapters.
 */
package ir.tapsell.mediation.adnetwork

import app.util.Duration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class AdNetworkAdConfig_AppOpenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.AppOpen>() {
    /**
     * Key table for selectName: each name's position is its branch number below, so reordering or
     * inserting names means renumbering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
            emptySet(), "adNetwork")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "zoneId")

    /**
     * This single Duration adapter serves both gapTime and timeout.
     */
    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
            "gapTime")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    @Suppress("ThrowableNotThrown")
    public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.AppOpen {


        // Each field starts null so that, after the loop, a key that never appeared can be told
        // apart from one that was read.
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options_: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in the table, or -1 for any other key; such keys
            // are dropped along with their value, so extra input fields are ignored.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A present key whose value is JSON null fails here with unexpectedNull; if a
                    // key appears twice, the later value overwrites the earlier one.
                    adNetwork = this.adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork", "adNetwork", reader)

                }
                1 -> {
                    zoneId = this.zoneIdAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId", reader)

                }
                2 -> {
                    gapTime = this.timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime", reader)

                }
                3 -> {
                    timeout = this.timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout", reader)

                }
                4 -> {
                    options_ = this.optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys fail here with missingProperty, checked in argument order; for input holding
        // only adNetwork and zoneId, the error names gapTime.
        return AdNetworkAdConfig.AppOpen(
            adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
            options = options_ ?: throw missingProperty("options_", "options", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.AppOpen?): Unit {
        // A null value is refused; callers that need to write null must use the nullSafe wrapper
        // the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adNetwork")
        this.adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        this.zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        this.timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        this.timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        this.optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    /**
     * Capacity 47 is the exact label length: 21 for the prefix, 25 for the class name and 1 for
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.AppOpen").append(')')
    }
}
