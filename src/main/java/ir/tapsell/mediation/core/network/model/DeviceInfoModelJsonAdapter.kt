/*
 * Reads and writes DeviceInfoModel as a flat JSON object with Moshi. fromJson gathers each key
 * into a nullable local and builds the model once the object is closed. It throws when deviceOs,
 * deviceOsVersion or developmentPlatform is null or absent, while every other field may stay null.
 * toJson writes the same 31 keys in the order of the options list. The value adapters are looked
 * up once in the constructor, and each is shared by all fields of its type.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only here, to look up the six value adapters that every later call
 * reuses.
 */
class DeviceInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceInfoModel>() {

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this exact order. A new key appended at the end needs a branch for index 31, and a key
     * inserted in the middle shifts every branch after it.
     */
    private val options: Options = Options.of(
        "deviceOs",
        "deviceOsVersion",
        "developmentPlatform",
        "androidId",
        "appSetId",
        "appSetScope",
        "appVersionCode",
        "appVersionName",
        "packageName",
        "deviceBrand",
        "deviceModel",
        "deviceLanguage",
        "advertisingId",
        "limitAdTrackingEnabled",
        "deviceManufacturer",
        "deviceBoard",
        "deviceProduct",
        "deviceDesignName",
        "deviceDisplayName",
        "screenLayoutSize",
        "screenWidth",
        "screenHeight",
        "screenDensity",
        "faceBookAttributionId",
        "amazonFireAdvertisingId",
        "amazonFireLimitAdTracking",
        "bootloaderVersion",
        "cpuAbi",
        "imei",
        "adjustId",
        "gmsVersion"
    )

    /**
     * Non-null String adapter, used in both directions for the two required strings, deviceOs and
     * developmentPlatform.
     */
    private val deviceOsAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceOs")

