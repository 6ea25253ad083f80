/*
 * Moshi adapter for PrivacySettings that reads the two consent fields as required and the
 * installation source as optional, skipping unknown keys. A required field throws on an explicit
 * JSON null as it is read. It throws again after the object ends if it never appeared, so a parsed
 * object always has both values.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import consent.ConsentStatus

class PrivacySettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivacySettings>() {
    
    /**
     * The position of each name is the index that selectName returns in fromJson below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("userConsentStatus", "sdkConsentStatus", "installationSource")

    private val userConsentStatusAdapter: JsonAdapter<ConsentStatus> =
        moshi.adapter(ConsentStatus::class.java, emptySet(), "userConsentStatus")

    private val sdkConsentStatusAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "sdkConsentStatus")

    /**
     * Typed as nullable because installationSource may be JSON null or absent.
     */
    private val installationSourceAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "installationSource")

    override fun fromJson(reader: JsonReader): PrivacySettings {
        var userConsentStatus: ConsentStatus? = null
        var sdkConsentStatus: Boolean? = null
        var installationSource: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nulls are rejected here even though the local var is nullable, because the var
                // is nullable only to mark a key that was never seen.
                0 -> userConsentStatus = userConsentStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "userConsentStatus", "userConsentStatus", reader
                    )
                1 -> sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "sdkConsentStatus", "sdkConsentStatus", reader
                    )
                // There is no null check, so a JSON null and a missing key both leave
                // installationSource null.
                2 -> installationSource = installationSourceAdapter.fromJson(reader)
                -1 -> reader.run { skipName(); skipValue() }
            }
        }
        reader.endObject()

        // For input like {"sdkConsentStatus":true}, userConsentStatus is still null here and a
        // missing-property error is thrown.
        return PrivacySettings(
            userConsentStatus ?: throw Util.missingProperty(
                "userConsentStatus", "userConsentStatus", reader
            ),
            sdkConsentStatus ?: throw Util.missingProperty(
                "sdkConsentStatus", "sdkConsentStatus", reader
            ),
            installationSource
        )
    }

    /**
     * All three names are written, so the output uses the same keys that fromJson accepts.
     */
    override fun toJson(writer: JsonWriter, value: PrivacySettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userConsentStatus")
        userConsentStatusAdapter.toJson(writer, value.userConsentStatus)
        writer.name("sdkConsentStatus")
        sdkConsentStatusAdapter.toJson(writer, value.sdkConsentStatus)
        writer.name("installationSource")
        installationSourceAdapter.toJson(writer, value.installationSource)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("PrivacySettings").append(')')
        }
    }
}
