/*
 * Converts RawAdNetworkAdConfig.AppOpen to and from JSON objects for Moshi. fromJson matches each
 * key against a fixed name table and records whether the defaulted options field was seen in a bit
 * mask. If options was present, it calls the primary constructor directly. Otherwise it calls
 * Kotlin's synthetic default-argument constructor through reflection and caches that constructor
 * after the first lookup. toJson writes all five fields back in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.waterfall.RequestFactory
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import app.util.Duration

class RawAdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.AppOpen>() {
    /**
     * The position of each name is the index that selectName returns, and the `when` branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")
    /**
     * One String adapter serves both adNetwork and zoneId.
     */
    private val adNetworkAdapter: JsonAdapter<String> =
        RequestFactory.createRequest(moshi, String::class.java, "adNetwork",
            "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")")
    /**
     * One Duration adapter serves both gapTime and timeout.
     */
    private val gapTimeAdapter: JsonAdapter<Duration> =
        RequestFactory.createRequest(moshi, Duration::class.java, "gapTime",
            "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")
    private val optionsAdapter: JsonAdapter<AdOptions> =
        RequestFactory.createRequest(moshi, AdOptions::class.java, "options",
            "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")
    /**
     * Filled on the first parse that lacks options. Concurrent parses may each look the
     * constructor up, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.AppOpen>? = null

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.AppOpen {
        reader.beginObject()
        // All bits start set, meaning "use the default". Bit 4 (0x10) belongs to options, the
        // fifth parameter and the only one with a default.
        var mask = -1
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options: AdOptions? = null
        while (reader.hasNext()) {
            // `this.` is needed because the local `options` variable shadows the name table field.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for a non-null field fails immediately. If a key is repeated,
                    // its later value overwrites the earlier one.
                    adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adNetwork",
                        "adNetwork",
                        reader
                    )
                }
                1 -> {
                    zoneId = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId",
                        "zoneId",
                        reader
                    )
                }
                2 -> {
                    gapTime = gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gapTime",
                        "gapTime",
                        reader
                    )
                }
                3 -> {
                    timeout = gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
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
                    // This runs only after options has been assigned a non-null value, so a
                    // cleared bit guarantees options is non-null.
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the key and its value must be consumed so the reader stays positioned
                    // on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present, so the primary constructor can be used.
        return if (mask == 0xffffffef.toInt()) {
            RawAdNetworkAdConfig.AppOpen(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options as AdOptions
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<RawAdNetworkAdConfig.AppOpen>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list is the Kotlin default-argument constructor's signature: the
                // five fields, the Int mask and the marker type.
                localConstructor = RawAdNetworkAdConfig.AppOpen::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Duration::class.java, Duration::class.java, AdOptions::class.java, Int::class
                        .javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // For example, if JSON has all four required keys but no options, the mask stays -1
            // and options is passed as null. Because bit 4 is set, the constructor substitutes
            // AdOptions.NoOptions. The trailing null fills the marker slot.
            localConstructor!!.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.AppOpen?) {
        // Nullable values must go through a nullSafe wrapper. Passing null directly throws instead
        // of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including options when it equals the default, so the output
        // always has all five keys.
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("zoneId")
        adNetworkAdapter.toJson(writer, value.zoneId)
        writer.name("gapTime")
        gapTimeAdapter.toJson(writer, value.gapTime)
        writer.name("timeout")
        gapTimeAdapter.toJson(writer, value.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("RawAdNetworkAdConfig.AppOpen")
            append(')')
        }
    }
}
