package com.alsabex.selfcare

import app.network.ApiService
import app.portin.PortInRepository
import app.user.UserPreferences
import com.alsabex.selfcare.core.controller.state.ApplicationLifecycleObserver
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import dao.NotificationDao
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.service.UserApi
import device.DeviceIdentifier
import network.api.SettingsApi
import controllers.AccountController
import org.koin.java.KoinJavaComponent

/**
 * The app's services as code without injection reaches them through the application
 * (`AmApplication.appComponent.repositories()...`): each call goes to the API that Koin provides.
 */
class AppComponent internal constructor() {

    /** The dialogs' shared notification state. */
    fun getK6Service(): K6Service = AmApplication.instance.k6Service

    fun k6Service(): K6Service = getK6Service()

    val k6Service: K6Service
        @JvmName("k6ServiceValue") get() = getK6Service()

    /** The profile and its avatar: refresh loads the profile again, clear drops the avatar's copy. */
    val profileComponent: ProfileComponent
        get() = ProfileComponent

    object ProfileComponent {
        val profileCache: K6Service.AvatarCache
            get() = AmApplication.instance.k6Service.avatarCache()

        val avatarCache: K6Service.AvatarCache
            get() = profileCache
    }

    val imageComponent: ImageComponent
        get() = ImageComponent

    object ImageComponent {
        val imageLoader: ProfileComponent
            get() = ProfileComponent
    }

    /** The device's identity: the id this install has at the servers. */
    val mdmKeyHelper: MdmKeyHelper
        get() = MdmKeyHelper

    object MdmKeyHelper {
        fun auth(): MdmKeyHelper = this

        val uniqueFirebaseId: String
            get() = DeviceIdentifier.getId(AmApplication.context)
    }

    /** The account listeners' registry. */
    val eventComponent: EventComponent
        get() = EventComponent

    object EventComponent {
        val listenerRegistry: AccountController
            get() = KoinJavaComponent.get(AccountController::class.java)
    }

    /** The account requests; each reply reaches the account listeners. */
    val networkComponent: NetworkComponent
        get() = NetworkComponent

    object NetworkComponent {
        val apiService: ApiService
            get() = KoinJavaComponent.get(ApiService::class.java)
    }

    fun dataManager(): DataManager = DataManager

    object DataManager {
        fun userRepository(): ApiService = NetworkComponent.apiService

        fun passcodeRepository(): ApiService = NetworkComponent.apiService
    }

    /** The port-in requests. */
    /** Whether the app is in front (started, as the process lifecycle observer saw it). */
    val appState: ApplicationLifecycleObserver
        get() = KoinJavaComponent.get(ApplicationLifecycleObserver::class.java)

    /** The app's HTTP response cache (OkHttp's, from the network module): clear() empties it. */
    fun storageComponent(): StorageComponent = StorageComponent

    object StorageComponent {
        fun cacheComponent(): StorageComponent = this

        val cache: StorageComponent
            get() = this

        fun clear() = KoinJavaComponent.get<okhttp3.Cache>(okhttp3.Cache::class.java).evictAll()
    }

    fun portingModule(): PortingModule = PortingModule

    object PortingModule {
        fun portingRepository(): PortInRepository = KoinJavaComponent.get(PortInRepository::class.java)

        /** The stored notifications: notifications() are the unread ones. */
        fun notificationCache(): NotificationDao =
            KoinJavaComponent.get<NotificationDatabase>(NotificationDatabase::class.java).notificationDao()
    }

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
