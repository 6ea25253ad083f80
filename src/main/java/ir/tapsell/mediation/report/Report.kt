/*
 * Defines the report events sent about ad requests as a sealed hierarchy. The base holds the
 * request context shared by every report, plus a timestamp and an id. Each concrete subclass fixes
 * the ReportKind it passes up and adds only its own fields, such as a waterfall id, fill
 * responses, completion state, failure message or revenue. Every subclass goes through the base's
 * secondary constructor, so a report is dated and given an id when built, and that id alone
 * decides equality. Impression events share one kind and are told apart by the AdEventState each
 * nested class supplies.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import completion.CompletionState
import ir.tapsell.mediation.AdEventState
import ir.tapsell.mediation.ConnectionType
import ad.request.FillStatus
import ir.tapsell.mediation.ReportKind
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import app.util.Duration
import app.util.RandomStrings
import app.util.Clock

/**
 * The primary constructor is private, so only code inside Report can set time and id directly;
 * subclasses get Clock.now() and a random UUID from the secondary constructor. Most fields are
 * fixed once built, but time and id stay mutable vars. adNetwork and subNetwork may be null.
 */
sealed class Report private constructor(
    @Json(name = "type") val type: ReportKind,
    @Json(name = "requestId") val requestId: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "configId") val configId: String,
    @Json(name = "connection") val connectionType: ConnectionType,
    @Json(name = "deviceTimeInfo") val deviceTimeInfo: DeviceTimeInfo,
    @Json(name = "privacySettings") val privacySettings: PrivacySettings,
    @Json(name = "adNetwork") val adNetwork: AdNetwork.Name?,
    @Json(name = "subNetwork") val subNetwork: String?,
    @Json(name = "requestResponseLatency") val requestResponseLatency: Duration,
    @Json(name = "time") var time: Duration,
    @Json(name = "id") var id: String
) {

    // Stamps the report with the current time and a fresh id.
    constructor(
        type: ReportKind,
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Duration
    ) : this(
        type,
        requestId,
        zoneId,
        configId,
        connectionType,
        deviceTimeInfo,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        Clock.now(),
        RandomStrings.randomUuid()
    )

    /**
     * Equality looks only at id. Two reports with identical content but different ids are unequal,
     * while reports of different subclasses that share an id are equal. Because the method is
     * final, no subclass can widen the comparison.
     */
    final override fun equals(other: Any?): Boolean {
        return (other as? Report)?.id == this.id
    }

    /**
     * Hashes the same single field that equals compares. Since id is a var, changing it while the
     * report is in a HashSet or used as a HashMap key would leave the entry under its old hash.
     */
    final override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Reports the outcome of a fill for one waterfall under ReportKind.FILL, carrying each
     * network's fill response and the overall FillStatus. When privacySettings is omitted,
     * createDefault() runs anew for that call.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        @Json(name = "result") val result: FillStatus,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings.Defaults.createDefault()
    ) : Report(
        ReportKind.FILL,
        requestId,
        zoneId,
        configId,
        connectionType,
        deviceTimeInfo,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency
    )

    /**
     * Same shape as Fill but tagged ReportKind.REFILL and without a waterfallId, so its own fields
     * do not tie it to a waterfall.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        @Json(name = "result") val result: FillStatus,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings.Defaults.createDefault()
    ) : Report(
        ReportKind.REFILL,
        requestId,
        zoneId,
        configId,
        connectionType,
        deviceTimeInfo,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency
    )

    /**
     * Groups ad-display events under ReportKind.IMPRESSION. The private constructor lets only the
     * nested classes below extend it, and each passes a fixed AdEventState instead of taking one
     * from its caller. Its parameter order differs from Report's: privacySettings comes before
     * adNetwork, and waterfallId, state and deviceTimeInfo come last, so forwarding by position
     * must follow this list.
     */
    sealed class Impression private constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        privacySettings: PrivacySettings,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "state") state: AdEventState,
        deviceTimeInfo: DeviceTimeInfo
    ) : Report(
        ReportKind.IMPRESSION,
        requestId,
        zoneId,
        configId,
        connectionType,
        deviceTimeInfo,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency
    ) {

        /**
         * Impression event with state INITIAL and no extra fields. waterfallId is its second
         * parameter, unlike Fill where it follows requestResponseLatency, so positional calls
         * cannot be copied between these constructors.
         */
        @JsonClass(generateAdapter = true)
        class Initial(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings.Defaults.createDefault()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            AdEventState.INITIAL,
            deviceTimeInfo
        )

        /**
         * Impression event with state CLOSED that also records the CompletionState reached,
         * serialized under completionState.
         */
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            @Json(name = "completionState") val completionState: CompletionState,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings.Defaults.createDefault()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            AdEventState.CLOSED,
            deviceTimeInfo
        )

        /**
         * Impression event with state VERIFIED. It takes the same parameters as Initial, so only
         * the class chosen decides which state is sent.
         */
        @JsonClass(generateAdapter = true)
        class Verified(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings.Defaults.createDefault()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            AdEventState.VERIFIED,
            deviceTimeInfo
        )

        /**
         * Impression event with state REWARDED, carrying nothing beyond the shared impression
         * fields.
         */
        @JsonClass(generateAdapter = true)
        class Rewarded(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings.Defaults.createDefault()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            AdEventState.REWARDED,
            deviceTimeInfo
        )

        /**
         * Impression event with state CLICKED. Each click builds a new instance with its own id
         * and time, so two clicks never compare equal.
         */
        @JsonClass(generateAdapter = true)
        class Clicked(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings.Defaults.createDefault()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            AdEventState.CLICKED,
            deviceTimeInfo
        )

        /**
         * Impression event with state FAILED plus a required, non-null message, written under the
         * message key.
         */
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            @Json(name = "message") val message: String,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings.Defaults.createDefault()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            AdEventState.FAILED,
            deviceTimeInfo
        )
    }

    /**
     * Reports earned revenue for a waterfall under ReportKind.REVENUE. Unlike the other reports,
     * privacySettings has no default here, so every caller must pass it explicitly.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "revenue") val revenue: AdRevenue,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings
    ) : Report(
        ReportKind.REVENUE, requestId,
        zoneId,
        configId,
        connectionType,
        deviceTimeInfo,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency
    ) {
    }
}
