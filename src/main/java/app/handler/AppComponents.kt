package app.handler

import app.user.UserPreferences
import app.account.AccountComponent
import app.client.NetworkClient
import app.analytics5.AnalyticsTracker
import app.account.presenter.UsageAccountPresenter
import app.network.ApiService
import app.portin.PortInRepository
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.K6Service
import com.alsabex.selfcare.ui.contacts.task.DeviceContacts
import com.alsabex.selfcare.core.controller.state.ApplicationLifecycleObserver
import controllers.AccountController
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import notifier.Notifier
import org.koin.java.KoinJavaComponent
import storage2.ServerSettings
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
     * The app's event registries, under the names the screens reach them by (events, callbacks,
     * managers, callbackRegistry(), accountLayer(), accountComponent()).
     */
    fun events(): Events = Events

    val events: Events
        get() = Events

    val callbacks: Events
        get() = Events

    val managers: Events
        get() = Events

    fun callbackRegistry(): Events = Events

    fun accountLayer(): Events = Events

    fun accountComponent(): Events = Events

    val accountManager: Events
        get() = Events

    object Events {
        /** The main screen's refresh listeners. */
        fun uiRefresh(): UiRefreshEvents = KoinJavaComponent.get(UiRefreshEvents::class.java)

        /** The account listeners: every AccountCallbacks registers here. */
        val listeners: AccountController
            get() = KoinJavaComponent.get(AccountController::class.java)

        fun listeners(): AccountController = listeners

        val account: AccountController
            get() = listeners

        fun account(): AccountController = listeners

        val accountCallbacks: AccountController
            get() = listeners

        fun accountController(): AccountController = listeners

        fun callbackRegistry(): AccountController = listeners

        fun profileCallbacks(): AccountController = listeners
    }

    /** The notification gate. */
    fun core(): Core = Core

    object Core {
        /** Holds notifications back while set (a promo code being applied). */
        fun progressState(): Notifier = KoinJavaComponent.get(Notifier::class.java)
    }

    fun controllers(): Controllers = Controllers

    object Controllers {
        fun loadingState(): Notifier = Core.progressState()

        fun account(): Controllers = this

        fun portInRepository(): PortInRepository = KoinJavaComponent.get(PortInRepository::class.java)

        fun listeners(): Events = Events

        fun callbacks(): Events = Events

        fun data(): Requests = Requests
    }

    /** The notifications screen's open state. */
    fun services(): Services = Services

    object Services {
        fun preferences(): K6Service.SessionTracker = AmApplication.instance.k6Service.notificationModule.sessionTracker
    }

    /**
     * The account requests that the screens start; each reply reaches the account listeners
     * ([Events.listeners]).
     */
    object Requests {
        private val api: ApiService
            get() = KoinJavaComponent.get(ApiService::class.java)

        /** The user's profile. */
        fun loadProfile(): Completable = Completable.fromAction { api.getUserProfileDetails() }

        fun profileLoader(): Completable = loadProfile()

        /** The profile screen's data, whose reply reaches the listeners' onProfileLoaded. */
        val stream: Completable
            get() = Completable.fromAction { api.getProfileScreenData() }

        /** The plan upgrade offer. */
        fun pullPlanUpgrades(): Disposable = api.getCirclesZeroUpgradeDetails()

        /** The user's support tickets. */
        fun requestSupport(): Completable = Completable.fromAction { api.getZendeskTickets() }

        /** The early upgrade from the given date. */
        fun requestEarlyUpgrade(startDate: java.util.Date?): Disposable = api.upgradePlan(startDate)

        fun portInApi(): Requests = this

        val account: Requests
            get() = this

        /** The countries (the registration list), or with [accounts] the port-in state. */
        fun refresh(): Disposable = api.getCountryListData()
    }

    val session: Requests
        get() = Requests

    val repositories: Requests
        get() = Requests

    fun accountManager(): Requests = Requests

    fun api(): Requests = Requests

    fun portInRepository(): Requests = Requests

    val accounts: PortInState
        get() = PortInState

    object PortInState {
        val account: PortInState
            get() = this

        /** The port-in state, again. */
        fun refresh(): Disposable = KoinJavaComponent.get<ApiService>(ApiService::class.java).getPortInState()
    }

    /** The account's payments: the account presenter fetches the payment methods. */
    fun account(): Account = Account

    object Account {
        fun payments(): UsageAccountPresenter = KoinJavaComponent.get(UsageAccountPresenter::class.java)
    }

    /** The app's data stores. */
    fun dataLayer(): DataLayer = DataLayer

    /** The session's state: whether a plan upgrade is in flight (a stored flag, "upgrading_plan"). */
    fun system(): System = System

    object System {
        fun session(): Session = Session
    }

    object Session {
        fun setUpgradingPlan(upgrading: Boolean) =
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).putBoolean("upgrading_plan", upgrading)
    }

    object DataLayer {
        fun settings(): DataLayer = this

        val serverSettings: ServerSettings
            get() = KoinJavaComponent.get(ServerSettings::class.java)

        /** The device's address book. */
        fun contactsManager(): DataLayer = this

        val contacts: DeviceContacts
            get() = DeviceContacts(AmApplication.instance.contentResolver)
    }
}
