package ads.runtime;

import java.util.Map;

import markers.MapMarker;

/**
 * Declares no members; it only joins Map with the MapMarker type.
 */
public interface ObservableMap extends Map, MapMarker {
}
