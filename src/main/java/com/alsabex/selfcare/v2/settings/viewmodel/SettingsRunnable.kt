package com.alsabex.selfcare.v2.settings.viewmodel

import app.util.AppUtils

// Adds the subscription started by doAutoBoostApiAndSave to the view model's disposables
class SettingsRunnable(val settingsViewModel: SettingsViewModel, val viewType:Int) : Runnable {
    override fun run() {
        // Routed through addIfNotNull because doAutoBoostApiAndSave's result may be null.
        AppUtils.addIfNotNull(settingsViewModel.disposables, settingsViewModel.doAutoBoostApiAndSave(viewType))
    }
}
