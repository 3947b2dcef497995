/*
 * Turns the result of a settings toggle into a confirmation popup. accept reads the new option
 * value from a map result and pushes an on or off popup into the view model's popupSubject, using
 * strings from the given context.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import android.content.Context
import functions.Consumer2
import com.alsabex.api.model.common.Action
import com.kddi.kdla.jp.R

class ToggleResultConsumer(private val viewModel: DashBoardApiViewModel, private val context: Context) : Consumer2<Any> {
    override fun accept(obj: Any) {

        // Results that are not maps are ignored, and no popup is shown.
        if (obj is Map<*, *>) {
            val option = (obj["setting_option"] as Map<*, *>)["value"]
            // Only the exact string "on" picks the on texts; any other value, including null,
            // shows the off popup.
            val on = option == "on";
            val eventSelector = viewModel.popupSubject
            if (on) {
                // Both popups carry the same untitled quit button.
                eventSelector.onNext(
                    Action.Popup(
                        button = Action.Button(
                            action = Action("quit", null),
                            title = null
                        ),
                        title = context.getString(R.string.ar_toggle_success_title_on),
                        description = context.getString(R.string.ar_toggle_success_message_on)
                    )
                )
            } else {
                eventSelector.onNext(
                    Action.Popup(
                        button = Action.Button(
                            action = Action("quit", null),
                            title = null
                        ),
                        title = context.getString(R.string.ar_toggle_success_title_off),
                        description = context.getString(R.string.ar_toggle_success_message_off)
                    )
                )
            }


        }
    }
}
