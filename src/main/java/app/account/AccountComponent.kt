package app.account

import app.callback.AccountCallbacks
import controllers.AccountController
import org.koin.java.KoinJavaComponent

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
}
