package auth

/** Ends the user's session when the server no longer accepts it. */
interface LogoutHandler {
    fun logout()
}
