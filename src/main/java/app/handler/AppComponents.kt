package app.handler

import app.account.AccountComponent
import app.client.NetworkClient
import app.analytics5.AnalyticsTracker
import app.network.ApiService
import com.alsabex.selfcare.core.controller.state.ApplicationLifecycleObserver
import controllers.AccountController
import io.reactivex.Completable
import org.koin.java.KoinJavaComponent
import uirefresh.UiRefreshEvents

/**
 * Property names differ from their types: sessionManager is an ApiService, and preferences an
 * AccountComponent.
 */
interface AppComponents {
    val sessionManager: ApiService
    val preferences: AccountComponent
    val networkClient: NetworkClient
    val analyticsTracker: AnalyticsTracker
    val lifecycleObserver: ApplicationLifecycleObserver

    /**
     * Refreshes the user's settings from the server (the launcher calls it once a process).
     */
    fun fetch(): Completable

    /**
     * The account listeners' registry (one Koin single) that the screens register with.
     */
    val accountController: AccountController
        get() = KoinJavaComponent.get(AccountController::class.java)

    /**
     * The app's event registries.
     */
    fun events(): Events = Events

    object Events {
        /** The main screen's refresh listeners. */
        fun uiRefresh(): UiRefreshEvents = KoinJavaComponent.get(UiRefreshEvents::class.java)
    }
}
