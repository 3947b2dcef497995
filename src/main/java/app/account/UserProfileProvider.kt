package app.account

import app.model.TimedName
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import app.user.UserPreferences

/**
 * Exposes the user's account and profile data through the [TimedName] interface.
 */
class UserProfileProvider internal constructor(
    private val userAccount: CredentialsPreferences,
    private val userProfile: SecurePreferences,
    private val preferences: UserPreferences
) : TimedName {

    /**
     * With an empty stored full phone number, the id becomes "+" followed by the country code and
     * access token.
     */
    override fun getId(): String =
        if (userAccount.getFullPhoneNumber().equals("", ignoreCase = true)) {
            "+" + userAccount.getCountryCode() + userAccount.getAccessToken()
        } else userAccount.getFullPhoneNumber()

    override fun setTimestamp(timestamp: Long) {
        preferences.putLong("last_chat_time", timestamp)
    }

    override fun getTag(): String = preferences.getServiceInstanceNumber()

    /**
     * An empty verified email counts as missing, so the profile email is returned instead.
     */
    override fun getSummary(): String = userAccount.getString("verified_email")?.let { if (it.isNotEmpty()) it else null }
        ?: userProfile.getString("user_email")

    override fun getName(): String = userProfile.getFullName()
}
