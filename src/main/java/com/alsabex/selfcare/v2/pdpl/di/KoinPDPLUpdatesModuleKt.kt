/*
 * Declares a Koin module that builds a fresh ScrollableTextViewModel per lookup and an
 * AgreementApi Retrofit client per lookup.
 */
package com.alsabex.selfcare.v2.pdpl.di

import app.agreements.AgreementApi
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val pdplModule = module {

    factory {
        ScrollableTextViewModel(
            get(),
            get(),
            get()
        )
    }

    // Koin resolution fails here unless a Retrofit instance is registered under the "base"
    // qualifier.
    factory { get<Retrofit>(named("base")).create(AgreementApi::class.java) }

}
