/*
 * Converts AdRequestModel to and from JSON through Moshi, passing each of the three fields to its
 * own adapter, which is fetched once when the adapter is constructed. fromJson matches keys
 * against a fixed option list and collects values into nullable locals. It builds the model only
 * after the object closes, so every key must be present and non-null. toJson writes the three
 * fields in a fixed order and rejects a null model.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

internal class AdRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequestModel>() {
    /**
     * The position of each key here is what selectName returns in fromJson: request is 0, appId is
     * 1 and deviceInfo is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("request", "appId", "deviceInfo")

    private val requestAdapter: JsonAdapter<AdRequest> =
        moshi.adapter(AdRequest::class.java, emptySet(), "request")

    private val appIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "appId")

    private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
        moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

    override fun fromJson(reader: JsonReader): AdRequestModel {
        var appId: String? = null
        var request: AdRequest? = null
        var deviceInfo: DeviceInfoModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value, so the last occurrence
            // wins. An explicit JSON null throws at once instead of waiting for the missing-key
            // check.
            when (reader.selectName(options)) {
                0 -> request =
                    requestAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "request",
                        "request",
                        reader
                    )

                1 -> appId =
                    appIdAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "appId",
                        "appId",
                        reader
                    )

                2 -> deviceInfo =
                    deviceInfoAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "deviceInfo", "deviceInfo",
                        reader
                    )

                -1 -> {
                    // Keys not in options give -1, and both the name and the value are skipped, so
                    // unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Missing keys are checked in parameter order, so if both appId and deviceInfo are absent,
        // the error names appId.
        return AdRequestModel(
            request = request ?: throw missingProperty("request", "request", reader),
            appId = appId ?: throw missingProperty("appId", "appId", reader),
            deviceInfo = deviceInfo ?: throw missingProperty("deviceInfo", "deviceInfo", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        requestAdapter.toJson(writer, value_.request)
        writer.name("appId")
        appIdAdapter.toJson(writer, value_.appId)
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value_.deviceInfo)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 36 is the exact result length: 21 characters of prefix, 14 for the class name
        // and the closing parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("AdRequestModel").append(')')
        }
    }
}
