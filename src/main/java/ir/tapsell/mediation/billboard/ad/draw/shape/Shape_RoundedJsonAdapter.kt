/*
 * Reads and writes a Shape.Rounded as a JSON object that holds one integer radius, using Moshi's
 * streaming reader and writer. fromJson collects the field while it walks the object's names and
 * builds the value only after the object closes. toJson writes the same single field back.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class Shape_RoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.Rounded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("radius")

    private val radiusAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "radius")

    override fun toString(): String = StringBuilder(35).apply {
        append("GeneratedJsonAdapter(").append("Shape.Rounded").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): Shape.Rounded {
        var radius: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for radius and -1 for any other name; an explicit JSON null for
            // radius throws at once instead of leaving the field unset.
            when (reader.selectName(options)) {
                0 -> radius = radiusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If radius never appeared, as in {"other": 5}, construction fails with a missing-property
        // error.
        return Shape.Rounded(radius ?: throw Util.missingProperty("radius", "radius", reader))
    }

    override fun toJson(writer: JsonWriter, value: Shape.Rounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radius")
        radiusAdapter.toJson(writer, value.radius)
        writer.endObject()
    }
}
