/*
 * Converts MediaSize to and from a JSON object with required portrait and landscape members. Both
 * members share one nested adapter for MediaOrientationSize, obtained from the Moshi instance.
 * fromJson gathers the members in any order, skips unknown names and builds the MediaSize only
 * once the object is closed. toJson always writes portrait before landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class MediaSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    /**
     * This one adapter serves both keys because both have the same type; "portrait" is only the
     * field name passed to this lookup.
     */
    private val portraitAdapter: JsonAdapter<MediaSize.MediaOrientationSize> =
        moshi.adapter<MediaSize.MediaOrientationSize>(
            MediaSize.MediaOrientationSize::class.java,
            emptySet(),
            "portrait"
        )

    override fun toString(): String = StringBuilder(31).apply {
        append("GeneratedJsonAdapter(").append("MediaSize").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): MediaSize {
        var portrait: MediaSize.MediaOrientationSize? = null
        var landscape: MediaSize.MediaOrientationSize? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is portrait and 1 is landscape, matching the order given to Options.of;
                // a null value for either throws.
                0 -> portrait = portraitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portrait",
                    "portrait", reader)
                1 -> landscape = portraitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape",
                    "landscape", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Portrait is checked first, so an object missing both members reports portrait.
        return MediaSize(
            portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
            landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        portraitAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        portraitAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }
}
