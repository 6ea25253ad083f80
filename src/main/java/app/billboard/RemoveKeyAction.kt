package app.billboard

internal class RemoveKeyAction(
    private val cache: CoreComponentHolder
) : (String) -> Unit {
    /**
     * Drops the given key from the holder's key collection.
     */
    override fun invoke(key: String) {
        cache.keys.remove(key)
    }
}
