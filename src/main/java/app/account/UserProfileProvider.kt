/*
 * Builds the user's contact identifiers from credentials, secure and user preferences, reading
 * them anew on each access. Only setTimestamp writes, storing the time under "last_chat_time".
 */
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
     * An empty full phone number falls back to "+" joined with the phone number and the access
     * token.
     */
    override val id: String get() =
        if (userAccount.fullPhoneNumber.equals("", ignoreCase = true)) {
            "+" + userAccount.phoneNumber + userAccount.accessToken
        } else userAccount.fullPhoneNumber

    override fun setTimestamp(timestamp: Long) {
        preferences.putLong2("last_chat_time", timestamp)
    }

    override val tag: String get() = preferences.getServiceInstanceNumber()

    /**
     * A non-empty "verified_email" wins; a null or empty one falls back to the decrypted
     * "user_email".
     */
    override val summary: String get() = userAccount.getRawString("verified_email")?.let { if (it.isNotEmpty()) it else null }
        ?: userProfile.getDecryptedString("user_email")

    override val name: String get() = userProfile.fullName
}
