/*
 * Accepts only actions whose type is error_popup_action and runs the supplied callback for them.
 * Both accepts and perform ignore every other type.
 */
package com.alsabex.selfcare.v2.badges

import app.actions.AbstractActionHandler
import android.os.Bundle
import com.alsabex.api.model.common.Action

class ErrorPopupActionHandler(
    private val onAction: () -> Unit
) : AbstractActionHandler() {

    override fun accepts(action: Action): Boolean {
        return action.type in listOf("error_popup_action")
    }


    override fun perform(action: Action, extras: Bundle?) {
        when (action.type) {
            "error_popup_action" -> onAction()
            else -> Unit
        }
    }
}
