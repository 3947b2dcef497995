package access

/** Signs a guest in again when the server refuses its session. */
interface AccessDeniedHandler {
    fun relogin()
}
