/*
 * Converts Date values to and from JSON strings for Moshi; output is always a PATTERN timestamp,
 * so epoch-millisecond input does not come back out as a number.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

internal class DateAdapter {
    // Numeric values are epoch milliseconds; anything else is parsed with PATTERN.
    @FromJson
    @Throws(ParseException::class)
    fun fromJson(json: String): Date? {
        json.toLongOrNull()?.let { return Date(it) }
        // Text that matches neither form makes parse throw ParseException.
        return SimpleDateFormat(PATTERN).parse(json)
    }

    @ToJson
    fun toJson(date: Date): String {
        return SimpleDateFormat(PATTERN).format(date)
    }

    private companion object {
        const val PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
