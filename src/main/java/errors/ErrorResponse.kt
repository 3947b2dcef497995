package errors

import org.json.JSONException
import org.json.JSONObject

/**
 * The error body of an API answer: the fields sit in its "error" (or "result") object, else at
 * the top. The code is read from "code", else "error_code", else -1.
 */
open class ErrorResponse @Throws(JSONException::class) constructor(body: String) {
    @JvmField val errorCode: Int
    @JvmField val title: String?
    @JvmField val message: String?
    @JvmField val details: String?
    @JvmField var description: String?
    @JvmField val img: String?
    @JvmField val updateForbiddenCountdown: Long
    @JvmField val blockUntil: Long
    @JvmField val data: ErrorData?
    @JvmField val actions: List<ActionData>?

    /** The error's extra values, as the server sent them. */
    class ErrorData(@JvmField val values: JSONObject)

    /** A button the error dialog offers: its label and the deep link it opens. */
    class ActionData(@JvmField val label: String?, @JvmField val deepLink: String?)

    init {
        val root = JSONObject(body)
        val json = root.optJSONObject("error") ?: root.optJSONObject("result") ?: root
        errorCode = json.optInt("code", json.optInt("error_code", -1))
        title = json.text("title")
        message = json.text("message")
        details = json.text("details")
        description = json.text("description")
        img = json.text("img")
        updateForbiddenCountdown = json.optLong("update_forbidden_countdown")
        blockUntil = json.optLong("block_until")
        data = json.optJSONObject("data")?.let { ErrorData(it) }
        actions = json.optJSONArray("actions")?.let { list ->
            (0 until list.length()).mapNotNull { list.optJSONObject(it) }.map {
                ActionData(it.text("label"), it.text("deep_link") ?: it.text("deeplink"))
            }
        }
    }

    private fun JSONObject.text(key: String): String? = if (isNull(key)) null else optString(key)
}
