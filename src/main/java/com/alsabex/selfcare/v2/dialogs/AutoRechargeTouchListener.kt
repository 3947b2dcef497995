/*
 * Flips the product popup's auto-recharge flag whenever a touch on the attached view ends, and
 * sets the switch from that flag, so the dialog's value is what counts. When the addon's
 * auto-recharge carries a settings-update action, it also logs a toggle event and sends a request
 * body to the popup's view model.
 */
package com.alsabex.selfcare.v2.dialogs

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner

class AutoRechargeTouchListener(val productPopupDialog: ProductPopupBottomSheetDialog, val autoRechargeSwitch: SwitchCompat, val autoRecharge: DiscountAddon.AutoRecharge, val addon: DiscountAddon): View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent?) : Boolean {
        motionEvent!!.let {
            // Only the release of a touch toggles, so one tap flips the state once instead of on
            // down, move and up.
            if(it.action == MotionEvent.ACTION_UP) {
                productPopupDialog.autoRechargeEnabled = productPopupDialog.autoRechargeEnabled.not()
                autoRechargeSwitch.isChecked = productPopupDialog.autoRechargeEnabled

                // Without a settings-update action the change stays local: nothing is tracked or
                // sent.
                autoRecharge.action?.data?.settingsUpdate?.let {
                    val itemProps = HashMap<String, String>()
                    itemProps["Item Name"] = "Topping Toggle"
                    itemProps["Product Name"] = addon.title ?: ""
                    itemProps["item_location"] = "Boost Pop Up"
                    // The flag was already flipped above, so this records the new state.
                    itemProps["toggle_state"] = if(productPopupDialog.autoRechargeEnabled) "True" else "False"

                    ClevertapUtils.trackEvent(Item.Button, Owner.Growth, itemProps)

                    val action = it
                    val addonId = addon.id ?: ""
                    val enabled = productPopupDialog.autoRechargeEnabled
                    // request body: the update's own params plus the addon and the new switch state
                    val body = LinkedHashMap<String, Any?>()
                    // The action's own keys go in first, so setting_property and value overwrite
                    // any entries with the same names; for example, enabling addon "a1" gives
                    // setting_property={addon_id=a1} and value="on", and a missing id becomes "".
                    body.putAll(action.body)
                    body["setting_property"] = mapOf("addon_id" to addonId)
                    if (enabled) {
                        body["value"] = "on"
                    } else {
                        body["value"] = "off"
                    }
                    productPopupDialog.viewModel.onArSettingsUpdate(body, productPopupDialog.context)
                }
            }
        }
        // Returning true consumes every event, so the view's own touch handling does not also run.
        return true
    }
}
