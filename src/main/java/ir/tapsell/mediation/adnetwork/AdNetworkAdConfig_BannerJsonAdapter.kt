/*
 * Reads and writes AdNetworkAdConfig.Banner as a JSON object through Moshi, delegating each field
 * to an adapter obtained from the Moshi instance when this adapter is built. fromJson collects
 * values as keys arrive, in any order, and only checks completeness and constructs the Banner once
 * the object has closed. toJson always emits the five keys in one fixed order.
 */
package ir.tapsell.mediation.adnetwork

import app.util.Duration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class AdNetworkAdConfig_BannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.Banner>() {
    /**
     * Positions in this table are the numbers matched in fromJson's when, so the two must change
     * together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
            emptySet(), "adNetwork")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "zoneId")

    /**
     * Shared by gapTime and timeout, which are both Duration.
     */
    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
            "gapTime")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    @Suppress("ThrowableNotThrown")
    public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner {


        // Nullable holders record which keys were seen; a value still null after the loop means
        // that key was absent.
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options_: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Known keys map to indexes 0 to 4; an unknown key gives -1 and is skipped together
            // with its value instead of causing an error.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a known key throws unexpectedNull at once; a
                    // duplicate key keeps only its last value.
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
        // Missing keys throw missingProperty in the order listed here, so input lacking both
        // timeout and options reports timeout.
        return AdNetworkAdConfig.Banner(
            adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
            options = options_ ?: throw missingProperty("options_", "options", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Banner?): Unit {
        // Writing null directly is rejected; the nullSafe wrapper is the route for nullable
        // values.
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
     * 46 matches the label exactly: 21 for the prefix, 24 for the class name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Banner").append(')')
    }
}
