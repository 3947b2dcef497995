package app.handler

import account.refresh.AccountRefreshStatus
import app.account.AccountComponent
import app.callback.AccountCallbacks
import app.callback.CardActionCallbacks
import app.callback.TimerCallback
import app.dispatch.RequestQueue
import app.event.TrackingRegistry
import app.events.dispatch.FeedListener
import app.feed.binding.FeedBinder
import app.network.ApiService
import app.account.presenter.UsageAccountPresenter
import controllers.AccountController
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent
import sync.DownloadController

/*
 * The component graph's hops whose targets come into the build with the screens' compile cycle
 * (the background components of injection.AppComponents, the card listeners' registry, the account
 * bus): each takes the existing object, as AppComponents' own getters do.
 */

private val background: components.AppComponents
    get() = KoinJavaComponent.get(components.AppComponents::class.java)

/** The tooltip request queue of the background components (the poll game's tooltips). */
fun AppComponents.Core.pollGameTimer(): RequestQueue = background.getMetricsController()

fun AppComponents.Services.timer(): RequestQueue = background.getMetricsController()

fun AppComponents.Controllers.utilities(): RequestQueue = background.getMetricsController()

/** The bus of the repository's settings and profile replies (the feed binder's listener). */
fun AccountComponent.getSyncBus(): FeedListener = KoinJavaComponent.get<FeedBinder>(FeedBinder::class.java).listener

fun AccountComponent.getAccountBus(): FeedListener = getSyncBus()

fun AccountComponent.avatarComponent(): AvatarComponent = AvatarComponent

object AvatarComponent {
    /** The avatar's local copy, deleted when the profile has no avatar. */
    val avatarListener: DownloadController
        get() = background.getDownloadController()
}

/** The registries that the plan screen joins while it is shown. */
fun AppComponents.listenerRegistry(): ListenerRegistries = ListenerRegistries

object ListenerRegistries {
    fun accountListeners(): AccountListeners = AccountListeners

    fun cardListeners(): CardListeners = CardListeners
}

/** The account listeners (AccountController) and the plan-change wait's listeners. */
object AccountListeners {
    private val accounts: AccountController
        get() = KoinJavaComponent.get(AccountController::class.java)

    fun addTimerListener(listener: TimerCallback) = AccountComponent.Controllers.updateScheduler.addTimerListener(listener)

    fun removeTimerListener(listener: TimerCallback) = AccountComponent.Controllers.updateScheduler.removeTimerListener(listener)

    fun addListener(listener: AccountCallbacks, handler: android.os.Handler?) = accounts.register(listener, handler)

    fun removeAccountListener(listener: AccountCallbacks) = accounts.unregister(listener)
}

/** The card actions' listeners (TrackingRegistry's ListenerDispatcher). */
object CardListeners {
    fun addListener(listener: CardActionCallbacks.CardActionCallbacksAdapter?, handler: android.os.Handler?) =
        TrackingRegistry.settingsManager.addListener(listener, handler)

    fun removeCardListener(listener: CardActionCallbacks.CardActionCallbacksAdapter?) =
        TrackingRegistry.settingsManager.removeListener(listener)
}

/** The plan's account data: the plan-change wait and the plan screen's request. */
fun AppComponents.accountRepository(): PlanAccount = PlanAccount

object PlanAccount {
    /** The wait before the plan can be changed again (the reminder controller). */
    fun countdown(): PlanCountdown = PlanCountdown

    fun customizeRequest(): PlanAccount = this

    /** Starts the plan screen's request; its reply reaches the account listeners. */
    fun I(): Disposable = KoinJavaComponent.get<ApiService>(ApiService::class.java).getCustomizeScreenData()
}

object PlanCountdown {
    fun remainingMillis(): Long = background.getReminderController().remainingDelay
}

/** The account, as the plan's sliders ask whether the plan can be changed now. */
fun com.alsabex.selfcare.AppComponent.accountManager(): PlanAccountManager = PlanAccountManager

object PlanAccountManager {
    fun account(): DeadZone = DeadZone
}

/** Whether the plan can't be changed now: the wait after a change is running. */

object DeadZone {
    fun isDeadZone(): Boolean = (background.getReminderController() as AccountRefreshStatus).isUpdateDelayActive()
}

/** The account listeners' registry, as the rates screen calls it. */
fun AppComponents.accountController(): AccountController = accountController

/** The account presenter (the rates' loader). */
fun AccountController.usageAccountPresenter(): UsageAccountPresenter = KoinJavaComponent.get(UsageAccountPresenter::class.java)

/** The background components' controllers, as the tooltip queue reaches the notifier. */
val com.alsabex.selfcare.AppComponent.controllers: BackgroundControllers
    get() = BackgroundControllers

object BackgroundControllers {
    val notificationController: app.notification.HandlerNotifier
        get() = background.getNotificationController()
}

/** The running tooltip queue, stopped before a purchase dialog opens. */
fun com.alsabex.selfcare.K6Service.getController(): ActiveTasks = ActiveTasks

object ActiveTasks {
    fun getActiveTask(): RequestQueue = background.getMetricsController()
}

/** The usage's listeners: a bonus or boost notification makes the main screen refresh its data. */
fun AccountComponent.usageComponent(): UsageComponent = UsageComponent

object UsageComponent {
    val bonusListener = BonusListener
}

object BonusListener {
    fun onBonusReceived(info: app.dashboard.state.DataUnitInfo) =
        KoinJavaComponent.get<uirefresh.UiRefreshEvents>(uirefresh.UiRefreshEvents::class.java).notifyUiRefreshRequired()
}
