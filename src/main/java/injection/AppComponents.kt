/*
 * Builds the app's component graph once in its constructor and serves the pieces through getters.
 * The init block fetches three handlers, creates the raw components and wires them to the account
 * bus, the feed binder and the sync bus. It then stores most of them wrapped with a handler. Two
 * of them, the SettingsCoordinator and the UsageAccountPresenter, are stored without a wrapper.
 */
package injection

import app.handler.getAccountBus
import app.handler.getSyncBus
import android.app.Application
import com.alsabex.selfcare.core.controller.HandlerFactory
import com.alsabex.selfcare.core.controller.state.ApplicationLifecycleObserver
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import components.AccountComponent
import app.feed.binding.FeedBinder
import app.network.ApiService
import app.notification.CareNotifier
import app.notification.HandlerNotifier
import app.account.presenter.UsageAccountPresenter
import account.refresh.AccountRefreshCallback
import account.refresh.HandlerRefreshCallback
import app.settings2.SettingsCoordinator
import sync.DownloadCache
import sync.DownloadController
import sync.NotificationRepository
import sync.SyncController
import app.tasks.DataModelDispatcher
import app.tasks.HandlerDispatcher

class AppComponents(
    application: Application, apiService: ApiService,
    feedBinder: FeedBinder, accountComponent: AccountComponent,
    applicationLifecycleObserver: ApplicationLifecycleObserver,
    notificationsDB: NotificationDatabase
) : components.AppComponents {

    private val profileRepository: UsageAccountPresenter
    private val syncController: SettingsCoordinator
    private val notificationHandler: HandlerNotifier
    private val metricsController: HandlerDispatcher
    private val reminderController: HandlerRefreshCallback
    private val downloadController: DownloadController
    private val notifications: SyncController

    init {
        // COMMON serves most components. DOWNLOAD goes to SettingsCoordinator's constructor and to
        // the download cache. SYNC serves only the notification repository.
        val commonHandler = HandlerFactory.getHandler(HandlerFactory.Type.COMMON)
        val downloadHandler = HandlerFactory.getHandler(HandlerFactory.Type.DOWNLOAD)
        val syncHandler = HandlerFactory.getHandler(HandlerFactory.Type.SYNC)

        // Define component instances
        val notifications = NotificationRepository(application, notificationsDB)

        // Like CareNotifier below, this receives this while every field is still unassigned, so
        // any getter called from these constructors would find nothing set until init ends.
        val syncController = SettingsCoordinator(
            application, this,
            accountComponent, apiService, downloadHandler
        )

        val notificationHandler = CareNotifier(
            application, this, accountComponent,
            applicationLifecycleObserver
        )

        val profileRepository =
            UsageAccountPresenter(application, apiService, accountComponent)
        val reminderController = AccountRefreshCallback(accountComponent)
        val downloadController = DownloadCache(application, accountComponent)
        val metricsController = DataModelDispatcher()

        val accountBus = accountComponent.getAccountBus()
        // The buses and the binder get the raw instances, not the handler wrappers assigned below.
        accountBus.register(syncController, commonHandler)

        // syncController is detached and then attached again on commonHandler before the other
        // feed observers are attached.
        feedBinder.detach(syncController, commonHandler)
        feedBinder.attach(syncController, commonHandler)
        feedBinder.attach(profileRepository, commonHandler)
        feedBinder.attach(reminderController, commonHandler)

        val syncBus = accountComponent.getSyncBus()
        syncBus.register(syncController, commonHandler)
        // The download cache listens to the sync bus on downloadHandler, the same handler its
        // wrapper uses.
        syncBus.register(downloadController, downloadHandler)


        // Assign component references, wrapped with their handlers
        this.notifications = SyncController(syncHandler, notifications)
        // Stored as created, without a handler wrapper.
        this.syncController = syncController
        this.downloadController = DownloadController(downloadHandler, downloadController)
        this.notificationHandler = HandlerNotifier(commonHandler, notificationHandler)
        this.profileRepository = profileRepository
        this.reminderController = HandlerRefreshCallback(commonHandler, reminderController)
        this.metricsController = HandlerDispatcher(commonHandler, metricsController)
    }

    override fun getProfileRepository(): UsageAccountPresenter {
        return profileRepository
    }

    override fun getSyncController(): SettingsCoordinator {
        return syncController
    }

    /**
     * Returns the CareNotifier wrapped with commonHandler.
     */
    override fun getNotificationController(): HandlerNotifier {
        return notificationHandler
    }

    override fun getMetricsController(): HandlerDispatcher {
        return metricsController
    }

    /**
     * Returns the notification repository wrapped in SyncController on syncHandler.
     */
    override fun getNotificationHandler(): SyncController {
        return notifications
    }

    /**
     * Returns the AccountRefreshCallback wrapped with commonHandler.
     */
    override fun getReminderController(): HandlerRefreshCallback {
        return reminderController
    }

    /**
     * Returns the DownloadCache wrapped with downloadHandler.
     */
    override fun getDownloadController(): DownloadController {
        return downloadController
    }
}
