package app.device

import ads.runtime.ArrayEqualityCheck
import ads.runtime.LazyCachedProperty
import ads.runtime.ObjectEqualsFunction
import o3.a_2
import o3.b_2

/**
 * The creator ignores the key. This store passes ArrayEqualityCheck, while createTransformedStore
 * passes ObjectEqualsFunction.
 */
fun <K, V> a_2.createKeyedStore(
    keyProvider: () -> K,
    creator: () -> V,
): b_2<Any?, V> = LazyCachedProperty(keyProvider, { _ -> creator() }, ArrayEqualityCheck)

fun <S, V> a_2.createTransformedStore(
    sourceProvider: () -> S,
    transformer: (S) -> V,
): b_2<Any?, V> = LazyCachedProperty(sourceProvider, transformer, ObjectEqualsFunction)
