/*
 * Converts UserModel to and from a JSON object whose three string keys map to nullable properties,
 * so absent keys are accepted. While reading, a bit mask records which keys appeared. When all
 * three did, the regular constructor is used. Otherwise the Kotlin synthetic default-argument
 * constructor is found by reflection, cached, and given the mask so that omitted properties take
 * their declared defaults.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UserModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "AdvertisementId",
        "AndroidId"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    // Synthetic constructor that fills in defaults for properties absent from the JSON
    @Volatile
    private var constructorRef: Constructor<UserModel>? = null

    override fun fromJson(reader: JsonReader): UserModel {
        var id: String? = null
        var advertisementId: String? = null
        var androidId: String? = null
        // One bit per property; a cleared bit means the property was present
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // The bit is cleared whatever value is read, so an explicit JSON null is
                    // passed on as null instead of being replaced by a default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    advertisementId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    androidId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 with all bits set, clearing bits 1, 2 and 4 leaves -8 exactly when all
        // three keys were seen. With only id present the mask is -2, and the defaults path runs.
        if (mask0 == -8) {
            return UserModel(
                id = id,
                advertisementId = advertisementId,
                androidId = androidId
            )
        }
        // The reflective lookup is stored in the volatile field and reused. Two threads racing on
        // the first call may each look it up, which only repeats work.
        val localConstructor: Constructor<UserModel> = this.constructorRef
            ?: UserModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the
        // trailing null fills the marker parameter slot.
        return localConstructor.newInstance(
            id,
            advertisementId,
            androidId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UserModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("AdvertisementId")
        stringAdapter.toJson(writer, value.advertisementId)
        writer.name("AndroidId")
        stringAdapter.toJson(writer, value.androidId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"UserModel"})"
}
