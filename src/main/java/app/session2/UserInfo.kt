/*
 * Read-only user profile fields, plus setters for the phone and session key.
 */
package app.session2

interface UserInfo {
    val userName: String
    val email: String
    fun setPhone(phone: String)
    val address: String
    val userId: String
    val firstName: String
    val lastName: String
    val avatarUrl: String
    fun setSessionKey(sessionKey: String)
    val nickname: String
    val city: String
}
