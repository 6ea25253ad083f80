/*
 * Reads and writes AdResponseModel as JSON, using one String adapter plus list adapters for pages,
 * rewardPages and callbacks. fromJson gathers fields into locals and records in mask0 whether
 * callbacks was seen. If it was, the primary constructor is called directly; if not, a cached
 * reflective constructor lets Kotlin supply the default null. id, pages and rewardPages must be
 * present and non-null, while callbacks may be absent or null.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ir.tapsell.mediation.billboard.ad.callback.Callback

import java.lang.reflect.Constructor

internal class AdResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdResponseModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "pages", "rewardPages", "callbacks")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * List adapters are built from parameterized types, so Moshi looks up the element adapters,
     * such as the one for PageModel.
     */
    private val pagesAdapter: JsonAdapter<List<AdResponseModel.PageModel>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java,
            AdResponseModel.PageModel::class.java), emptySet(), "pages")

    private val rewardPagesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java,
            String::class.java), emptySet(), "rewardPages"
        )

    private val callbacksAdapter: JsonAdapter<List<Callback>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Callback::class.java,
            ),
            emptySet(),
            "callbacks"
        )

    @Volatile
    private var constructorRef: Constructor<AdResponseModel>? = null

    override fun fromJson(reader: JsonReader): AdResponseModel {
        // Each set bit asks the constructor to use that parameter's default; starting at -1
        // requests every default until a field is seen.
        var mask0 = -1
        var id: String? = null
        var pages: List<AdResponseModel.PageModel>? = null
        var rewardPages: List<String>? = null
        var callbacks: List<Callback>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> pages = pagesAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "pages",
                    "pages",
                    reader
                )
                2 -> rewardPages = rewardPagesAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "rewardPages",
                    "rewardPages",
                    reader
                )
                // Only callbacks has a default, so it alone clears a bit: bit 3 (value 8) for the
                // fourth parameter. An explicit null still counts as seen.
                3 -> {
                    callbacks = callbacksAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -9 is -1 with bit 3 cleared, meaning callbacks was present; if that key was absent,
        // mask0 stays -1 and the default path runs.
        return if (mask0 == -9) {
            AdResponseModel(
                id = id ?: throw missingProperty("id", "id", reader),
                pages = pages ?: throw missingProperty("pages", "pages", reader),
                rewardPages = rewardPages ?: throw missingProperty(
                    "rewardPages", "rewardPages",
                    reader
                ),
                callbacks = callbacks
            )
        } else {
            // The signature lists the four properties, then the mask Int and the marker type that
            // Kotlin adds to constructors with default arguments.
            val localConstructor: Constructor<AdResponseModel> =
                this.constructorRef ?:
                    AdResponseModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).apply {
                        this@AdResponseModelJsonAdapter.constructorRef = this
                    }
            // Passing mask0 with bit 3 set makes Kotlin replace the callbacks argument with its
            // default, null, and the trailing null fills the marker slot.
            localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                pages ?: throw missingProperty("pages", "pages", reader),
                rewardPages ?: throw missingProperty(
                    "rewardPages", "rewardPages",
                    reader
                ),
                callbacks,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("pages")
        pagesAdapter.toJson(writer, value_.pages)
        writer.name("rewardPages")
        rewardPagesAdapter.toJson(writer, value_.rewardPages)
        writer.name("callbacks")
        // callbacks is handed to its adapter even when it is null, leaving null handling to that
        // adapter.
        callbacksAdapter.toJson(writer, value_.callbacks)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 37 equals the result length: the 21-character prefix, 15 for AdResponseModel
        // and one closing parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("AdResponseModel").append(')')
        }
    }
}
