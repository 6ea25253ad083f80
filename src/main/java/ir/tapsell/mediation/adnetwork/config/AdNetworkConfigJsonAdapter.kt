/*
 * Converts AdNetworkConfig to and from JSON with Moshi. fromJson matches keys by their position in
 * options and records in a bitmask which defaulted fields were present. It calls the plain
 * constructor when both were present, and otherwise the default-argument constructor, found by
 * reflection and cached. toJson writes the same four keys.
 */
package ir.tapsell.mediation.adnetwork.config

import app.util.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import java.lang.reflect.Constructor

class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig>() {
    /**
     * selectName returns an index into this list, so cases 0 to 3 below mean name, appKey, appId
     * and timeout, and -1 means an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "appKey", "appId", "timeout")

    private val nameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
            emptySet(), "name")

    private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    /**
     * Nullable, so an explicit JSON null for appId is accepted, unlike the other three keys.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val timeoutAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
            "timeout")

    @Volatile
    private var constructorRef: Constructor<AdNetworkConfig>? = null

    override fun fromJson(reader: JsonReader): AdNetworkConfig {
        var name: AdNetwork.Name? = null
        var key: String? = null
        var id: String? = null
        var timeout: Duration? = null
        // Starts with all bits set; bit 2 (appId) and bit 3 (timeout) are cleared when their keys
        // appear, and set bits tell the constructor which defaults to use.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for name, appKey or timeout throws unexpectedNull, naming
                    // both the property and its JSON key.
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                1 -> {
                    key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                            "appKey", reader)
                }
                2 -> {
                    id = idAdapter.fromJson(reader)
                    // Cleared even when the value is null, because a present null still replaces
                    // the default.
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
                            "timeout", reader)
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown keys are skipped, so extra fields in a config do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with bits 2 and 3 cleared (-1 and not 4 and not 8), meaning both appId and
        // timeout appeared. A config holding only name and appKey keeps the mask at -1 and takes
        // the default path, getting a null id and a one-minute timeout.
        if (mask == -13) {
            // name and key are checked only after the loop, so a missing key raises
            // missingProperty instead of unexpectedNull.
            return AdNetworkConfig(name ?: throw Util.missingProperty("name", "name", reader),
                    key ?: throw Util.missingProperty("key", "appKey", reader), id,
                    timeout as Duration)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // This is the constructor Kotlin provides for default arguments: the four fields,
                // then the Int mask and a marker argument.
                constructor = AdNetworkConfig::class.java.getDeclaredConstructor(AdNetwork.Name::class.java,
                        String::class.java, String::class.java, Duration::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // When bit 3 is still set, the null timeout passed here is replaced by the one-minute
            // default.
            return constructor.newInstance(name ?: throw Util.missingProperty("name", "name",
                    reader), key ?: throw Util.missingProperty("key", "appKey", reader), id,
                    timeout, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AdNetworkConfig?) {
        // This adapter does not handle a null value itself; callers must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("appKey")
        keyAdapter.toJson(writer, value.key)
        writer.name("appId")
        idAdapter.toJson(writer, value.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value.timeout)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 37 equals the label's length, so the builder never has to grow.
        return StringBuilder(37).apply {
            append("GeneratedJsonAdapter(AdNetworkConfig)")
        }.toString()
    }
}
