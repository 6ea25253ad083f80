package ads.runtime

/**
 * Compares objects using Object.equals
 */
internal object ObjectEqualsFunction : Function2<Any?, Any?, Boolean> {
    /**
     * == is null-safe. Two nulls are equal, and null against non-null is false.
     */
    override fun invoke(p1: Any?, p2: Any?): Boolean = p1 == p2
}
