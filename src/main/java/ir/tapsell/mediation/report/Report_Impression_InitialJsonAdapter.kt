package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.report.Report.Impression

/**
 * The adapter Moshi finds by name for Report.Impression.Initial. Initial has Verified's fields, so
 * its JSON is Verified's (the "state" label is written by the polymorphic factory).
 */
class Report_Impression_InitialJsonAdapter(moshi: Moshi) : JsonAdapter<Impression.Initial>() {
    private val verified = Report_Impression_VerifiedJsonAdapter(moshi)

    override fun fromJson(reader: JsonReader): Impression.Initial? = verified.fromJson(reader)?.let {
        Impression.Initial(it.requestId, it.waterfallId, it.zoneId, it.configId, it.connectionType, it.adNetwork,
            it.subNetwork, it.requestResponseLatency, it.deviceTimeInfo, it.privacySettings).apply { time = it.time; id = it.id }
    }

    override fun toJson(writer: JsonWriter, value: Impression.Initial?) = verified.toJson(writer, value?.let {
        Impression.Verified(it.requestId, it.waterfallId, it.zoneId, it.configId, it.connectionType, it.adNetwork,
            it.subNetwork, it.requestResponseLatency, it.deviceTimeInfo, it.privacySettings).apply { time = it.time; id = it.id }
    })

    override fun toString(): String = "GeneratedJsonAdapter(Report.Impression.Initial)"
}