    /**
     * Int::class.java is the primitive int type here, used only for the required deviceOsVersion.
     */
    private val deviceOsVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "deviceOsVersion")

    /**
     * Shared by all 19 optional String fields, not only androidId; the "androidId" argument just
     * labels the lookup.
     */
    private val androidIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "androidId")

    /**
     * Boxed Int via javaObjectType, so null is allowed. It is shared by appSetScope,
     * screenLayoutSize, screenWidth, screenHeight, screenDensity and amazonFireLimitAdTracking.
     */
    private val appSetScopeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "appSetScope")

    /**
     * Boxed Long, shared by the two optional Long fields appVersionCode and gmsVersion.
     */
    private val appVersionCodeAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "appVersionCode")

    private val limitAdTrackingEnabledAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "limitAdTrackingEnabled")

    /**
     * Keys may come in any order. If a key repeats, the last value wins, and for an optional field
     * a later null clears an earlier value.
     */
    override fun fromJson(reader: JsonReader): DeviceInfoModel {
        // Every local starts null, so after the loop null means absent or explicitly null. Only
        // the three required fields tell these apart, by where they throw.
        var deviceOs: String? = null
        var deviceOsVersion: Int? = null
        var developmentPlatform: String? = null
        var androidId: String? = null
        var appSetId: String? = null
        var appSetScope: Int? = null
        var appVersionCode: Long? = null
        var appVersionName: String? = null
        var packageName: String? = null
        var deviceBrand: String? = null
        var deviceModel: String? = null
        var deviceLanguage: String? = null
        var advertisingId: String? = null
        var limitAdTrackingEnabled: Boolean? = null
        var deviceManufacturer: String? = null
        var deviceBoard: String? = null
        var deviceProduct: String? = null
        var deviceDesignName: String? = null
        var deviceDisplayName: String? = null
        var screenLayoutSize: Int? = null
        var screenWidth: Int? = null
        var screenHeight: Int? = null
        var screenDensity: Int? = null
        var faceBookAttributionId: String? = null
        var amazonFireAdvertisingId: String? = null
        var amazonFireLimitAdTracking: Int? = null
        var bootloaderVersion: String? = null
        var cpuAbi: String? = null
        var imei: String? = null
        var adjustId: String? = null
        var gmsVersion: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 for a key not in the list.
            when (reader.selectName(options)) {
                // A JSON null for a required field throws unexpectedNull at once, naming the field
                // and the reader's path, rather than waiting for the missing check after the loop.
                0 -> deviceOs = deviceOsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOs", "deviceOs", reader)
                1 -> deviceOsVersion = deviceOsVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader)
                // Reuses deviceOs's adapter, since both fields are required strings.
                2 -> developmentPlatform = deviceOsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("developmentPlatform", "developmentPlatform", reader)
                // From here on, a JSON null is stored as null without error.
                3 -> androidId = androidIdAdapter.fromJson(reader)
                4 -> appSetId = androidIdAdapter.fromJson(reader)
                5 -> appSetScope = appSetScopeAdapter.fromJson(reader)
                6 -> appVersionCode = appVersionCodeAdapter.fromJson(reader)
                7 -> appVersionName = androidIdAdapter.fromJson(reader)
                8 -> packageName = androidIdAdapter.fromJson(reader)
                9 -> deviceBrand = androidIdAdapter.fromJson(reader)
                10 -> deviceModel = androidIdAdapter.fromJson(reader)
                11 -> deviceLanguage = androidIdAdapter.fromJson(reader)
                12 -> advertisingId = androidIdAdapter.fromJson(reader)
                13 -> limitAdTrackingEnabled = limitAdTrackingEnabledAdapter.fromJson(reader)
                14 -> deviceManufacturer = androidIdAdapter.fromJson(reader)
                15 -> deviceBoard = androidIdAdapter.fromJson(reader)
                16 -> deviceProduct = androidIdAdapter.fromJson(reader)
                17 -> deviceDesignName = androidIdAdapter.fromJson(reader)
                18 -> deviceDisplayName = androidIdAdapter.fromJson(reader)
                // Indexes 19 to 22 are the four screen fields, read as nullable Ints through the
                // shared appSetScope adapter.
                19 -> screenLayoutSize = appSetScopeAdapter.fromJson(reader)
                20 -> screenWidth = appSetScopeAdapter.fromJson(reader)
                21 -> screenHeight = appSetScopeAdapter.fromJson(reader)
                22 -> screenDensity = appSetScopeAdapter.fromJson(reader)
                23 -> faceBookAttributionId = androidIdAdapter.fromJson(reader)
                24 -> amazonFireAdvertisingId = androidIdAdapter.fromJson(reader)
                25 -> amazonFireLimitAdTracking = appSetScopeAdapter.fromJson(reader)
                26 -> bootloaderVersion = androidIdAdapter.fromJson(reader)
                27 -> cpuAbi = androidIdAdapter.fromJson(reader)
                28 -> imei = androidIdAdapter.fromJson(reader)
                29 -> adjustId = androidIdAdapter.fromJson(reader)
                30 -> gmsVersion = appVersionCodeAdapter.fromJson(reader)
                -1 -> {
                    // Name and value are both consumed, so an unknown key, even one whose value is
                    // a nested object or array, leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject comes before the required checks, so a missing field is reported only once the
        // whole object has been read.
        reader.endObject()

        // For example, {"deviceOs":"android","deviceOsVersion":30,"developmentPlatform":"x"} gives
        // a model with those three set and the other 28 null. Dropping developmentPlatform instead
        // throws missingProperty here.
        return DeviceInfoModel(
            deviceOs = deviceOs ?: throw Util.missingProperty("deviceOs", "deviceOs", reader),
            deviceOsVersion = deviceOsVersion ?: throw Util.missingProperty("deviceOsVersion", "deviceOsVersion", reader),
            developmentPlatform = developmentPlatform ?: throw Util.missingProperty("developmentPlatform", "developmentPlatform", reader),
            androidId = androidId,
            appSetId = appSetId,
            appSetScope = appSetScope,
            appVersionCode = appVersionCode,
            appVersionName = appVersionName,
            packageName = packageName,
            deviceBrand = deviceBrand,
            deviceModel = deviceModel,
            deviceLanguage = deviceLanguage,
            advertisingId = advertisingId,
            limitAdTrackingEnabled = limitAdTrackingEnabled,
            deviceManufacturer = deviceManufacturer,
            deviceBoard = deviceBoard,
            deviceProduct = deviceProduct,
            deviceDesignName = deviceDesignName,
            deviceDisplayName = deviceDisplayName,
            screenLayoutSize = screenLayoutSize,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            screenDensity = screenDensity,
            faceBookAttributionId = faceBookAttributionId,
            amazonFireAdvertisingId = amazonFireAdvertisingId,
            amazonFireLimitAdTracking = amazonFireLimitAdTracking,
            bootloaderVersion = bootloaderVersion,
            cpuAbi = cpuAbi,
            imei = imei,
            adjustId = adjustId,
            gmsVersion = gmsVersion
        )
    }

    /**
     * A null field still goes through its adapter, and Moshi's writer then drops the key or writes
     * null according to its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DeviceInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Each name call is paired with exactly one value write; a name left without a value makes
        // the writer fail at the next name or at endObject.
        writer.name("deviceOs")
        deviceOsAdapter.toJson(writer, value.deviceOs)
        writer.name("deviceOsVersion")
        deviceOsVersionAdapter.toJson(writer, value.deviceOsVersion)
        writer.name("developmentPlatform")
        deviceOsAdapter.toJson(writer, value.developmentPlatform)
        writer.name("androidId")
        androidIdAdapter.toJson(writer, value.androidId)
        writer.name("appSetId")
        androidIdAdapter.toJson(writer, value.appSetId)
        writer.name("appSetScope")
        appSetScopeAdapter.toJson(writer, value.appSetScope)
        writer.name("appVersionCode")
        appVersionCodeAdapter.toJson(writer, value.appVersionCode)
        writer.name("appVersionName")
        androidIdAdapter.toJson(writer, value.appVersionName)
        writer.name("packageName")
        androidIdAdapter.toJson(writer, value.packageName)
        writer.name("deviceBrand")
        androidIdAdapter.toJson(writer, value.deviceBrand)
        writer.name("deviceModel")
        androidIdAdapter.toJson(writer, value.deviceModel)
        writer.name("deviceLanguage")
        androidIdAdapter.toJson(writer, value.deviceLanguage)
        writer.name("advertisingId")
        androidIdAdapter.toJson(writer, value.advertisingId)
        writer.name("limitAdTrackingEnabled")
        limitAdTrackingEnabledAdapter.toJson(writer, value.limitAdTrackingEnabled)
        writer.name("deviceManufacturer")
        androidIdAdapter.toJson(writer, value.deviceManufacturer)
        writer.name("deviceBoard")
        androidIdAdapter.toJson(writer, value.deviceBoard)
        writer.name("deviceProduct")
        androidIdAdapter.toJson(writer, value.deviceProduct)
        writer.name("deviceDesignName")
        androidIdAdapter.toJson(writer, value.deviceDesignName)
        writer.name("deviceDisplayName")
        androidIdAdapter.toJson(writer, value.deviceDisplayName)
        writer.name("screenLayoutSize")
        appSetScopeAdapter.toJson(writer, value.screenLayoutSize)
        writer.name("screenWidth")
        appSetScopeAdapter.toJson(writer, value.screenWidth)
        writer.name("screenHeight")
        appSetScopeAdapter.toJson(writer, value.screenHeight)
        writer.name("screenDensity")
        appSetScopeAdapter.toJson(writer, value.screenDensity)
        writer.name("faceBookAttributionId")
        androidIdAdapter.toJson(writer, value.faceBookAttributionId)
        writer.name("amazonFireAdvertisingId")
        androidIdAdapter.toJson(writer, value.amazonFireAdvertisingId)
        writer.name("amazonFireLimitAdTracking")
        appSetScopeAdapter.toJson(writer, value.amazonFireLimitAdTracking)
        writer.name("bootloaderVersion")
        androidIdAdapter.toJson(writer, value.bootloaderVersion)
        writer.name("cpuAbi")
        androidIdAdapter.toJson(writer, value.cpuAbi)
        writer.name("imei")
        androidIdAdapter.toJson(writer, value.imei)
        writer.name("adjustId")
        androidIdAdapter.toJson(writer, value.adjustId)
        writer.name("gmsVersion")
        appVersionCodeAdapter.toJson(writer, value.gmsVersion)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the text: 21 for "GeneratedJsonAdapter(", 15 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(DeviceInfoModel)") }
}
