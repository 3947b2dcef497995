/*
 * A Gson factory that provides DetailsStateTypeAdapter only when the requested raw type is exactly
 * SecondarySimDetails.Status.
 */
package com.alsabex.selfcare.v2.secondarysim.services.gson

import android.content.Context
import com.alsabex.selfcare.v2.secondarysim.services.model.SecondarySimDetails
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class SecondarySimTypeAdapterFactory(context: Context): TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return when (type.rawType) {
            // Each call builds a new adapter, and the cast holds because T is Status here;
            // returning null passes other types on to Gson's remaining factories.
            SecondarySimDetails.Status::class.java -> DetailsStateTypeAdapter() as TypeAdapter<T>
            else -> null
        }
    }
}
