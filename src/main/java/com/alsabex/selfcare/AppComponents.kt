/*
 * Exposes the given analytics, API, account, network and lifecycle objects as provider members,
 * and wraps the profile request as a Completable.
 */
package com.alsabex.selfcare

import app.account.AccountComponent
import app.analytics5.AnalyticsTracker
import app.client.NetworkClient
import app.network.ApiService
import com.alsabex.selfcare.core.controller.state.ApplicationLifecycleObserver
import io.reactivex.Completable
import app.handler.AppComponents as AppComponentsProvider

/**
 * fetch runs getUserProfileDetails on each subscription, on the subscribing thread; its return
 * value is dropped and a thrown exception reaches onError.
 */
class AppComponents(
    override val analyticsTracker: AnalyticsTracker,
    override val sessionManager: ApiService,
    override val preferences: AccountComponent,
    override val networkClient: NetworkClient,
    override val lifecycleObserver: ApplicationLifecycleObserver,
) : AppComponentsProvider {

    /**
     * The profile request of the ApiService facade; its reply is copied into the settings stores.
     */
    override fun fetch(): Completable = Completable.fromAction { sessionManager.getUserProfileDetails() }
}
