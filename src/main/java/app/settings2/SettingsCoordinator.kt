/*
 * Pulls a fixed list of server settings and the user profile into local preference stores and
 * passes the results on to a shared settingsDelegate. startSettingsSync hands 40 setting names to
 * ApiService. trackEvents receives a settings map, checks each known key's runtime type, and
 * writes it into one of four stores (ServerSettings, SecurityDetailsPreferences,
 * ThemePreviewPreferences, UserPreferences). It then forwards the whole map to the delegate.
 * showUserProfile stores profile fields in plain and encrypted preferences, reloads or clears the
 * avatar, and pushes a profile map to ClevertapUtils when that is enabled. The remaining callbacks
 * forward counts, changed values and the cleared state to the same delegate, which is resolved
 * once at construction.
 */
package app.settings2

import app.handler.avatarComponent
import android.app.Application
import android.os.Handler
import android.text.TextUtils
import app.accountview.AnalyticsView
import app.callback.SettingsCallback
import app.network.ApiService
import app.referral.IdentityInfo
import app.apierror.TransportResult
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import app.user.UserPreferences
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.conviva.ConvivaUtils
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.data.local.application.ThemePreviewPreferences
import com.kddi.kdla.jp.R
import device.DateFormatter
import components.AccountComponent
import components.AppComponents
import logging.AppLogger
import org.koin.java.KoinJavaComponent
import storage2.ServerSettings
import io.reactivex.disposables.Disposable
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

/**
 * The constructor parameters are copied into fields of the same purpose. The handler is used only
 * to post the theme icon download. Every preference store below is built from the application
 * context, not from an activity.
 */
