package com.alsabex.selfcare

import android.os.Handler
import android.os.Looper
import app.callback.AccountCallbacks
import app.callback.ItemCallback
import app.user.SecurePreferences
import state.ErrorState
import app.account.presenter.UsageAccountPresenter
import app.handler.AppComponents
import app.user.UserPreferences
import controllers.AccountController
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import app.network.ApiService
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The dialogs' shared notification state, reached as `AmApplication.instance.k6Service`: the
 * notifications tracked in this session, whether a dialog that counts them is open, and the
 * listeners that a dialog registers while it is started.
 */
class K6Service {
    val notificationModule = NotificationModule()
    val notificationState = NotificationState()
    val preferences = Preferences()
    private val client = Client()

    /** The account listeners' registry (the dialogs register their AccountCallbacks here). */
    val branch: AccountController
        get() = KoinJavaComponent.get(AccountController::class.java)

    fun controllers(): Registries = Registries

    fun getEventComponent(): Registries = Registries

    object Registries {
        fun accountController(): AccountController = KoinJavaComponent.get(AccountController::class.java)

        fun getListenerRegistry(): AccountController = accountController()
    }

    /** The account's profile data (its payment card), reloaded after a card update. */
    fun getAccountModule(): AccountModule = AccountModule

    object AccountModule {
        fun refresh(): AccountModule = this

        /** Starts the reload; its reply reaches the account listeners' onProfileLoaded. */
        fun execute(args: Any?): Disposable =
            KoinJavaComponent.get<ApiService>(ApiService::class.java).getProfileScreenData()
    }

    /** The roaming settings changed: the plan's data is loaded again (its reply closes the roaming dialog). */
    fun roaming(): Roaming = Roaming

    object Roaming {
        fun updateSettings(): Completable =
            Completable.fromAction { KoinJavaComponent.get<ApiService>(ApiService::class.java).getCustomizeScreenData() }
    }

    /** The signed-in user's data: its profile (reloaded by profile.refresh()). */
    val sessionData: K6Service
        get() = this

    val profile: AvatarCache
        get() = avatar

    fun getProfileComponent(): ProfileComponent = ProfileComponent

    object ProfileComponent {
        fun getEmailRepository(): EmailRepository = EmailRepository
    }

    /**
     * The profile's e-mail address: verifyEmail sends its verification mail again (a profile
     * update with the stored address); the reply reaches [listener]'s onOptionsUpdated.
     */
    object EmailRepository {
        fun verifyEmail(listener: AccountCallbacks, handler: Handler?) {
            KoinJavaComponent.get<AccountController>(AccountController::class.java)
                .register(listener, handler ?: Handler(Looper.getMainLooper()))
            val email = SecurePreferences(AmApplication.AppAccessor.getContext()).getDecryptedString("user_email")
            KoinJavaComponent.get<ApiService>(ApiService::class.java).doUpdateUserDetails(null, email)
        }
    }

    fun getNotificationComponent(): NotificationComponent = NotificationComponent

    object NotificationComponent {
        fun getEmailCallback(): EmailCallback = EmailCallback
    }

    /** Tells the account listeners a message about the e-mail address (onMessageReceived). */
    object EmailCallback {
        val dataSource: EmailCallback
            get() = this

        fun showErrorMessage(result: ErrorState?, message: String?) =
            KoinJavaComponent.get<AccountController>(AccountController::class.java)
                .onMessageReceived(result ?: ErrorState(true, 0, null), message)
    }

    fun repositories(): Repositories = Repositories

    object Repositories {
        /** The identity checks that guard purchases (SecurityDetailsPreferences, from the server settings). */
        fun securitySettings(): SecuritySettings = SecuritySettings
    }

    object SecuritySettings {
        private val context get() = AmApplication.AppAccessor.getContext()

        /** Purchases wait while the server's identity check ("identity_info") is on. */
        fun isValidationEnabled(): Boolean = SecurityDetailsPreferences(context).isSecuritySettingEnabled()

        fun infoTitle(): String = context.getString(R.string.security_validation_info_title)

        fun infoMessage(): String = context.getString(R.string.security_validation_info_message)
    }

    private val avatar = AvatarCache()

    /** The user's avatar as the app keeps it. */
    fun avatarCache(): AvatarCache = avatar

    /** The signed-in user's account: its avatar copy. */
    fun userSession(): K6Service = this

    fun account(): AvatarCache = avatar

    /**
     * The avatar's local copy (UserPreferences' avatar path): reset drops it, and refresh loads
     * the profile again, which brings the avatar back.
     */
    class AvatarCache {
        val cache: AvatarCache
            get() = this

        fun reset(): AvatarCache {
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).setAvatarLocalPath("")
            return this
        }

        fun clear() {
            reset()
        }

        fun refresh() {
            AppComponents.Requests.loadProfile().subscribe({}, {})
        }
    }

    /** The account presenter, as the payment actions reach it (get().userService). */
    fun get(): K6Service = this

    val userService: UsageAccountPresenter
        get() = KoinJavaComponent.get(UsageAccountPresenter::class.java)

    /** The user's profile load; its reply reaches the account listeners' onProfileLoaded. */
    val api: Completable
        get() = AppComponents.Requests.loadProfile()

    /** The signed-in session starts: its settings are fetched from the server. */
    fun start() {
        client.sync()
    }

    fun getClient(): Client = client

    /** Fetches the user's settings from the server; initialized once a fetch has succeeded. */
    class Client {
        @Volatile
        private var initialized = false

        fun isInitialized(): Boolean = initialized

        fun sync() {
            KoinJavaComponent.get<AppComponents>(AppComponents::class.java).fetch()
                .subscribe({ initialized = true }, { initialized = false })
        }
    }

    class NotificationModule {
        val sessionTracker = SessionTracker()
    }

    class SessionTracker {
        val notifications: MutableList<Any> = CopyOnWriteArrayList()

        @Volatile
        var dialogActive = false

        fun setActive(active: Boolean) {
            dialogActive = active
        }
    }

    class NotificationState {
        @Volatile
        var dialogShown = false

        fun setDialogVisible(visible: Boolean) {
            dialogShown = visible
        }
    }

    class Preferences {
        val listeners: MutableList<ItemCallback> = CopyOnWriteArrayList()
    }
}
