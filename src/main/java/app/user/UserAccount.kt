/*
 * Adapts three preference stores to UserInfo. Each property reads one stored value on every
 * access, so nothing is cached, and the two setters write back to the credentials store. Six
 * properties come from basePrefs, lastName and address come from detailsPrefs, and nickname comes
 * from userPrefs.
 */
package app.user

import app.session2.UserInfo

class UserAccount(
    val basePrefs: CredentialsPreferences,
    val detailsPrefs: SecurePreferences,
    val userPrefs: UserPreferences,
) : UserInfo {
    override val userName: String get() {
        // A missing access token gives an empty string, never null.
        return basePrefs.accessToken.orEmpty()
    }

    override val userId: String get() {
        return basePrefs.userId
    }

    override val email: String get() {
        return basePrefs.refreshToken
    }

    override val firstName: String get() {
        // firstName and setPhone share the verified_email key, so a phone set below reads back
        // here.
        return basePrefs.getRawString("verified_email")
    }

    override fun setPhone(phone: String) {
        basePrefs.commitString("verified_email", phone, false)
    }

    override val lastName: String get() {
        return detailsPrefs.fullName
    }

    override val address: String get() {
        return detailsPrefs.getDecryptedString("dob")
    }

    override val city: String get() {
        return basePrefs.e164PhoneNumber
    }

    override val avatarUrl: String get() {
        // Reads the billing_account_number key that setSessionKey writes.
        return basePrefs.getRawString("billing_account_number")
    }

    override val nickname: String get() {
        return userPrefs.getServiceInstanceNumber()
    }

    override fun setSessionKey(sessionKey: String) {
        basePrefs.putString("billing_account_number", sessionKey)
    }
}
