/*
 * Tells Gson which custom adapter to use for each Sphere model type, so it must be registered with
 * Gson before those types are parsed. Gson calls create for each type it meets. This returns an
 * adapter for the listed enums and Image, and null for everything else, which leaves Gson to use
 * its own adapters. The Context is kept only to pass to ImageSelectorTypeAdapter for the screen
 * density.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import android.content.Context
import com.alsabex.api.model.common.Image
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.service.model.TutorialButton
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class SphereTypeAdapterFactory(private val context: Context) : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Matches on the raw class, so generic parameters play no part, and every call builds a
        // fresh adapter instance.
        val typeAdapter: TypeAdapter<*>? = when(val typeClass: Any = type.rawType) {
            Dashboard.Status::class.java -> AccntStatusTypeAdapter()
            Card.Type::class.java -> CardTypeTypeAdapter()
            Card.Status::class.java -> CardStatusTypeAdapter()
            Image::class.java -> {
                @Suppress("UNCHECKED_CAST")
                val delegate = (gson.getDelegateAdapter(this, type) as TypeAdapter<Image>)
                ImageSelectorTypeAdapter(context, delegate)
            }
            Transaction.Type::class.java -> TransactionTypeTypeAdapter()
            Transaction.Status::class.java -> TransactionStatusTypeAdapter()
            Topup.Status::class.java -> TopupStatusTypeAdapter()
            User.Gender::class.java -> UserGenderTypeAdapter()
            Passport.Status::class.java -> PassportStatusTypeAdapter()
            SphereOrder.Status::class.java -> OrderStatusTypeAdapter()
            TutorialButton.Action::class.java -> TutorialButtonActionTypeAdapter()
            else -> null
        }
        // The unchecked cast holds because each branch returns an adapter for exactly the class it
        // matched, which is T's raw type.
        @Suppress("UNCHECKED_CAST")
        return typeAdapter as TypeAdapter<T>?
    }
}
