package session

/**
 * Phone number, access token and user id setters accept null, but their getters return non-null
 * strings.
 */
interface UserSession {
    fun setName(name: String)
    fun setPhoneNumber(phoneNumber: String?)
    fun setEmail(email: String)
    fun setAccessToken(value: String?)
    fun getAccessToken(): String
    fun setRefreshToken(value: String)
    fun getRefreshToken(): String
    fun setLoggedIn(value: Boolean)
    fun getPhoneNumber(): String
    fun getEmail(): String
    fun invalidate()
    fun setBiometricEnabled(value: Boolean)

    fun getUserId(): String
    fun setUserId(userId: String?)
    fun isLoggedIn(): Boolean

    fun clearCache()
    fun clearSession()
}
