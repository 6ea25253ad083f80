/*
 * Holds an ad revenue amount and its currency code. precisionType defaults to PRECISE when it is
 * omitted, including in JSON parsed by its adapter.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonClass
import app.adapter.Precision

@JsonClass(generateAdapter = true)
data class AdRevenue(
    val amount: Double,
    val precisionType: Precision = Precision.PRECISE,
    val currencyCode: String
)
