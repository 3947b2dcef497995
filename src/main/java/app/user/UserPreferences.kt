/*
 * Keeps the signed-in user's settings in the "user" shared-preferences store and implements
 * SphereStore and SessionStore over it, with each member mapped to one key. Switches for the
 * settings screen are exposed as BooleanPreference objects or small CheckState and SwitchState
 * wrappers bound to this store. clearAllUserData wipes this store and the other account stores,
 * the notification database, push, chat and referral identities and the file cache, while keeping
 * the cached login number. logoutAndRestart runs that wipe and then reopens the splash screen.
 * AutoboostToggle sends its changes to the server and stays disabled until storeValue records the
 * result.
 */
package app.user

import android.content.Context
import android.content.Intent
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import app.analytics2.AnalyticsManager
import app.prefs.BooleanPreference
import app.prefs.SharedPrefsStore

import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.api.model.account.CreditCardType
import com.alsabex.cache.FileCache
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.DebugSettings
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.google.firebase.messaging.FirebaseMessaging

import compat.ActivityHelper

import device.DeviceIdentifier

import helpdesk.ZendeskConfig

import io.branch.referral.Branch

import livechat.ChatSession

import org.koin.java.KoinJavaComponent

import push.PhoneTopicManager

import settings.ToggleRow.SwitchState

import sphere.SphereStore

