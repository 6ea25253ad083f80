package ads.runtime;

import java.util.Map;

import kotlin.jvm.internal.markers.KMutableMap;

/**
 * Declares no members; it only joins Map with the KMutableMap type.
 */
public interface ObservableMap<V> extends Map<String, V>, KMutableMap {
}
