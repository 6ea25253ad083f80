/*
 * Holds an ad id and an element tag as a value type with data-class equality.
 */
package app.billboard

data class ClickedAdInfo(
    val adId: String,
    val elementTag: String,
)
