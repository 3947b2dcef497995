package session

/**
 * Read-only view of the two tokens; the access token is null when it cannot be had.
 */
interface Credentials2 {
    fun getRefreshToken(): String
    fun getAccessToken(): String?

    /** The device's model name, sent with a guest sign-up. */
    val deviceName: String get() = android.os.Build.MODEL
}
