/*
 * Lets Moshi read and write Duration values as bare JSON numbers whose unit comes from a Millis,
 * Seconds, Minutes, Hours or Days annotation. create picks the first annotation that matches one
 * of those five and falls back to Millis, then hands that annotation class to an Adapter. Adapter
 * maps the class to a TimeUnit when reading and to the matching to... conversion when writing.
 */
package app.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.core.utils.common.Days
import ir.tapsell.mediation.core.utils.common.Hours
import ir.tapsell.mediation.core.utils.common.Millis
import ir.tapsell.mediation.core.utils.common.Minutes
import ir.tapsell.mediation.core.utils.common.Seconds
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object DurationAdapterFactory : JsonAdapter.Factory {
    private val timeUnitAnnotations = setOf(Millis::class.java,
            Seconds::class.java,
            Minutes::class.java,
            Hours::class.java,
            Days::class.java)

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Identity check on the exact class, so subclasses of the open Duration class are left to
        // other factories.
        if (type !== Duration::class.java) return null

        annotations.forEach {
            timeUnitAnnotations.forEach { unit ->
                if (it.annotationClass.java == unit) {
                    return Adapter(unit)
                }
            }
        }

        return Adapter(Millis::class.java)
    }

    /**
     * timeUnit holds one of the annotation classes, not a TimeUnit; any other value makes both
     * directions throw IllegalArgumentException.
     */
    class Adapter(private val timeUnit: Any) : JsonAdapter<Duration>() {
        override fun toJson(writer: JsonWriter, value: Duration?) {
            writeDuration(writer, value)
        }

        override fun fromJson(reader: JsonReader): Duration {
            // The number is kept as given, so 5 read under Minutes becomes Duration(5, MINUTES).
            val value = reader.nextLong()
            val unit = when (timeUnit) {
                Millis::class.java-> TimeUnit.MILLISECONDS
                Seconds::class.java-> TimeUnit.SECONDS
                Minutes::class.java-> TimeUnit.MINUTES
                Hours::class.java-> TimeUnit.HOURS
                Days::class.java-> TimeUnit.DAYS
                else -> throw IllegalArgumentException("Invalid time unit annotation $timeUnit")
            }
            return Duration(value, unit)
        }

        fun writeDuration(writer: JsonWriter, d: Duration?) {
            // The TimeUnit conversions truncate, so 90 seconds written under Minutes becomes 1; a
            // null Duration writes a JSON null.
            val value = when (timeUnit) {
                Millis::class.java -> d?.toMillis()
                Seconds::class.java -> d?.toSeconds()
                Minutes::class.java -> d?.toMinutes()
                Hours::class.java -> d?.toHours()
                Days::class.java -> d?.toDays()
                else -> throw IllegalArgumentException("Invalid time unit annotation $timeUnit")
            }
            writer.value(value)
        }
    }
}
