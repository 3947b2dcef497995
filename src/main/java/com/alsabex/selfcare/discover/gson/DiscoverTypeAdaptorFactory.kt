/*
 * Once registered in Gson, the factory answers only for WeeklyPackDiscoverDataContainer. It reads
 * each value into a tree, looks at its "type" string and hands the tree to the delegate adapter of
 * the matching subclass; writing picks the delegate by the value's runtime class.
 */
package com.alsabex.selfcare.discover.gson

import com.alsabex.selfcare.discover.dailypack.model.EventContainer
import com.alsabex.selfcare.discover.dailypack.model.MovieContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDiscoverDataContainer
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * The discover models' polymorphic parsing in the app's Gson: a daily-pack component
 * (WeeklyPackDiscoverDataContainer) is read as the container its "type" names — "event" an
 * EventContainer, "movie" a MovieContainer — and any other type as the plain component.
 */
class DiscoverTypeAdaptorFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson use its other adapters for every other type.
        if (type.rawType != WeeklyPackDiscoverDataContainer::class.java) return null
        // getDelegateAdapter skips this factory, so the plain adapter never loops back into it.
        val plain = gson.getDelegateAdapter(this, type)
        val events = gson.getDelegateAdapter(this, TypeToken.get(EventContainer::class.java))
        val movies = gson.getDelegateAdapter(this, TypeToken.get(MovieContainer::class.java))
        return object : TypeAdapter<T>() {
            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T? {
                val tree = JsonParser.parseReader(reader)
                // A JSON null or any non-object goes to the plain adapter as it is.
                if (!tree.isJsonObject) return plain.fromJsonTree(tree)
                // A missing or non-primitive type gives null and so the plain component; for
                // example, {"type":"movie"} becomes a MovieContainer.
                val label = tree.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
                return when (label) {
                    "event" -> events.fromJsonTree(tree) as T
                    "movie" -> movies.fromJsonTree(tree) as T
                    else -> plain.fromJsonTree(tree)
                }
            }

            override fun write(writer: JsonWriter, value: T?) {
                // A subclass is written by its own adapter, so its extra fields are kept.
                when (value) {
                    is EventContainer -> events.write(writer, value)
                    is MovieContainer -> movies.write(writer, value)
                    else -> plain.write(writer, value)
                }
            }
        }
    }
}
