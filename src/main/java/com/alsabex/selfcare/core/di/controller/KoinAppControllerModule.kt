/*
 * Declares application-wide Koin singletons that are built eagerly when Koin starts, because the
 * module sets createdAtStart. CoreComponentImpl and AppComponents get their constructor arguments
 * by type from the container. The Notifier is taken from the CoreComponent singleton rather than
 * built separately.
 */
package com.alsabex.selfcare.core.di.controller

import app.account.AccountComponent
import app.component.CoreComponent
import app.dispatch.Dispatcher
import app.dispatch.impl.DispatcherImpl
import app.event.TrackingRegistry
import app.feed.binding.EventDispatcher
import app.feed.binding.FeedBinder
import com.alsabex.selfcare.AppComponents
import com.alsabex.selfcare.core.controller.state.ApplicationLifecycleObserver
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appControllerModule =
    module(createdAtStart = true) {
        single { ApplicationLifecycleObserver() }
        single<CoreComponent> {
            injection.CoreComponentImpl(
                androidApplication(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        single<AccountComponent> {
            // The TrackingRegistry object itself is registered, so every AccountComponent lookup
            // returns that one object.
            TrackingRegistry
        }
        single<Dispatcher> { DispatcherImpl() }
        single<app.handler.AppComponents> { AppComponents(get(), get(), get(), get(), get()) }
        single<FeedBinder> { EventDispatcher() }
        // The notifier that AppComponents.Core.progressState() holds back while a promo code applies
        single<notifier.Notifier> { get<CoreComponent>().getNotificationController() }
    }
