/*
 * Wraps a single AdData in a one-element list and passes it to the list handler.
 */
package app.billboard

internal class AdDataConsumer(private val handler: (List<AdData>) -> Unit) : (AdData) -> Unit {
    override fun invoke(response: AdData) {
        handler.invoke(listOf(response))
    }
}
