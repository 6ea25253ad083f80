/*
 * Builds a Moshi adapter for one base type whose JSON objects carry a string label under labelKey
 * that selects a concrete class or a fixed instance. The with... builders fill two label-keyed
 * maps and a default. Each create call copies these into lookup tables for a RuntimeJsonAdapter,
 * so later registrations don't reach an adapter that is already built. Reading parses the whole
 * object into a value tree and replays it through the chosen adapter, and writing does the reverse
 * and adds the label.
 */
package app.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Maps a baseType range of types as well as instances to a set of labels. When writing JSON, the
 * instance or type's corresponding label is written to a field named [labelKey].
 *
 * When reading the JSON, the label field is used to lookup the corresponding type.
 *
 */
class PolymorphicAdapterFactory(private val baseType: Class<*>, private val labelKey: String) : JsonAdapter.Factory {
    private val labelToSubtype = LinkedHashMap<String, Class<*>>()

    /**
     * Keyed by label and holds the fixed instances from withSubtypeValue; labels must be unique
     * across both maps.
     */
    private val subtypeToLabel = LinkedHashMap<String, Any>()
    /**
     * create prefers defaultType over defaultValue, and withDefault sets defaultValue and clears
     * defaultType.
     */
    private var defaultType: Type? = null
    private var defaultValue: Any? = null

