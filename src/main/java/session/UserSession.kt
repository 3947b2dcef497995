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
    var isLoggedIn: Boolean
    fun invalidate()
    fun setBiometricEnabled(value: Boolean)

    var userId: String

    fun clearCache()
    fun clearSession()
}
