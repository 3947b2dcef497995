package app.session2

interface SessionLifecycle {
    fun setAuthToken(authToken: String)
    fun clearSession()
    val isLoggedIn: Boolean
    fun resetSession()
    val isExpired: Boolean
}
