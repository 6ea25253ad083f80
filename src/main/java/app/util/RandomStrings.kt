/*
 * Produces random strings, either letters and digits of a chosen length or the text of a random
 * UUID.
 */
package app.util

import java.util.Random
import java.util.UUID

object RandomStrings {

    private val random = Random()

    /**
     * A length of zero or less returns an empty string, because 1..length is then empty.
     */
    fun randomAlphanumeric(length: Int = 12): String {
        val result = StringBuilder()
        val rand = Random()
        for (i in 1..length) {
            try {
                result.append("abcdefghijklmnopqrstuvxyz0123456789"[rand.nextInt(35)])
            } catch (e: Exception) {
                result.append(rand.nextInt(10))
            }
        }
        return result.toString()
    }

    fun randomUuid() = UUID.randomUUID().toString()
}
