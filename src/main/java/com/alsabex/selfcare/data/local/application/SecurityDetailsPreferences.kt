/*
 * Keeps the account's security switches as local booleans and mirrors most changes to the settings
 * service. Each SecurityToggle is bound to a preference key, a remote category and a flag saying
 * whether changes are sent remotely.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import app.prefs.SharedPrefsStore
import com.alsabex.selfcare.AmApplication
import menu2.MenuItem2

class SecurityDetailsPreferences(context: Context) :
    SharedPrefsStore(context, "security_details", false) {

    val dateOfBirth = SecurityToggle("date_of_birth", "security_verification_type", true)
    val passcode = SecurityToggle("passcode", "security_verification_type", true)
    /**
     * Touch ID has syncRemote set to false, so toggling it only changes the local value.
     */
    val touchId = SecurityToggle("touch_id", "security_verification_type", false)
    val emailUpdate = SecurityToggle("email_update", "security_email_update_enabled", true)
    val addressUpdate = SecurityToggle("address_update", "security_address_update_enabled", true)
    val creditCard = SecurityToggle("credit_card", "security_credit_card_enabled", true)
    val boostPurchase = SecurityToggle("boost_purchase", "security_boost_enabled", true)
    val planUpdate = SecurityToggle("plan_update", "security_plan_enabled", true)

    /**
     * Reads false when the identity_info key has never been written.
     */
    fun hasIdentityInfo() = getBooleanOr("identity_info", false)

    /** The security options row of the settings list shows once the account has identity details to check. */
    fun isSecuritySettingEnabled() = hasIdentityInfo()

    inner class SecurityToggle(
        val key: String,
        val category: String,
        val syncRemote: Boolean
    ) : MenuItem2.CheckState {

        private val defaultValue = false

        override val isChecked get() = getBooleanOr(key, defaultValue)

        public fun persist(value: Boolean) {
            putBoolean(key, value)
        }

        // The local value is written before any remote call, so persist alone updates local state
        // without syncing.
        override fun setChecked(value: Boolean) {
            persist(value)

            if (syncRemote) {
                val mappedValue = if (category == "security_verification_type") {
                    // Verification toggles send a method name instead of a boolean, with date of
                    // birth inverted: passcode on or date of birth off sends "passcode", and the
                    // opposite sends "dob".
                    when (if (key == "date_of_birth") !value else value) {
                        true -> "passcode"
                        else -> "dob"
                    }
                } else value

                AmApplication.instance.appAccessor.settingsService
                    .updateSetting(mappedValue, category)
            }
        }

        override val isDisabled: Boolean = false
    }
}
