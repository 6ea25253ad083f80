/*
 * Four precision levels, each carrying an integer code from 0 for UNKNOWN up to 3 for PRECISE.
 */
package app.adapter

enum class Precision(val value: Int) {
    UNKNOWN(0),
    ESTIMATED(1),
    PUBLISHER_PROVIDED(2),
    PRECISE(3);

    companion object
}
