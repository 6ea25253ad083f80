package ads.runtime;

import java.util.List;

import markers.ListMarker;

/**
 * Adds only notifyChanged to List, along with the ListMarker type.
 */
public interface ObservableList extends List, ListMarker {
    void notifyChanged();
}
