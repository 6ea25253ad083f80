package ads.runtime;

import reflect.PropertyMeta;

/**
 * getValue and setValue take the owner and property metadata; get and set do without them.
 */
public interface ValueStore {
    Object getValue(Object thisRef, PropertyMeta property);

    void setValue(Object thisRef, PropertyMeta property, Object value);

    Object get();

    void set(Object value);
}
