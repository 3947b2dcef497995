package popup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callback.AccountCallbacks
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import controllers.AccountController
import state.ErrorState

/**
 * A screen's popup-dismissed events, as the account listeners' registry reports them
 * (AccountCallbacks.onPopupDismissed).
 */
class PopupEvents(private val controller: AccountController) {

    /** Calls onDismiss on each dismissed popup until owner is destroyed. */
    fun observeDismiss(onDismiss: () -> Unit, owner: LifecycleOwner) {
        val listener = object : AccountCallbacks.AccountCallbacksAdapter() {
            override fun onPopupDismissed(result: ErrorState, popupModel: PopupModel?) = onDismiss()
        }
        controller.register(listener, null)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = controller.unregister(listener)
        })
    }

    companion object {
        fun forFragment(fragment: BaseFragment) = PopupEvents(fragment.getDependency().accountController)
    }
}
