package com.alsabex.selfcare

import app.network.ApiService
import client.NetworkClient
import com.alsabex.selfcare.core.controller.state.ApplicationLifecycleObserver
import components.AppComponentsProvider
import services.AccountComponent
import services.AnalyticsTracker

/**
 * Returns each constructor argument unchanged from its getter. Nothing is created, wrapped or
 * cached here, so the lifetime of each object is set by whoever builds this.
 */
class AppComponents(
    private val analyticsTracker: AnalyticsTracker,
    private val sessionManager: ApiService,
    private val preferences: AccountComponent,
    private val networkClient: NetworkClient,
    private val lifecycleObserver: ApplicationLifecycleObserver,
) : AppComponentsProvider {

    override fun getAnalyticsTracker(): AnalyticsTracker = analyticsTracker

    override fun getSessionManager(): ApiService = sessionManager

    override fun getPreferences(): AccountComponent = preferences

    override fun getNetworkClient(): NetworkClient = networkClient

    override fun getLifecycleObserver(): ApplicationLifecycleObserver = lifecycleObserver
}
