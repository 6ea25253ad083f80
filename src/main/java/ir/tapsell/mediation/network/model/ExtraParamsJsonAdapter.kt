/*
 * Moshi adapter for ExtraParams that tracks in a bit mask which keys were seen. When any key is
 * missing, it builds the object through Kotlin's synthetic defaults constructor so that the data
 * class defaults apply. Unknown keys are skipped, and explicit JSON null values are accepted for
 * both maps.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtraParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraParams>() {

    @Volatile
    private var constructorRef: Constructor<ExtraParams>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("packageParams", "developerParams")

    private val packageParamsAdapter: JsonAdapter<Map<String, Boolean>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Boolean::class.javaObjectType
        ),
        emptySet(),
        "packageParams"
    )

    private val developerParamsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            String::class.java
        ),
        emptySet(),
        "developerParams"
    )

    override fun fromJson(reader: JsonReader): ExtraParams {
        var packageParams: Map<String, Boolean>? = null
        var developerParams: Map<String, String>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    packageParams = packageParamsAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is JSON null, because the mask tracks
                    // presence, not content.
                    mask = mask and 1.inv()
                }
                1 -> {
                    developerParams = developerParamsAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is binary ...11111100, meaning both bits were cleared. Every key was present, so the
        // primary constructor is enough.
        if (mask == -4) {
            return ExtraParams(
                packageParams = packageParams,
                developerParams = developerParams
            )
        }
        // Some properties were absent: let the defaults constructor fill them in
        val localConstructor: Constructor<ExtraParams> = constructorRef
            ?: ExtraParams::class.java.getDeclaredConstructor(
                Map::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Set bits tell the constructor which parameters take their defaults. For input with only
        // packageParams, mask is -2, so bit 1 stays set and developerParams defaults to null. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            packageParams,
            developerParams,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExtraParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always named, in the same order as the options table.
        writer.beginObject()
        writer.name("packageParams")
        packageParamsAdapter.toJson(writer, value_.packageParams)
        writer.name("developerParams")
        developerParamsAdapter.toJson(writer, value_.developerParams)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ExtraParams").append(')')
    }
}
