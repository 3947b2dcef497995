package components

import account.refresh.HandlerRefreshCallback
import app.account.presenter.UsageAccountPresenter
import app.notification.HandlerNotifier
import app.settings2.SettingsCoordinator
import app.tasks.HandlerDispatcher
import sync.DownloadController
import sync.SyncController

/**
 * The app's background components that injection.AppComponents builds once (Koin's CoreComponent):
 * each getter hands out the same instance.
 */
interface AppComponents {
    fun getProfileRepository(): UsageAccountPresenter

    fun getSyncController(): SettingsCoordinator

    fun getNotificationController(): HandlerNotifier

    /** The tooltip request queue. */
    fun getMetricsController(): HandlerDispatcher

    fun getNotificationHandler(): SyncController

    fun getReminderController(): HandlerRefreshCallback

    fun getDownloadController(): DownloadController

    /** The avatar's download. */
    fun avatarLoader(): DownloadController = getDownloadController()
}
