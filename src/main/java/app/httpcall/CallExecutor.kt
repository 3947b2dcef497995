package app.httpcall

import okhttp3.Call
import okhttp3.Response

object CallExecutor {
    /** Runs [call] on this thread and gives its response. */
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
