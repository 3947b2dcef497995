package app.account

import android.os.Handler
import android.os.Looper
import app.callback.AccountCallbacks
import app.dashboard.state.DataUnitInfo
import app.event.RecordEventDispatch
import app.event.SettingsListeners
import app.event.TimerListeners
import app.user.UserPreferences
import com.alsabex.selfcare.AmApplication
import controllers.AccountController
import org.koin.java.KoinJavaComponent

/**
 * The account component that the app's controllers share (also spelled account., app.component.,
 * services., components. AccountComponent). Only what the compiled callers use is declared here.
 */
interface AccountComponent {
    /** The account presenters' state: the account listeners that their replies go to. */
    fun presenterState(): PresenterState = PresenterState

    object PresenterState {
        val callbacks: AccountCallbacks
            get() = KoinJavaComponent.get(AccountController::class.java)
    }

    fun localData(): LocalData = LocalData

    object LocalData {
        val prefs: UserPreferences
            get() = KoinJavaComponent.get(UserPreferences::class.java)
    }

    fun settingsComponent(): SettingsComponent = SettingsComponent

    object SettingsComponent {
        /** The settings listeners, told after the settings coordinator has stored each reply. */
        val settingsListener = SettingsListeners()
    }

    /** The care notifications' store: the last one the user tapped (a stored value). */
    fun component(): Component = Component

    object Component {
        val repository: Component
            get() = this

        fun markNotificationTapped(notification: DataUnitInfo?) =
            LocalData.prefs.putString("last_tapped_notification", notification?.title)
    }

    fun controllers(): Controllers = Controllers

    object Controllers {
        /** The plan-change wait's listeners. */
        val updateScheduler = TimerListeners()
    }

    /** The notification bus: a pushed data unit reaches the listeners that open dialogs register. */
    fun notificationBus(): NotificationBus = NotificationBus

    object NotificationBus {
        val dataUnitOnPush = DataUnitOnPush
    }

    object DataUnitOnPush {
        fun post(info: DataUnitInfo) {
            val main = Handler(Looper.getMainLooper())
            AmApplication.instance.k6Service.preferences.listeners.forEach { main.post { RecordEventDispatch(info).onEvent(it) } }
        }
    }
}
