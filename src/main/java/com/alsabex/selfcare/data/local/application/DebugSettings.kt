/*
 * Holds two boolean debug preferences in the "debug_setting" store.
 */
package com.alsabex.selfcare.data.local.application

import app.prefs.BooleanPreference
import app.prefs.SharedPrefsStore
import com.alsabex.selfcare.AmApplication

class DebugSettings(application: AmApplication) : SharedPrefsStore(application, "debug_setting", true) {

    companion object {
        /**
         * A shared nullable handle that this class never assigns, so readers must handle null.
         */
        var instance: DebugSettings? = null
    }

    val overridePaas = BooleanPreference(this, "override_paas")
    val localPaas = BooleanPreference(this, "local_paas")

}
