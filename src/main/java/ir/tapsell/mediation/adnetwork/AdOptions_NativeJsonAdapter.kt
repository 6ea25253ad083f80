/*
 * Converts AdOptions.Native to and from a JSON object that has one autoPlay key. Because autoPlay
 * has a default, fromJson records in a bit mask whether the key was seen. If it was seen, the
 * plain constructor is used. If not, the class's default-argument constructor is looked up by
 * reflection and cached in constructorRef, and the mask tells it to apply the default.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions.Native
import java.lang.reflect.Constructor

internal class AdOptions_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<Native>() {

    /**
     * The single key has index 0, which is also the mask bit used for autoPlay.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("autoPlay")

    private val autoPlayAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(),
        "autoPlay"
    )

    /**
     * 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("AdOptions.Native")
        append(')')
    }

    /**
     * The field is volatile so a constructor found on one thread is visible to other threads, and
     * concurrent first calls at worst repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Native>? = null

    override fun fromJson(reader: JsonReader): Native {
        reader.beginObject()
        var autoPlay: Boolean = false
        // -1 has every bit set, meaning each defaultable parameter starts out as missing.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    autoPlay = autoPlayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "autoPlay",
                        "autoPlay",
                        reader
                    )
                    // Clearing bit 0 turns -1 into -2, so input such as {"autoPlay":true} reaches
                    // the direct constructor call below.
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present, so the primary constructor can be used directly.
        if (mask0 == -2) {
            return Native(autoPlay)
        }
        val localConstructorRef = this.constructorRef
        val localCtor = if (localConstructorRef == null) {
            val newCtor = Native::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = newCtor
            newCtor
        } else {
            localConstructorRef
        }
        // For {} the mask stays -1 with bit 0 set, so the constructor uses the default false
        // instead of the autoPlay passed in, and the trailing null fills the marker parameter.
        return localCtor.newInstance(autoPlay, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Native?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoPlay")
        autoPlayAdapter.toJson(writer, value_.autoPlay)
        writer.endObject()
    }
}
