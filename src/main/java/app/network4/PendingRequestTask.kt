/*
 * Carries two untyped values and uses them in two callbacks. execute treats them as an event
 * uploader and a map of dropped-event counts. buildRequest treats them as a session config and an
 * open chat summary, and posts the summary as JSON to create an open chat.
 */
package app.network4

import android.net.Uri
import api.SessionConfig
import app.widget2.OpenChatSummary
import auth.AccessToken
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import http.RequestClient
import openchat.OpenChatResult
import org.json.JSONException
import org.json.JSONObject
import sync.LockGuard
import util.UriUtils

/**
 * Holds two captured values; each callback casts them to the types it works with.
 */
class PendingRequestTask constructor(val request: Any, val payload: Any) : LockGuard.CriticalSection,
    SessionConfig.TokenRequest {
    override fun execute(): Any? {
        (request as EventUploader).run {
            (payload as Map<*, *>).forEach {
                // Each map entry is read as a String key and an Int count, and the count is
                // widened to Long before it is recorded; a key or value of another type throws
                // ClassCastException.
                metricsStore.recordDroppedEvents((it.value as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD, it.key as String)
            }
        }
        return null
    }

    override fun buildRequest(token: AccessToken): OpenChatResult {
        return (request as SessionConfig).run {
            val chatsEndpoint: Uri = UriUtils.appendPath(openChatClient.baseUri, "openchat/v1", "openchats")
            val headers = RequestClient.buildHeaders(token)
            val body: String = (payload as OpenChatSummary).run {
                // Any JSONException while filling the object makes the request body fall back to
                // an empty JSON object.
                try {
                    val json = JSONObject()
                    json.put("name", name)
                    json.put("description", description)
                    json.put("creatorDisplayName", nickname)
                    json.put("category", category.id)
                    json.put("allowSearch", isOfficial)
                    JSONObjectInstrumentation.toString(json)
                } catch (e: JSONException) {
                    "{}"
                }
            }
            openChatClient.httpClient.postJson(chatsEndpoint, headers, body, RequestClient.OPEN_CHAT_PARSER)
        }
    }
}
