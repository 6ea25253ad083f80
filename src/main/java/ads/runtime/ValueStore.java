package ads.runtime;

import kotlin.reflect.KProperty;

/**
 * getValue and setValue take the owner and property metadata; get and set do without them.
 */
public interface ValueStore {
    Object getValue(Object thisRef, KProperty property);

    void setValue(Object thisRef, KProperty property, Object value);

    Object get();

    void set(Object value);
}
