/*
 * Registers the page's Koin bindings: the Retrofit API, data source, action handler, widget mapper
 * and view model.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.selfcare.noncircles.ui.velrivel.WidgetMapper
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionHandler
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetActionHandler
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.DefaultVelriVelDataSource
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.VelriVelDataSourceWrapper
import com.alsabex.selfcare.noncircles.ui.velrivel.viewmodel.VelriVelViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val velriVelModule = module {
    // Builds VelriVelApi from the Retrofit bound under the "base" qualifier; as a factory, each
    // lookup creates a new API object.
    factory { get<Retrofit>(named("base")).create(VelriVelApi::class.java) }
    // Takes VelriVelApi from the factory above and WidgetMapper from the single below; Koin
    // resolves them at lookup time, so declaration order does not matter.
    factory { DefaultVelriVelDataSource(get(), get()) }
    factory<ActionHandler> {
        // FirebaseHelper.create runs again each time a handler is built.
        WidgetActionHandler(get(), get(), get(), FirebaseHelper.create(PollingGameRC::class.java))
    }
    // Unlike the factory above, this keeps one DefaultVelriVelDataSource for the whole
    // container.
    single { VelriVelDataSourceWrapper(get()) }
    single { WidgetMapper(get()) }
    viewModel { VelriVelViewModel(get()) }
}
