package com.alsabex.api.model.common

/** The host that takes an action's outcome: the app's action listener under the name its callers use. */
typealias IActionTypeController = app.dispatch2.ActionListener
