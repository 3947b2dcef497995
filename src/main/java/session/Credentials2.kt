package session

/**
 * Read-only view of the two tokens; both getters return non-null strings.
 */
interface Credentials2 {
    fun getRefreshToken(): String
    fun getAccessToken(): String
}
