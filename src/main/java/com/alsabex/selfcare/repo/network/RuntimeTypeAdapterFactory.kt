/*
 * Subtypes are registered first, and then the factory is handed to Gson. When Gson first needs an
 * adapter for the base type, create builds one delegate for each subtype registered at that
 * moment, so all registration must finish before parsing starts. Reading buffers the whole object
 * as a JsonElement tree, takes its label and lets that subtype's delegate read the tree; writing
 * runs the same path in reverse.
 */
package com.alsabex.selfcare.repo.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Gson factory for a polymorphic base type: the label field of each JSON object ("type" unless
 * named) picks the registered subclass the object is parsed to. The label stays in the object, and
 * a subclass is written with its label. An unregistered or missing label fails the parse.
 */
class RuntimeTypeAdapterFactory<T : Any> @JvmOverloads constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String = "type"
) : TypeAdapterFactory {
    /**
     * Label to class for reading and class to label for writing; registerSubtype fills both maps
     * together.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<*>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        // A repeated class or label throws IllegalArgumentException before either map changes.
        require(type !in subtypeToLabel && label !in labelToSubtype) { "types and labels must be unique" }
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Exact class match only: a request for a registered subtype itself gets null, so Gson
        // uses its other factories for it.
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory, so each subtype gets Gson's next adapter and
        // reading that subtype cannot loop back here.
        val delegates = labelToSubtype.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }
        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R {
                val element = elementAdapter.read(reader)
                // The label must be a primitive; a number such as 3 becomes "3", while a missing
                // label, an object label or a non-object element throws.
                val label = (element as? JsonObject)?.get(typeFieldName)?.takeIf { it.isJsonPrimitive }?.asString
                    ?: throw JsonParseException("cannot deserialize $baseType because it has no field named $typeFieldName")
                val delegate = delegates[label]
                    ?: throw JsonParseException("cannot deserialize $baseType subtype named $label")
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(element) as R
            }

            override fun write(writer: JsonWriter, value: R) {
                // Only the value's exact class counts; a subclass of a registered class that is
                // not registered itself cannot be written.
                val label = subtypeToLabel[(value as Any).javaClass]
                    ?: throw JsonParseException("cannot serialize ${value.javaClass.name}")
                @Suppress("UNCHECKED_CAST")
                val tree = (delegates.getValue(label) as TypeAdapter<Any>).toJsonTree(value).asJsonObject
                if (!tree.has(typeFieldName)) tree.add(typeFieldName, JsonPrimitive(label))
                elementAdapter.write(writer, tree)
            }
        }.nullSafe()
    }

    companion object {
        @JvmStatic
        fun <T : Any> of(baseType: Class<T>, typeFieldName: String): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)
    }
}
