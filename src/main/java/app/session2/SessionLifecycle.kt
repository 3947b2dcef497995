/*
 * Sets the auth token, clears or resets, reports login and expiry.
 */
package app.session2

interface SessionLifecycle {
    fun setAuthToken(authToken: String)
    fun clearSession()
    fun isLoggedIn(): Boolean
    fun resetSession()
    fun isExpired(): Boolean
}
