/*
 * Holds an amount in a given TimeUnit and compares, adds, subtracts and prints it through its
 * millisecond count. So 2 SECONDS equals 2000 MILLISECONDS and shares its hash, and every sum or
 * difference comes back in MILLISECONDS.
 */
package app.util

import java.util.concurrent.TimeUnit

open class Duration(val value: Long, val timeUnit: TimeUnit) {

	/**
	 * Splits the millisecond total into days, hours, minutes, seconds and milliseconds, skipping
	 * parts that are zero. For example, 90061001 gives "1 days 1 hours 1 minutes 1 seconds 1
	 * milliseconds".
	 */
	fun format(): String =toMillis().let {
		if(it==0L) return "0"

		var ret = ""
		var rem = it
		if(rem>=86400000L)ret+="${rem/86400000L} days"
		rem%=86400000L

		if(rem>=3600000L)ret+=" ${rem/3600000L} hours"
		rem%=3600000L

		if(rem>=60000L)ret+=" ${rem/60000L} minutes"
		rem%=60000L

		if(rem>=1000L)ret+=" ${rem/1000L} seconds"
		rem%=1000L

		if(rem>0L)ret+=" ${rem} milliseconds"

		return ret
	}

	operator fun minus(other: Duration): Duration = Duration(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS )
	operator fun plus(other: Duration): Duration = Duration(toMillis() + other.toMillis(), TimeUnit.MILLISECONDS )

	override fun equals(other: Any?): Boolean = (other as? Duration)?.let { toMillis() == it.toMillis() } ?: false

	fun toDays(): Long = timeUnit.toDays(value)
	fun toHours(): Long = timeUnit.toHours(value)
	fun toMillis(): Long = timeUnit.toMillis(value)
	override fun hashCode(): Int = toMillis().hashCode()
	fun toMinutes(): Long = timeUnit.toMinutes(value)
	fun toSeconds(): Long = timeUnit.toSeconds(value)
	override fun toString(): String  = toMillis().toString()
}
