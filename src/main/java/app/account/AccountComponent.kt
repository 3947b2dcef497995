package app.account

import android.os.Handler
import android.os.Looper
import app.callback.AccountCallbacks
import app.callback.TimerCallback
import app.dashboard.state.DataUnitInfo
import app.event.RecordEventDispatch
import app.event.TimestampDispatch
import com.alsabex.selfcare.AmApplication
import controllers.AccountController
import org.koin.java.KoinJavaComponent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account component that the app's controllers share (also spelled account., app.component.,
 * services. AccountComponent). Only what the compiled callers use is declared here.
 */
interface AccountComponent {
    /** The account presenters' state: the account listeners that their replies go to. */
    fun presenterState(): PresenterState = PresenterState

    object PresenterState {
        val callbacks: AccountCallbacks
            get() = KoinJavaComponent.get(AccountController::class.java)
    }

    fun controllers(): Controllers = Controllers

    object Controllers {
        /** The update countdown: each timer listener hears the wait (TimestampDispatch). */
        val updateScheduler = UpdateScheduler()
    }

    class UpdateScheduler {
        private val listeners = CopyOnWriteArrayList<TimerCallback>()

        fun addTimerListener(listener: TimerCallback) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }

        fun removeTimerListener(listener: TimerCallback) {
            listeners.remove(listener)
        }

        fun onTimeElapsed(millis: Long) {
            val main = Handler(Looper.getMainLooper())
            listeners.forEach { main.post { TimestampDispatch(millis).onEvent(it) } }
        }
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
