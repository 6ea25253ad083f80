/*
 * Pairs the id of an ad that failed with its failure message.
 */
package app.billboard

data class FailedAdInfo(
        val adId: String,
        val message: String
)
