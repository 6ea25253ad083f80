package ads.runtime;

import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

/**
 * Adds only notifyChanged to List, along with the KMutableList type.
 */
public interface ObservableList<T> extends List<T>, KMutableList {
    void notifyChanged();
}
