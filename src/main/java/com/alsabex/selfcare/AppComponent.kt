package com.alsabex.selfcare

import app.user.UserPreferences
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.service.UserApi
import device.DeviceIdentifier
import network.api.SettingsApi
import org.koin.java.KoinJavaComponent

/**
 * The app's services as code without injection reaches them through the application
 * (`AmApplication.appComponent.repositories()...`): each call goes to the API that Koin provides.
 */
class AppComponent internal constructor() {

    fun repositories(): Repositories = Repositories

    object Repositories {
        fun account(): Account = Account

        fun settings(): Settings = Settings
    }

    object Account {
        fun push(): Push = Push
    }

    object Push {
        /** Signs this device out of push messages at the server: its push token is emptied. */
        fun unSubscribeFromPush() {
            val device = DeviceMeta(deviceId = DeviceIdentifier.getId(AmApplication.context), pushToken = "", pushType = "FCM")
            KoinJavaComponent.get<UserApi>(UserApi::class.java).updateDevices(device).subscribe({}, {})
        }
    }

    object Settings {
        /** Sends one setting of the line to the server. */
        fun updateSetting(value: Any, key: String) =
            KoinJavaComponent.get<SettingsApi>(SettingsApi::class.java).setTelcoSettings(mapOf(key to value))

        /**
         * Sends the autoboost limit (-1 on, 0 off); the switch stores it when the server takes it,
         * and only re-enables itself when it doesn't.
         */
        fun setAutoboostLimit(value: Int, key: String) {
            val toggle = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).autoboostToggle
            updateSetting(value, key).subscribe({ toggle.storeValue(value) }, { toggle.storeValue(null) })
        }
    }
}
