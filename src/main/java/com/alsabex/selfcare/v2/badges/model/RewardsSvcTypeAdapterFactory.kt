/*
 * Gives Gson a type adapter for fields declared exactly as java.io.Serializable and declines every
 * other type. Reading first buffers the value as a JsonElement tree. It then hands the tree to
 * LoyaltyProgress.RewardAdapter with a context that sends nested values back through the same
 * Gson. Writing serializes the value by its runtime class.
 */
package com.alsabex.selfcare.v2.badges.model

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.Serializable
import java.lang.reflect.Type

/**
 * The app's Gson parses a loyalty challenge's reward (a Serializable) by LoyaltyProgress's rule: a
 * reward that names a benefit is a DirectReward, any other a VariableReward.
 */
class RewardsSvcTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        // Matching the raw type exactly means concrete classes such as DirectReward get Gson's
        // ordinary adapters. This is also why the write below does not loop back into this
        // factory.
        if (typeToken.rawType != Serializable::class.java) return null
        val elements = gson.getAdapter(JsonElement::class.java)
        val context = object : JsonDeserializationContext {
            override fun <R> deserialize(json: JsonElement, typeOfT: Type): R = gson.fromJson(json, typeOfT)
        }
        // nullSafe() makes a JSON null read as null, and a null value write as null, without
        // reaching read or write.
        return object : TypeAdapter<T>() {
            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T? =
                LoyaltyProgress.RewardAdapter().deserialize(elements.read(reader), typeToken.type, context) as T?

            override fun write(writer: JsonWriter, value: T?) {
                // Using the value's runtime class picks that class's own adapter, so the concrete
                // reward's fields are written.
                if (value == null) writer.nullValue() else gson.toJson(value, (value as Any).javaClass, writer)
            }
        }.nullSafe()
    }
}