class UserPreferences(context: Context) : SharedPrefsStore(context, "user", false),
    SphereStore, SessionStore {
    /** The signed-in number, as the credentials store keeps it (the number its requests send as msisdn). */
    val msisdn: String?
        get() = CredentialsPreferences.get().accessToken

    /**
     * The SphereStore members use sphere_ key names that differ from the member names. For
     * example, expiryTime is the long under sphere_forgot_pin_timeout.
     */
    override var expiryTime
        get() = getLongDefault("sphere_forgot_pin_timeout")
        set(expiryTime) = putLong2("sphere_forgot_pin_timeout", expiryTime)
    override var lastSyncTime
        get() = getLongDefault("sphere_forgot_pin_attempt_time")
        set(lastSyncTime) = putLong2("sphere_forgot_pin_attempt_time", lastSyncTime)
    override var sessionToken
        get() = getRawString("credit_card_url")
        set(sessionToken) = commitString("credit_card_url", sessionToken, false)
    /**
     * deviceKey shares formatted_credit_card_number with hasCreditCard, getMaskedCardNumber and
     * setCardNumber, so writing any one of them changes what the others return.
     */
    override var deviceKey
        get() = getRawString("formatted_credit_card_number")
        set(deviceKey) = commitString("formatted_credit_card_number", deviceKey, false)
    /**
     * userId, not setLastTopupId, holds sphere_last_topup_id. setLastTopupId writes
     * sphere_passport_last_order_id instead.
     */
    override var userId
        get() = getRawString("sphere_last_topup_id")
        set(pin) = commitString("sphere_last_topup_id", pin, false)
    override fun setLastOrderId(lastOrderId: String) = commitString("sphere_last_order_id", lastOrderId, false)
    override fun setLastTopupId(lastTopupId: String) = commitString("sphere_passport_last_order_id", lastTopupId, false)
    override var token
        get() = getRawString("sphere_token")
        set(token) = commitString("sphere_token", token, false)
    /**
     * Read-only here, and this class never writes sphere_region.
     */
    override val region
        get() = getRawString("sphere_region")
    override var pin
        get() = getRawString("sphere_pin")
        set(pin) = commitString("sphere_pin", pin, false)
    /**
     * An absent key reads as 0 attempts.
     */
    override var level: Int
        get() = getIntOr("sphere_forgot_pin_attempts", 0)
        set(value) = putInt(value, "sphere_forgot_pin_attempts")
    /**
     * An absent key reads as -1, which keeps "never stored" apart from any stored 0.
     */
    override var version: Int
        get() = getIntOr("sphere_biometric_status", -1)
        set(value) = putInt(value, "sphere_biometric_status")

    /**
     * Each BooleanPreference is bound to this store and the key given here.
     */
    val gaStatus = BooleanPreference(this@UserPreferences, "ga_status")
    val roamingInfoStatus = BooleanPreference(this@UserPreferences, "roaming_info_status")
    /** The analytics consent the settings screen shows: the ga_status flag. */
    val analyticsStatus = gaStatus
    /** Raised while the settings screen's reset clears the stores, then resetCompleted. */
    val resetInProgress = BooleanPreference(this@UserPreferences, "reset_in_progress")
    val resetCompleted = BooleanPreference(this@UserPreferences, "reset_completed")

    /** The notifications switch of the settings screen (key "notification_toggle", on until turned off). */
    val notificationToggle: menu2.MenuItem2.CheckState = object : menu2.MenuItem2.CheckState {
        override val isChecked: Boolean
            get() = getBooleanOr("notification_toggle", true)

        override fun setChecked(checked: Boolean) = putBoolean("notification_toggle", checked)

        // This switch is never shown as disabled.
        override val isDisabled = false
    }
    /**
     * Both holders are inner classes, so they read and write this same store.
     */
    val autoboostToggle = AutoboostToggle()
    val roamingCapHolder = RoamingCapHolder()

    /**
     * The order matters: the cached number is read before the credentials store is cleared and
     * restored after it. If a required component is missing, the method throws partway, and the
     * steps already run stay done.
     */
    fun clearAllUserData() {
        val context = appContext
        context.filesDir.delete()
        // The logout event is tracked before any identity is reset.
        AnalyticsManager.trackUserUIEvent("settingsLogout", "Settings", "Logout")
        val applicationContext = context.applicationContext
        val sharedPreferences = CredentialsPreferences(applicationContext)
        // the cached login number survives the wipe
        val cachedNumber = CredentialsPreferences.get()
            .getRawString("login_cached_number")
        // This clears a new CredentialsPreferences instance, while the read before it and the
        // restore after it go through CredentialsPreferences.get().
        sharedPreferences.clearAll()
        CredentialsPreferences.get()
            .commitString("login_cached_number", cachedNumber, false)
        // A new instance over the application context clears the "user" store rather than this
        // object.
        UserPreferences(applicationContext).clearAll()

        // each hashed store is wiped; the device hash computed before it is not used
        val securePrefsContext = applicationContext.applicationContext
        EzKryptHasher.hash(DeviceIdentifier.getId(applicationContext).toByteArray(Charsets.UTF_8), DigestAlgorithm.SHA256)
        // apply() clears the in-memory map at once and writes to disk in the background, so the
        // next step does not wait for storage.
        securePrefsContext.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).edit().clear().apply()

        val systemPrefsContext = applicationContext.applicationContext
        EzKryptHasher.hash(DeviceIdentifier.getId(applicationContext).toByteArray(Charsets.UTF_8), DigestAlgorithm.SHA256)
        systemPrefsContext.getSharedPreferences("system", Context.MODE_PRIVATE).edit().clear().apply()

        val supportPrefsContext = applicationContext.applicationContext
        EzKryptHasher.hash(DeviceIdentifier.getId(applicationContext).toByteArray(Charsets.UTF_8), DigestAlgorithm.SHA256)
        supportPrefsContext.getSharedPreferences("support_details", Context.MODE_PRIVATE).edit().clear().apply()

        // Removes every stored notification row through the Koin-provided database.
        KoinJavaComponent.get<NotificationDatabase>(NotificationDatabase::class.java, null, null)
            .notificationDao().deleteAll()

        val notificationPrefsContext = applicationContext.applicationContext
        EzKryptHasher.hash(DeviceIdentifier.getId(applicationContext).toByteArray(Charsets.UTF_8), DigestAlgorithm.SHA256)
        notificationPrefsContext.getSharedPreferences("notification_preference", Context.MODE_PRIVATE).edit().clear().apply()

        // The user guide store is reset key by key rather than cleared, so guide keys not named
        // here survive the logout.
        val userGuidePreferences = UserGuidePreferences(applicationContext)
        userGuidePreferences.putInt(0, "bill_resend_tip")
        userGuidePreferences.putBoolean("referral_code_edit_available_tip", false)
        userGuidePreferences.commitString("plus_phone_error", null, false)
        userGuidePreferences.commitString("plus_phone_web_url", null, false)

        // DebugSettings is created on demand, so the clear runs even when nothing has built it
        // yet.
        if (DebugSettings.instance == null) {
            DebugSettings.instance = DebugSettings(AmApplication.instance)
        }
        DebugSettings.instance?.clearAll()
        SecurityDetailsPreferences(applicationContext).clearAll()

        val serverPrefsContext = applicationContext.applicationContext
        EzKryptHasher.hash(DeviceIdentifier.getId(applicationContext).toByteArray(Charsets.UTF_8), DigestAlgorithm.SHA256)
        serverPrefsContext.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit().clear().apply()

        // Here the application instance is used in place of the context passed down above.
        val appInstance: Context = AmApplication.instance
        val specialEventPrefsContext = appInstance.applicationContext
        EzKryptHasher.hash(DeviceIdentifier.getId(appInstance).toByteArray(Charsets.UTF_8), DigestAlgorithm.SHA256)
        specialEventPrefsContext.getSharedPreferences("spacial_event_details", Context.MODE_PRIVATE).edit().clear().apply()

        AmApplication.appComponent.repositories().account().push().unSubscribeFromPush()
        val sharedPreferences2 = CredentialsPreferences(applicationContext.applicationContext)
        // A phone topic is left only when the credentials store reports the user as registered.
        if (sharedPreferences2.isRegistered) {
            PhoneTopicManager.getInstance().unsubscribe(sharedPreferences2.e164PhoneNumber)
        }
        // If chat is not configured, this throws, and the chat reset, token deletion, Branch
        // logout and file-cache cleanup below never run.
        if (ZendeskConfig.zendeskChat == null) {
            throw UninitializedPropertyAccessException("zendeskChat")
        }
        ChatSession.getInstance().resetIdentity()
        // Deleting the messaging token stops pushes to this install until a new token is issued.
        FirebaseMessaging.getInstance().deleteToken()
        val branch = Branch.getAutoInstance(applicationContext, true)
        branch.logout()
        val filesystem = FileCache.filesystem
        if (filesystem == null) throw UninitializedPropertyAccessException("filesystem")
        // listFiles returns null when the cache path is not a readable directory, and then nothing
        // is deleted. Otherwise only its direct entries are removed.
        val listFiles = filesystem.dir.listFiles()
        if (listFiles != null) {
            for (file in listFiles) {
                file.delete()
            }
        }
    }

    val creditCardType: String
        get() = getRawString("credit_card_type")

    /** Whether a card is on file: its formatted number is kept once one is saved. */
    fun hasCreditCard(): Boolean = getRawString("formatted_credit_card_number").isNotEmpty()

    /** The saved card's display text, e.g. "Visa ending 1234", that CreditCardPrefixSaver keeps. */
    var cardPrefix: String
        get() = getRawString("card_prefix")
        set(value) = putString("card_prefix", value)

    val planNameType: String
        get() = getRawString("plan_name_type")

    /**
     * Avatar values default to an empty string, and the setters accept null.
     */
    fun getAvatarLocalPath(): String {
        return getRawString("avatar_local_path")
    }

    fun setAvatarLocalPath(localAvatarPath: String?) {
        putString("avatar_local_path", localAvatarPath)
    }

    fun getAvatarExternalId(): String {
        return getRawString("avatar_external_id")
    }

    fun setAvatarExternalId(externalId: String?) {
        putString("avatar_external_id", externalId)
    }

    // The two avatar settings as properties, the form that most of their callers use.
    var avatarLocalPath: String
        /**
         * The JvmName is needed because the default getter and setter would compile to
         * getAvatarLocalPath and setAvatarLocalPath, which clash with the explicit functions
         * above.
         */
        @JvmName("avatarLocalPathValue") get() = getAvatarLocalPath()
        @JvmName("avatarLocalPathValue") set(value) = setAvatarLocalPath(value)

    var avatarExternalId: String
        @JvmName("avatarExternalIdValue") get() = getAvatarExternalId()
        @JvmName("avatarExternalIdValue") set(value) = setAvatarExternalId(value)

    /**
     * The card number as the server formats it, masked but for its last digits.
     */
    fun getMaskedCardNumber(): String = getRawString("formatted_credit_card_number")

    /** Caches the profile's saved card: its id (key card_id) and its masked number. */
    fun setCardId(id: String?) = commitString("card_id", id, false)

    /**
     * Writes the same key that deviceKey and getMaskedCardNumber use.
     */
    fun setCardNumber(number: String) = commitString("formatted_credit_card_number", number, false)

    /** The saved card's image URL (key credit_card_image_path; empty until stored). */
    fun getCreditCardImagePath(): String = getRawString("credit_card_image_path")

    /** The line's service instance number (its CLI number), in property form. */
    val serviceInstanceNumber: String
        /**
         * Renamed for the JVM for the same reason as the avatar properties: it would clash with
         * getServiceInstanceNumber.
         */
        @JvmName("serviceInstanceNumberValue") get() = getServiceInstanceNumber()

    fun getServiceInstanceNumber(): String {
        return getRawString("service_instance_number")
    }

    /**
     * Unlike hasCreditCard, this checks the stored card type. An empty type or one equal to
     * CreditCardType.NONE's string form, in any case, gives false. For example, "none" returns
     * false and "VISA" returns true.
     */
    fun getHasCreditCard(): Boolean {
        val cardType = creditCardType
        if (TextUtils.isEmpty(cardType)) {
            return false
        }
        return !cardType.equals(
            CreditCardType.NONE.toString(),
            ignoreCase = true
        )
    }


    /**
     * These flags read as false until stored.
     */
    val isGoldenCircleUser: Boolean
        get() = getBooleanOr("is_golden_circle_user", false)

    val isPlanUpgraded: Boolean
        get() = getBooleanOr("is_plan_upgraded", false)

    val isHelpSpinNWin: Boolean
        get() = getBooleanOr("is_help_spin_n_win", false)

    /**
     * Only writes the roaming cap amount; reading it back is left to the store's own getters.
     */
    inner class RoamingCapHolder {
        val roamingCapKey = "roaming_cap_notification_amount"

        fun putRoamingCapValue(amount: Int) = putInt(amount, roamingCapKey)
    }
    /**
     * The stored int maps as follows: 0 or an absent key is off, -1 is on, and any other value,
     * such as 500, is treated as on through checkedWhenEnabled.
     */
    inner class AutoboostToggle : SwitchState {
        override var isChecked: Boolean
            get() = when (getIntOr(key, 0)) {
                0 -> false
                -1 -> true
                else -> checkedWhenEnabled
            }
            set(enabled) {
                // Turning it on requests -1 and turning it off requests 0.
                val balance = if (enabled) -1 else 0
                // remoteEnabled is always true, so every change goes to the server. updating
                // disables the switch, and the stored value stays unchanged until storeValue is
                // called.
                if (remoteEnabled) {
                    updating = true
                    AmApplication.appComponent.repositories().settings().setAutoboostLimit(balance, serverKey)
                } else {
                    storeValue(balance)
                }
            }
        override val isDisabled: Boolean
            get() = updating

        var updating = false

        val key = "autoboost_limit"
        val serverKey = "autoboost_limit"
        val checkedWhenEnabled = true
        val remoteEnabled = true
        /**
         * A null value keeps the stored number but still clears updating, which re-enables the
         * switch.
         */
        fun storeValue(value: Int?) {
            if (value != null) {
                putInt(value, key)
            }
            if (remoteEnabled) {
                updating = false
            }
        }
    }

    override fun toString(): String {
        // Shows only the avatar fields, two sync flags and the status flags, while card, token and
        // PIN keys are left out.
        return "UserPreferences{" + ", getAvatarLocalPath=" + getAvatarLocalPath() + ", getAvatarExternalId=" + getAvatarExternalId() + ", isNeedSyncAvatar=" + getBoolean2("need_sync_avatar") + ", isNeedSyncDetails=" + getBoolean2("need_sync_details") + ", status=" + getLong2("user_status_flags") + "}"
    }

    /**
     * True only when the flag is set and the stored until-time is positive. That time is not
     * compared with the current clock.
     */
    fun getIsUpgradeBannerAvailable(): Boolean {
        return getBooleanOr("is_upgrade_banner_available", false) && getLongDefault(
            "upgrade_banner_available_until_ms"
        ) > 0
    }

    /**
     * The wipe runs first, so if it throws, the splash screen is never started. After the new
     * activity starts, this one is finished through ActivityHelper.
     */
    fun logoutAndRestart(activity: FragmentActivity) {
        clearAllUserData()

        activity.startActivity(Intent(activity, SplashAnimationActivity::class.java))
        ActivityHelper.Api.finishAffinity(activity)
    }

}
