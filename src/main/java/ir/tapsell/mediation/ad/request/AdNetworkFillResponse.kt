package ir.tapsell.mediation.ad.request

import ad.request.FillStatus
import app.util.Duration
import com.squareup.moshi.JsonClass

/**
 * One ad network's part in a waterfall result, sent in Fill and Refill reports.
 */
@JsonClass(generateAdapter = true)
data class AdNetworkFillResponse(
    val name: String,
    val status: FillStatus = FillStatus.UNKNOWN,
    val duration: Duration? = null,
    val errorMessage: String? = null,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()
)
