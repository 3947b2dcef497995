package outage

import com.alsabex.api.http.exception.HttpStatusDetailedException

/** The server's last "unavailable" answer; requests are refused until its blockUntil passes. */
object OutageState {
    @JvmField
    var blockingException: HttpStatusDetailedException? = null
}
