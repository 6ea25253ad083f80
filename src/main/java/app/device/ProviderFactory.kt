/*
 * Adds two Delegates factories, each building a LazyCachedProperty from a provider, a value
 * function and an equality check. The keyed store ignores the key when creating its value and uses
 * ArrayEqualityCheck, while the transformed store passes the source to transformer and uses
 * ObjectEqualsFunction.
 */
package app.device

import ads.runtime.ArrayEqualityCheck
import ads.runtime.LazyCachedProperty
import ads.runtime.ObjectEqualsFunction
import kotlin.properties.Delegates
import kotlin.properties.ReadOnlyProperty

fun <K, V> Delegates.createKeyedStore(
    keyProvider: () -> K,
    creator: () -> V,
): ReadOnlyProperty<Any?, V> = LazyCachedProperty(keyProvider, { _ -> creator() }, ArrayEqualityCheck)

fun <S, V> Delegates.createTransformedStore(
    sourceProvider: () -> S,
    transformer: (S) -> V,
): ReadOnlyProperty<Any?, V> = LazyCachedProperty(sourceProvider, transformer, ObjectEqualsFunction)
