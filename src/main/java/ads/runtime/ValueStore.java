/*
 * Value holder whose getValue and setValue match Kotlin's property-delegate operator signatures,
 * with plain get and set as well.
 */
package ads.runtime;

import kotlin.reflect.KProperty;

public interface ValueStore<T> {
    T getValue(Object thisRef, KProperty<?> property);

    void setValue(Object thisRef, KProperty<?> property, T value);

    T get();

    void set(T value);
}
