package com.alsabex.selfcare.core.di

import android.graphics.drawable.GradientDrawable
import com.alsabex.api.adapter.WidgetComponentAdapter
import com.alsabex.api.gson.AppExclusionStrategy
import com.alsabex.api.gson.NullExcludingCollectionTypeAdapterFactory
import com.alsabex.selfcare.core.gson.GradientDrawableTypeAdapter
import com.alsabex.selfcare.core.gson.JavaInstantTypeAdapter
import com.alsabex.selfcare.discover.gson.DiscoverTypeAdaptorFactory
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.v2.badges.model.RewardsSvcTypeAdapterFactory
import com.google.gson.ExclusionStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for Gson dependency injection using Koin DSL
 */

/**
 * Koin Gson Module
 */
val gsonModule = module(createdAtStart = true) {

    single<ExclusionStrategy> { AppExclusionStrategy() }

    single {
        /**
         * Building tailored Gson class
         */
        GsonBuilder().run {

            // Gson consults factories registered later first, so WidgetComponentAdapter is asked
            // before this one; reordering can change which adapter handles a type.
            registerTypeAdapterFactory(NullExcludingCollectionTypeAdapterFactory())


            // The module is created at start, so each named factory must resolve from Koin then or
            // building Gson throws.
            registerTypeAdapterFactory(get(named("primitives")))
            registerTypeAdapterFactory(get(named("sph")))
            registerTypeAdapterFactory(get(named("SCDRY_SIM")))
            registerTypeAdapterFactory(DiscoverTypeAdaptorFactory())

            // Register the rewards svc type adapter factory
            registerTypeAdapterFactory(RewardsSvcTypeAdapterFactory())

            registerTypeAdapterFactory(VelriVelApi)

            registerTypeAdapterFactory(WidgetComponentAdapter())

            // Force the serialisation to include null values. By default, the Gson serialisation will ignore null values
            serializeNulls()
            // Enable lenient parsing of JSON data.
            setLenient()

            // add custom exclusion strategy
            setExclusionStrategies(get<ExclusionStrategy>())

        }.create()

    }

    // A factory definition, so every lookup builds a new instance.
    factory<TypeAdapterFactory>(named("primitives")) {
        // Handle Java 8 Instant and GradientDrawable types in Gson
        object : TypeAdapterFactory {
            override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                // Only an exact rawType match is handled, so subclasses are not; any other type
                // returns null and Gson tries the next factory.
                return if (type.rawType == java.time.Instant::class.java) {
                    JavaInstantTypeAdapter() as TypeAdapter<T>
                } else if (type.rawType == GradientDrawable::class.java) {
                    GradientDrawableTypeAdapter() as TypeAdapter<T>
                } else null
            }

        } as TypeAdapterFactory
    }
}
