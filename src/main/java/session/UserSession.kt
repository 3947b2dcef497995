package session

/**
 * The stored session of the signed-in user; its implementers keep each value under its own key.
 */
interface UserSession {
    fun setName(name: String?)
    var phoneNumber: String?
    var email: String?
    fun setUserType(userType: String?)
    var accessToken: String?
    val refreshToken: String?

    /** The stored session token (session_key): the value that [email]'s getter reads. */
    val sessionKey: String
        get() = email.orEmpty()

    /** The line's ISD code (country_code): [userId]'s setter writes it, [phoneNumber]'s getter reads it. */
    var isdCode: String?
        get() = phoneNumber
        set(value) {
            userId = value.orEmpty()
        }
    var isLoggedIn: Boolean
    fun invalidate()
    fun setBiometricEnabled(value: Boolean)

    var userId: String

    fun clearCache()
    fun clearSession()
}
