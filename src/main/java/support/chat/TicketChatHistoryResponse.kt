package support.chat

import com.google.gson.annotations.SerializedName

/**
 * Wraps the reply to a chat history request: a list of histories under "result", or an error
 * message and code. All three start as null and are set by Gson when present in the JSON.
 */
class TicketChatHistoryResponse {
    @SerializedName("result")
    val results: List<TicketChatHistory>? = null
    @SerializedName("error")
    private val error: String? = null
    @SerializedName("code")
    private val code: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketChatHistoryResponse) return false

        if (results != other.results) return false
        if (error != other.error) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        // results and error are nullable, and Kotlin's hashCode on a nullable receiver gives 0 for
        // null, so a response with all fields null hashes to 0.
        var result = results.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ZendeskTicketChatHistoryResponse(results=$results, error=$error, code=$code)"
    }


}