    /**
     * Reads any object as the same registered instance and writes {}, so the label that toJson
     * adds becomes the whole JSON, e.g. {"kind":"none"}.
     */
    private fun constantAdapter(value: Any): JsonAdapter<Any> {
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any = value
            override fun toJson(writer: JsonWriter, value: Any?) {
                writer.beginObject()
                writer.endObject()
            }

        }
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Annotated uses and every other raw type are declined and left to other factories.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) {
            return null
        }

        val labelToAdapter = LinkedHashMap<String, JsonAdapter<Any>>(labelToSubtype.size + subtypeToLabel.size)
        val typeToLabel = LinkedHashMap<Type, String>(labelToSubtype.size)
        val objectToLabel = LinkedHashMap<Any, String>(subtypeToLabel.size)

        for ((key, value) in labelToSubtype) {
            typeToLabel[value] = key
            labelToAdapter[key] = moshi.adapter<Any>(value)
        }
        for ((key, value) in subtypeToLabel) {
            objectToLabel[value] = key
            labelToAdapter[key] = constantAdapter(value)
        }

        // Null when no default was registered, which makes input that is unlabelled or has an
        // unknown label fail.
        val defaultAdapter = defaultType?.let { moshi.adapter<Any>(it) }
            ?: defaultValue?.let { constantAdapter(it) }

        val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)
        // nullSafe deals with null on both sides, so toJson below can assume a non-null value.
        return RuntimeJsonAdapter(labelKey, labelToAdapter, typeToLabel, objectToLabel, defaultAdapter, anyAdapter).nullSafe()
    }

    /**
     * The default instance may not also be a labelled instance; calling again replaces the earlier
     * default.
     */
    fun withDefault(subtype: Any): PolymorphicAdapterFactory {
        if (subtypeToLabel.containsValue(subtype)) {
            throw IllegalArgumentException("Subtypes and labels must be unique.")
        }
        defaultType = null
        defaultValue = subtype
        return this
    }

    /**
     * Throws if the label is taken in either map or the class is already registered; returns this
     * for chaining.
     */
    fun withSubtype(subtype: Class<*>, label: String): PolymorphicAdapterFactory {
        if (labelToSubtype.containsKey(label)
            || subtypeToLabel.containsKey(label)
            || labelToSubtype.containsValue(subtype)
        ) {
            throw IllegalArgumentException("Subtypes and labels must be unique.")
        }
        labelToSubtype[label] = subtype
        return this
    }

    /**
     * Same checks, except that the instance is compared by equals against the instances already
     * registered.
     */
    fun withSubtypeValue(subtype: Any, label: String): PolymorphicAdapterFactory {
        if (labelToSubtype.containsKey(label)
            || subtypeToLabel.containsKey(label)
            || subtypeToLabel.containsValue(subtype)
        ) {
            throw IllegalArgumentException("Subtypes and labels must be unique.")
        }
        subtypeToLabel[label] = subtype
        return this
    }

    class RuntimeJsonAdapter(private val labelKey: String,
                             private val labelToAdapter: Map<String, JsonAdapter<Any>>,
                             private val typeToLabel: Map<Type, String>,
                             private val objectToLabel: Map<Any, String>,
                             private val fallbackAdapter: JsonAdapter<Any>?,
                             private val anyAdapter: JsonAdapter<Any>)
        : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            val peek = reader.peek()
            if (peek != JsonReader.Token.BEGIN_OBJECT) {
                throw JsonDataException("Expected BEGIN_OBJECT but was " + peek + " at path " + reader.path)
            }

            // The whole object is read first because the label field may come after the fields it
            // governs.
            val jsonValue = reader.readJsonValue() ?: throw JsonDataException("Malformed json")
            val label = (jsonValue as? Map<*, *>)?.get(labelKey)

            // With labelKey "kind", {"kind":"cat"} goes to the adapter registered for "cat". An
            // unregistered label or a missing "kind" goes to the fallback. {"kind":3} throws even
            // when a fallback exists.
            if (label != null) {
                if (label !is String) {
                    throw JsonDataException("Label for '" + labelKey + "' must be a string but was " + label + ", a " + label.javaClass)
                }
                val adapter = labelToAdapter[label]
                if (adapter != null) {
                    return adapter.fromJsonValue(jsonValue)
                }
            }

            if (fallbackAdapter != null) {
                return fallbackAdapter.fromJsonValue(jsonValue)
            }

            throw JsonDataException("Missing label for " + labelKey + " with no default subType. Value: " + (jsonValue as? Map<*, *>)?.toString())
        }

        /**
         * Checks the runtime class and then each superclass in turn, and also matches the value
         * itself against registered instances by equals; interfaces are not searched.
         */
        override fun toJson(writer: JsonWriter, value: Any?) {
            var type: Class<*>? = value!!.javaClass
            var label = typeToLabel[value.javaClass] ?: objectToLabel[value]
            while (label == null && type != null) {
                label = typeToLabel[type]
                if (label == null) {
                    label = objectToLabel[value]
                }
                type = type.superclass
            }
            if (label == null && fallbackAdapter == null) {
                throw IllegalArgumentException("Expected one of " + typeToLabel.keys
                    + " but found " + value + ", a " + value!!.javaClass + ". Register this subtype or a default one.")
            }
            // When no label was found, the fallback adapter writes the value.
            val adapter = (if (label != null) labelToAdapter[label] else null) ?: fallbackAdapter ?: return

            // The cast shows that subtype adapters must produce a JSON object. The label is added
            // only when that object lacks one, and it is null when the fallback was used.
            val jsonValue = adapter.toJsonValue(value) as MutableMap<Any?, Any?>? ?: return
            if (!jsonValue.containsKey(labelKey)) {
                jsonValue[labelKey] = label
            }
            anyAdapter.toJson(writer, jsonValue)
        }

        override fun toString(): String = "RuntimeJsonAdapter($labelKey)"
    }

    companion object Factory{
        /**
         * Creates a new runtime subType adapter factory.
         *
         * @param baseType The base type for which this factory will create adapters. Cannot be Any.
         *     Consider using a marker interface instead.
         * @param labelKey  The JSON field name used to determine which subType to deserialize.
         */
        fun create(baseType: Class<*>, labelKey: String): PolymorphicAdapterFactory {
            // Refused with IllegalArgumentException; the constructor itself does not check this.
            require(baseType != Any::class.java) {
                "The base type must not be Any. Consider using a marker interface."
            }
            return PolymorphicAdapterFactory(baseType, labelKey)
        }
    }
}
