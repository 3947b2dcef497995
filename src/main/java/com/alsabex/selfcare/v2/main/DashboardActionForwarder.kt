/*
 * Forwards an action result to whatever listener the handler's controllerDelegate maps the action
 * to; when mapAction returns null, the result is dropped.
 */
package com.alsabex.selfcare.v2.main

import android.os.Bundle
import com.alsabex.api.model.common.Action
import app.dispatch2.ActionListener

class DashboardActionForwarder(val handler: DashboardActionHandler) : ActionListener {
    override fun onActionResult(action: Action?, bundle: Bundle?) {
        val listener = handler.controllerDelegate.mapAction(action, null)
        listener?.onActionResult(action, bundle)
    }
}