class SettingsCoordinator(application: Application,
                          internalController: AppComponents,
                          accountComponent: AccountComponent,
                          apiService: ApiService,
                          handler: Handler) : AnalyticsView, SettingsCallback {

    /**
     * Resolved by Koin lazily, on the first .value access in showUserProfile. It receives the
     * encrypted profile fields: first name, last name, customer identification, date of birth and
     * email.
     */
    val userPreferences: Lazy<SecurePreferences> = KoinJavaComponent.inject(SecurePreferences::class.java)
    val context = application.applicationContext
    /**
     * Read only in refresh, to pass the current user id to ConvivaUtils.
     */
    val userSession: CredentialsPreferences = CredentialsPreferences(context)
    /**
     * Holds the autoboost limit and roaming cap values that trackEvents writes.
     */
    val usageLimitManager: UserPreferences = UserPreferences(context)
    /**
     * Receives most help, version, image URL and roaming settings written in trackEvents.
     */
    val appPreferences: ServerSettings = ServerSettings(context)
    val securityPreferences = SecurityDetailsPreferences(context)
    val internalController: AppComponents = internalController
    val accountController: AccountComponent = accountComponent
    val syncManager: ApiService = apiService
    val handler: Handler = handler
    /**
     * Looked up once when the object is built, so every callback below talks to the same listener
     * instance.
     */
    val settingsDelegate = accountComponent.settingsComponent().settingsListener

    /**
     * Builds the set of setting names and returns the Disposable from doSyncSettings, so the
     * caller can cancel the request. Each of these 40 names has a matching branch in trackEvents.
     * A name added here also needs a branch there, or it is only seen by the delegate through
     * onMapReceived.
     */
    fun startSettingsSync(): Disposable? {
        AppLogger.tag("b").debug("doSyncSettings")
        // A HashSet keeps no order and collapses duplicates, so the order of the add calls below
        // has no effect on what is passed on.
        val settingsToSync: HashSet<String?> = HashSet()
        settingsToSync.add("help_show_email")
        settingsToSync.add("help_show_chat")
        settingsToSync.add("help_show_faq")
        settingsToSync.add("help_show_whatsapp")
        settingsToSync.add("help_show_network_diagnostics")
        settingsToSync.add("help_live_chat_description")
        settingsToSync.add("help_live_chat_timeout")
        settingsToSync.add("help_whatsapp_chat_description")
        settingsToSync.add("help_faq_description")
        settingsToSync.add("help_email_description")
        settingsToSync.add("customer_service_start_time")
        settingsToSync.add("customer_service_end_time")
        settingsToSync.add("customer_service_start_time_weekend")
        settingsToSync.add("customer_service_end_time_weekend")
        settingsToSync.add("social_image_url")
        settingsToSync.add("social_referral_image_url")
        settingsToSync.add("dff_dialog_image_url")
        settingsToSync.add("usage_show_seconds")
        settingsToSync.add("latest_app_version_android")
        settingsToSync.add("minimum_supported_app_version_android")
        settingsToSync.add("security_verification_type")
        settingsToSync.add("security_email_update_enabled")
        settingsToSync.add("security_address_update_enabled")
        settingsToSync.add("security_boost_enabled")
        settingsToSync.add("security_credit_card_enabled")
        settingsToSync.add("security_plan_enabled")
        settingsToSync.add("identity_info")
        settingsToSync.add("theme_enabled")
        settingsToSync.add("theme_header_primary_color")
        settingsToSync.add("theme_header_secondary_color")
        settingsToSync.add("theme_header_title")
        settingsToSync.add("theme_header_icon")
        settingsToSync.add("theme_image_preview")
        settingsToSync.add("theme_image_full")
        settingsToSync.add("autoboost_limit")
        settingsToSync.add("settings_show_autoboost_limit")
        settingsToSync.add("roaming_cap_notification_amount")
        settingsToSync.add("settings_roaming_addon_id")
        settingsToSync.add("bonus_banner_enabled")
        settingsToSync.add("location_based_service_enable")
        return syncManager.doSyncSettings(settingsToSync)
    }

    /**
     * Reads one value per known key and checks it with an is test. A null value, or one of another
     * type (a Long where an Int is checked), therefore counts as missing. What happens to a
     * missing key varies by branch. Some branches write a default. Others only log and keep
     * whatever was stored before. For example, a missing help_show_email leaves
     * setting_email_shown unchanged, while a missing help_show_whatsapp resets
     * setting_whatsapp_shown to false.
     */
    override fun trackEvents(settings: Map<String, Any?>) {
        AppLogger.tag("b").debug("onSettingLoadSuccess: " + Arrays.toString(settings.entries.toTypedArray()))
        var value = settings["location_based_service_enable"]
        if (value is Boolean) {
            appPreferences.putBoolean("settings_location_based_service_enable", value)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'location_based_service_enable' settings option is not found, set default value to true")
        }

        value = settings["latest_app_version_android"]

        if (value is String) {
            appPreferences.commitString("settings_latest_app_version_android", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'latest_app_version_android' settings option is not found, set default value to true")
        }
        value = settings["minimum_supported_app_version_android"]
        if (value is String) {
            appPreferences.commitString("settings_minimum_supported_app_version_android", value as String?, false)
        } else {
            // When no string is present, the minimum supported version is written as "0.0.0"
            // rather than left at its earlier value.
            appPreferences.commitString("settings_minimum_supported_app_version_android", "0.0.0", false)
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'minimum_supported_app_version_android' settings option is not found, set default value to 0.0.0")
        }

        value = settings["help_show_email"]
        if (value is Boolean) {
            appPreferences.putBoolean("setting_email_shown", value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_show_email' settings option is not found, set default value to true")
        }
        value = settings["help_show_chat"]
        if (value is Boolean) {
            appPreferences.putBoolean("setting_chat_shown", value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_show_chat' settings option is not found, set default value to false")
        }
        value = settings["help_show_faq"]
        if (value is Boolean) {
            appPreferences.putBoolean("setting_faq_shown", value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_show_faq' settings option is not found, set default value to false")
        }
        value = settings["help_show_whatsapp"]
        if (value is Boolean) {
            appPreferences.putBoolean("setting_whatsapp_shown", value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_show_whatsapp' settings option is not found, set default value to false")
            appPreferences.putBoolean("setting_whatsapp_shown", false)
        }
        value = settings["help_show_network_diagnostics"]
        if (value is Boolean) {
            appPreferences.putBoolean("setting_network_shown", value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_show_network_diagnostics' settings option is not found, set default value to false")
            appPreferences.putBoolean("setting_network_shown", false)
        }
        value = settings["social_image_url"]
        if (value is String) {
            val imageUrl = value as String
            // The old URL is read before the new one is committed, so the comparison sees the
            // previous value. The changed flag is set only when an earlier non-empty URL exists
            // and differs. An old value of "" followed by "a" sets nothing, while "a" followed by
            // "b" sets it to true. This class never sets the flag back to false.
            val oldUrl = appPreferences.getRawString("setting_social_image_url")
            if (!TextUtils.isEmpty(oldUrl) && oldUrl != imageUrl) {
                appPreferences.putBoolean("setting_social_image_changed", true)
            }
            appPreferences.commitString("setting_social_image_url", imageUrl, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'social_image_url' settings option is not found, set default value to empty")
        }
        value = settings["social_referral_image_url"]
        if (value is String) {
            appPreferences.commitString(
                    "setting_social_referral_image_url",
                    value as String?,
                    false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'social_image_url' settings option is not found, set default value to empty")
        }

        value = settings["dff_dialog_image_url"]
        if (value is String) {
            appPreferences.commitString(
                    "dff_dialog_image_url",
                    value,
                    false
            )
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'dff_dialog_image_url' settings option is not found, set default value to empty")
        }

        value = settings["usage_show_seconds"]
        if (value is Boolean) {
            appPreferences.putBoolean("usage_show_seconds", value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'usage_show_seconds' settings option is not found, set default value to false")
            appPreferences.putBoolean("usage_show_seconds", false)
        }
        value = settings["security_verification_type"]
        if (value is String) {
            val verificationType = value as String
            // One string value drives two booleans. "dob" gives dateOfBirth true and passcode
            // false, "passcode" gives the reverse, and any other string sets both to false. If the
            // key is missing, both keep their earlier values.
            securityPreferences.dateOfBirth.persist("dob" == verificationType)
            securityPreferences.passcode.persist("passcode" == verificationType)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'security_verification_type' settings option is not found, set default value")
        }

        value = settings["security_email_update_enabled"]
        if (value is Boolean) {
            securityPreferences.emailUpdate.persist(value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'security_email_update_enabled' settings option is not found, set default value to true")
        }

        value = settings["settings_roaming_addon_id"]
        if (value is String) {
            appPreferences.commitString("settings_roaming_addon_id", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'settings_roaming_addon_id'  settings option is not found, set default value to empty")
            // The roaming add-on id is reset to an empty string when absent, so a stale id does
            // not survive a sync that omits it.
            appPreferences.commitString("settings_roaming_addon_id", "", false)
        }
        value = settings["identity_info"]
        // The value must already be an IdentityInfo object; a raw map or string falls through to
        // the else branch. Each letter is written only when it is non-null, so a null letter keeps
        // the earlier one. The enabled flag is written every time, and is set to false when the
        // key is missing.
        if (value is IdentityInfo) {
            val firstName = (value as IdentityInfo).firstLetter
            if (firstName != null) {
                securityPreferences.commitString("identity_first_letter", firstName, false)
            }
            val lastName = (value as IdentityInfo).lastLetter
            if (lastName != null) {
                securityPreferences.commitString("identity_last_letter", lastName, false)
            }
            securityPreferences.putBoolean("identity_info", (value as IdentityInfo).isEnabled)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'identity_info' settings option is not found, set default value to true")
            securityPreferences.putBoolean("identity_info", false)
        }
        value = settings["security_address_update_enabled"]
        if (value is Boolean) {
            securityPreferences.addressUpdate.persist(value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'security_address_update_enabled' settings option is not found, set default value to true")
        }

        value = settings["security_credit_card_enabled"]
        if (value is Boolean) {
            securityPreferences.creditCard.persist(value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'security_credit_card_enabled' settings option is not found, set default value to false")
        }
        value = settings["security_boost_enabled"]
        if (value is Boolean) {
            securityPreferences.boostPurchase.persist(value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'security_boost_enabled' settings option is not found, set default value to false")
        }
        value = settings["security_plan_enabled"]
        if (value is Boolean) {
            securityPreferences.planUpdate.persist(value as Boolean)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'security_plan_enabled' settings option is not found, set default value to false")
        }

        value = settings["help_live_chat_timeout"]
        if (value is Int) {
            // putInt takes the value first and the key second, which is the reverse of the
            // putBoolean and commitString calls above.
            appPreferences.putInt(value, "help_live_chat_timeout")
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_live_chat_timeout' settings option is not found, set default value to 0")
        }
        value = settings["help_live_chat_description"]
        if (value is String) {
            appPreferences.commitString(
                    "help_live_chat_description", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
        }
        value = settings["help_whatsapp_chat_description"]
        if (value is String) {
            appPreferences.commitString(
                    "help_whatsapp_chat_description", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_whatsapp_chat_description' settings option is not found, set default value to empty")
        }
        value = settings["help_faq_description"]
        if (value is String) {
            appPreferences.commitString("help_faq_description", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_faq_description' settings option is not found, set default value to empty")
        }
        value = settings["help_email_description"]
        if (value is String) {
            appPreferences.commitString(
                    "help_email_description", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_email_description' settings option is not found, set default value to empty")
        }
        value = settings["customer_service_start_time"]
        if (value is String) {
            appPreferences.commitString(
                    "customer_service_start_time", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'customer_service_start_time' settings option is not found, set default value to empty")
        }
        value = settings["customer_service_end_time"]
        if (value is String) {
            appPreferences.commitString(
                    "customer_service_end_time", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'customer_service_end_time' settings option is not found, set default value to empty")
        }
        value = settings["customer_service_start_time_weekend"]
        if (value is String) {
            appPreferences.commitString(
                    "customer_service_start_time_weekend", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'customer_service_start_time_weekend' settings option is not found, set default value to empty")
        }
        value = settings["customer_service_end_time_weekend"]
        if (value is String) {
            appPreferences.commitString(
                    "customer_service_end_time_weekend", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'customer_service_end_time_weekend' settings option is not found, set default value to empty")
        }
        // A new ThemePreviewPreferences is built on each call from AmApplication.instance rather
        // than from the context field. All theme and banner values go into this store, not into
        // appPreferences.
        val themePreviewPreferences = ThemePreviewPreferences(AmApplication.instance)
        value = settings["bonus_banner_enabled"]
        if (value is Boolean) {
            // The incoming key is bonus_banner_enabled, but the value is stored as
            // bonus_banner_enable. Readers of this store must use the stored name.
            themePreviewPreferences.putBoolean("bonus_banner_enable", value)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'bonus_banner_enable' settings option is not found, set default value to false")
        }
        value = settings["theme_enabled"]
        // Unlike most branches above, every theme key from here to theme_image_full writes false
        // or an empty string when missing. A sync without theme fields therefore clears the stored
        // theme.
        if (value is Boolean) {
            themePreviewPreferences.putBoolean("theme_enable", value)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePreviewPreferences.putBoolean("theme_enable", false)
        }
        value = settings["theme_header_primary_color"]
        if (value is String) {
            themePreviewPreferences.commitString(
                    "theme_header_primary_color", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePreviewPreferences.commitString("theme_header_primary_color", "", false)
        }
        value = settings["theme_header_secondary_color"]
        if (value is String) {
            themePreviewPreferences.commitString(
                    "theme_header_secondary_color", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePreviewPreferences.commitString("theme_header_secondary_color", "", false)
        }
        value = settings["theme_header_title"]
        if (value is String) {
            themePreviewPreferences.commitString("theme_header_title", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePreviewPreferences.commitString("theme_header_title", "", false)
        }
        value = settings["theme_header_icon"]

        // An empty icon URL is handled like a missing one and clears the stored URL. Otherwise a
        // download is posted when the URL differs from the stored one, or when no local file path
        // is stored. For example, the same URL with an empty file path is downloaded again.
        if (value is String && !TextUtils.isEmpty(value)) {
            val newImageUrl = value
            val oldImageUrl = themePreviewPreferences.getRawString("theme_header_icon")
            // Download the icon again when its URL changed or no local copy is stored
            if (newImageUrl != oldImageUrl || TextUtils.isEmpty(themePreviewPreferences.getRawString("theme_header_icon_file_path"))) {
                // The directory under filesDir is created if needed before the target file is
                // handed to the download task.
                val iconDirectory = File(context.filesDir, "/Circles/Images/.temp")
                if (!iconDirectory.exists()) {
                    iconDirectory.mkdirs()
                }
                val iconFile = File(iconDirectory, "theme_header_icon.jpg")
                // post only queues the task on the handler's thread. trackEvents continues without
                // waiting, and this method never writes theme_header_icon_file_path itself.
                handler.post(ThemeIconDownloadTask(this, newImageUrl, iconFile, themePreviewPreferences))
            }
            // The new URL is stored whether or not a download was posted, so the next call
            // compares against this URL.
            themePreviewPreferences.putString("theme_header_icon", newImageUrl)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePreviewPreferences.putString("theme_header_icon", "")
        }
        value = settings["theme_image_preview"]
        if (value is String) {
            themePreviewPreferences.setThemePreviewImage(value as String?)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePreviewPreferences.setThemePreviewImage("")
        }
        value = settings["theme_image_full"]
        if (value is String) {
            themePreviewPreferences.commitString("theme_image_full", value as String?, false)
        } else {
            AppLogger.tag("b").warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePreviewPreferences.commitString("theme_image_full", "", false)
        }

        value = settings["autoboost_limit"]
        if (value is Int) {
            // A missing or non-Int autoboost limit is stored as -1, so this preference is always
            // overwritten on each call.
            usageLimitManager.autoboostToggle.storeValue(value as Int)
        } else {
            usageLimitManager.autoboostToggle.storeValue(-1)
        }
        value = settings["settings_show_autoboost_limit"]
        if (value is Boolean) {
            appPreferences.putBoolean("show_autoboost_limit", value)
        } else {
            // This flag defaults to true when absent, unlike most boolean defaults in this method,
            // which are false.
            appPreferences.putBoolean("show_autoboost_limit", true)
        }

        value = settings["roaming_cap_notification_amount"]

        // The roaming cap is written only for an Int value. There is no else branch, so the
        // earlier value stays.
        if (value is Int) {
            usageLimitManager.roamingCapHolder.putRoamingCapValue(value)
        }

        // The cast is unchecked because of generic erasure. Null values in the map still reach the
        // delegate, and the delegate also receives every key already handled above.
        @Suppress("UNCHECKED_CAST")
        settingsDelegate.onMapReceived(settings as Map<String, Any>)
    }

    override fun showBadgeCount(count: Int) {
        // Passes the count straight to the delegate without storing it.
        settingsDelegate.onCountReceived(count)
    }

    /**
     * The steps run in this order: the delegate is told its data is gone, then all user data is
     * cleared through a fresh Koin lookup of UserPreferences (not the usageLimitManager field),
     * and only then is the user id read from userSession and passed to ConvivaUtils.
     */
    override fun refresh() {
        AppLogger.tag("b").debug("onDeactivationSuccess")
        settingsDelegate.onEmpty()
        KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).clearAllUserData()

        ConvivaUtils.setUserId(userSession.userId)
    }

    override fun onEvent(data: Any?, key: String) {
        // Forwards the changed value and its key to the delegate without storing them.
        settingsDelegate.onValueChanged(data, key)
    }

    override fun showUserProfile(operationResult: TransportResult, userModel: UserProfileModel?) {
        // Nothing is stored unless the result reports success, so a failed request leaves all
        // earlier profile data in place.
        if (operationResult.success) {
            // Plain profile values go into this new UserPreferences instance, while encrypted
            // values go through the injected SecurePreferences.
            val userPref = UserPreferences(AmApplication.AppAccessor.getContext())

            val firstName = userModel?.firstName
            val lastName = userModel?.lastName

            // The encrypted profile fields are written only when non-null, so a missing first
            // name, last name, identification or date of birth keeps its earlier encrypted value.
            if (!(firstName == null)) {
                userPreferences.value.putEncryptedString("first_name", firstName, false)
            }
            if (!(lastName == null)) {
                userPreferences.value.setLastName(lastName)
            }
            userPref.putString("nick_name", userModel?.nickName)
            // The !! throws if userModel or serviceInstanceNumber is null, before any later field
            // is written. After this line userModel is smart-cast to non-null, which is why some
            // later reads drop the ?. operator.
            userPref.commitString("service_instance_number", userModel?.serviceInstanceNumber!!, false)

            val identifiedName = userModel.customerIdentification
            if (!(identifiedName == null)) {
                userPreferences.value.putEncryptedString("customer_identification", identifiedName, false)
            }
            val dob = userModel.dob
            if (!(dob == null)) {
                userPreferences.value.putEncryptedString("dob", dob, false)
            }

            // The old avatar id and local path are read before anything is overwritten. If the new
            // id is non-empty, the avatar is reloaded when the id changed or no local path exists;
            // an unchanged "a1" with an empty path still reloads. If the new id is empty, the id
            // and path are cleared and the avatar listener is told.
            val existingAvatarId = userPref.avatarExternalId
            val newAvatarId = userModel.avatarId
            val avatarLocalPath = userPref.avatarLocalPath
            userPref.setAvatarExternalId(userModel.avatarId)
            if (!TextUtils.isEmpty(newAvatarId)) {
                userPref.setAvatarExternalId(newAvatarId)

                if (!(newAvatarId == existingAvatarId) || TextUtils.isEmpty(avatarLocalPath)) {
                    internalController.avatarLoader().reload()
                }
            } else {
                userPref.setAvatarExternalId("")
                userPref.setAvatarLocalPath("")
                accountController.avatarComponent().avatarListener.onAvatarCleared()
            }

            //set user email id
            val userEmailId = userModel?.email?.value
            if (!(userEmailId == null)) {
                userPreferences.value.putEncryptedString("user_email", userEmailId, false)
            }

            val planName = userModel?.planName
            // plan_name_type keeps the raw server value, which may be null. plan_name is derived
            // from it: only "CirclesSwitch" maps to the string resource, and every other value,
            // including "CirclesOne" and null, gives an empty string.
            userPref.commitString("plan_name_type", planName, false)

            var newPlanNameValue = ""

            if (planName == "CirclesSwitch") {
                newPlanNameValue = AmApplication.AppAccessor.getContext().getString(R.string.circles_switch_plan_name)
            } else if (planName == "CirclesOne") {
                newPlanNameValue = ""
            }

            userPref.commitString("plan_name", newPlanNameValue, false)

            if (!(planName == null)) {
                // This check ignores case while the one above does not. A value such as
                // "circlesswitch" sets this flag to true while plan_name stays empty. When
                // planName is null, the flag keeps its earlier value.
                userPref.putBoolean("is_circles_switch_user", planName.equals("CirclesSwitch", ignoreCase = true))
            }

            // sets plan termination date.
            val reconnectCharge = if (userModel?.terminationDate != null) DateFormatter.format(userModel.terminationDate!!, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") else ""
            // The termination date is formatted with DateFormatter and the given ISO-like pattern,
            // or stored as an empty string when absent, so an earlier date does not remain.
            userPref.commitString("plan_termination_date", reconnectCharge, false)

            // Push the profile attributes to CleverTap
            val userName1 = userModel?.fullName
            val email = userModel?.email?.value
            val dateOfBirth = userModel?.dob
            // The profile map is built and pushed only when ClevertapUtils reports it is enabled.
            // Name, email and date of birth are added only when non-empty.
            if (ClevertapUtils.isEnabled()) {
                val profileMap: MutableMap<String, Any?> = HashMap()
                if (!userName1.isNullOrEmpty()) {
                    profileMap[ClevertapUtils.KEY_FULL_NAME] = userName1
                }
                if (!email.isNullOrEmpty()) {
                    profileMap[ClevertapUtils.KEY_EMAIL] = email
                }
                if (ClevertapUtils.instrumentationData.profileEmail.isNullOrEmpty() == false) {
                    profileMap[ClevertapUtils.KEY_PROFILE_EMAIL] = ClevertapUtils.instrumentationData.profileEmail
                }
                // The user id entry is gated on the nickname being non-empty, not on the user id
                // itself.
                if (ClevertapUtils.instrumentationData.nickname.isNotEmpty()) {
                    profileMap[ClevertapUtils.KEY_USER_ID] = ClevertapUtils.instrumentationData.userId
                }
                if (!dateOfBirth.isNullOrEmpty()) {
                    try {
                        AppLogger.tag("ClevertapUtils").debug("dob $dateOfBirth")
                        // SimpleDateFormat is lenient by default, so an out-of-range value such as
                        // "2020-13-01" rolls over to a later valid date instead of failing. Only
                        // text that cannot be parsed at all reaches the catch block, which logs it
                        // and leaves the date-of-birth key out.
                        val date = SimpleDateFormat("yyyy-MM-dd").parse(dateOfBirth)
                        profileMap[ClevertapUtils.KEY_DOB] = date
                    } catch (e: ParseException) {
                        AppLogger.tag("ClevertapUtils").error("dob parse error $dateOfBirth")
                    }
                }


            // Nickname and city are added with no emptiness check, so they can be empty or null in
            // the pushed map.
            profileMap[ClevertapUtils.KEY_NICKNAME] = ClevertapUtils.instrumentationData.nickname
                val city = ClevertapUtils.instrumentationData.city
            profileMap[ClevertapUtils.KEY_CITY] = city
                ClevertapUtils.pushProfile(profileMap)
            }
        }
    }

    /**
     * Returns the Disposable from doDeactivation so the caller can cancel it; the request itself
     * is handled by ApiService.
     */
    fun startDeactivation(): Disposable {
        AppLogger.tag("b").debug("doDeactivation")
        return syncManager.doDeactivation()
    }
}
