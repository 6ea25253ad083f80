/*
 * Reads and writes UserIdRequest as {"deviceInfo": {...}} with Moshi. The nested object is handed
 * to the DeviceInfoModel adapter the Moshi instance returns, so that adapter's required-field
 * checks apply inside it.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class UserIdRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserIdRequest>() {

    private val options: Options = Options.of(
        "deviceInfo"
    )

    /**
     * Looked up once at construction, so a Moshi with no adapter for DeviceInfoModel fails here
     * rather than at the first parse.
     */
    private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
        moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

    override fun fromJson(reader: JsonReader): UserIdRequest {
        var deviceInfo: DeviceInfoModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // deviceInfo is the only field and is required. A JSON null throws here at once,
                // and an absent key throws missingProperty after the object closes.
                0 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserIdRequest(
            deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserIdRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.endObject()
    }

    /**
     * 35 is the exact text length: 21 for the prefix, 13 for UserIdRequest and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(UserIdRequest)") }
}
