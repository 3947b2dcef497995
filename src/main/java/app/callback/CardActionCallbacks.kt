/*
 * Declares the listener for actions on a card, from plain button events to item clicks that pass
 * the View, a key/value pair and an ActionCallback onward. The nested adapter supplies empty
 * bodies so a listener overrides only what it handles.
 */
package app.callback

import android.view.View
import app.analytics4.ActionCallback
import app.dashboard.state.DataUnitInfo
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PopupModel

interface CardActionCallbacks {

    fun onDismiss()

    fun onCancel()

    fun onToggled(isChecked: Boolean)

    fun onItemClicked(position: Int, view: View?, key: String?, value: String?, callback: ActionCallback?)

    fun onAddonSelected(addonInfo: DataUnitInfo?)

    fun onAddonRemoved(addonInfo: DataUnitInfo?)

    fun onViewAction(view: View?, key: String?, value: String?, callback: ActionCallback?)

    fun onRetry()

    fun onClickPrimary()

    fun onClickSecondary()

    fun onBoostAddonChanged(addon: BoostAddonModel?, isChecked: Boolean)

    fun onPopupShown(popupModel: PopupModel?)

    /**
     * onToggled, onClickPrimary, onBoostAddonChanged and onPopupShown are final no-ops here. A
     * subclass of this adapter cannot react to them and must implement the interface directly to
     * do so.
     */
    abstract class CardActionCallbacksAdapter : CardActionCallbacks {

        override fun onDismiss() {}

        override fun onCancel() {}

        final override fun onToggled(isChecked: Boolean) {}

        override fun onItemClicked(position: Int, view: View?, key: String?, value: String?, callback: ActionCallback?) {}

        override fun onAddonSelected(addonInfo: DataUnitInfo?) {}

        override fun onAddonRemoved(addonInfo: DataUnitInfo?) {}

        override fun onViewAction(view: View?, key: String?, value: String?, callback: ActionCallback?) {}

        override fun onRetry() {}

        final override fun onClickPrimary() {}

        override fun onClickSecondary() {}

        final override fun onBoostAddonChanged(addon: BoostAddonModel?, isChecked: Boolean) {}

        final override fun onPopupShown(popupModel: PopupModel?) {}
    }
}
