/*
 * Mirrors a list in PersistentStorage: reads go straight to the loaded items, every mutator passes
 * its result through changed, and applyEdits writes the whole list back under key as JSON only
 * while pendingWrite is set, then clears the flag.
 */
package ads.runtime

import android.content.SharedPreferences

/**
 * A list kept under one preference key as JSON. It is read on first use; every change, and every
 * notifyChanged after an element was edited in place, marks it for the next ConfigPersister run.
 */
class StoredList<T>(
    private val preferences: PersistentStorage,
    val key: String,
    val valueType: Class<*>,
) : ObservableList<T>, PrefsEditorAction {
    /**
     * Its value is first needed when applyEdits turns the items into JSON.
     */
    val adapter = lazy(ListAdapterProvider(preferences, this))

    @Suppress("UNCHECKED_CAST")
    private val items: MutableList<T> by lazy { ListFromPrefsReader(preferences, this)() as MutableList<T> }
    /**
     * Set by notifyChanged and cleared after a write, so an unchanged list leaves the editor
     * untouched.
     */
    private var pendingWrite = false

    override fun notifyChanged() {
        pendingWrite = true
        preferences.changeChannel.emit(true)
    }

    override fun applyEdits(editor: SharedPreferences.Editor) {
        if (!pendingWrite) return
        // Writes a snapshot copy of the items, so the stored JSON is replaced by the whole current
        // list each time.
        editor.putString(key, adapter.value.toJson(items.toList() as List<Any?>))
        pendingWrite = false
    }

    /**
     * Marks and emits even when nothing changed: a remove of an absent element, or a clear on an
     * empty list, still schedules a write.
     */
    private fun <R> changed(result: R): R = result.also { notifyChanged() }

    override val size: Int get() = items.size
    override fun contains(element: T) = items.contains(element)
    override fun containsAll(elements: Collection<T>) = items.containsAll(elements)
    override fun get(index: Int) = items[index]
    override fun indexOf(element: T) = items.indexOf(element)
    override fun isEmpty() = items.isEmpty()
    override fun iterator() = items.iterator()
    override fun lastIndexOf(element: T) = items.lastIndexOf(element)
    override fun listIterator() = items.listIterator()
    override fun listIterator(index: Int) = items.listIterator(index)
    /**
     * Iterators and subLists write through to items without marking the list; call notifyChanged
     * after changing it through them.
     */
    override fun subList(fromIndex: Int, toIndex: Int) = items.subList(fromIndex, toIndex)
    override fun add(element: T) = changed(items.add(element))
    override fun add(index: Int, element: T) = changed(items.add(index, element))
    override fun addAll(index: Int, elements: Collection<T>) = changed(items.addAll(index, elements))
    override fun addAll(elements: Collection<T>) = changed(items.addAll(elements))
    override fun clear() = changed(items.clear())
    override fun remove(element: T) = changed(items.remove(element))
    override fun removeAll(elements: Collection<T>) = changed(items.removeAll(elements))
    override fun removeAt(index: Int) = changed(items.removeAt(index))
    override fun retainAll(elements: Collection<T>) = changed(items.retainAll(elements))
    override fun set(index: Int, element: T) = changed(items.set(index, element))
}
