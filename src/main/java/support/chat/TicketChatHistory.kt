/*
 * Holds a support ticket's chat history as parsed by Gson: the ticket id, a count kept as text,
 * and the list of comments with author, channel and timestamp. Both classes define value equality
 * and a matching hashCode over all their fields. Two parsed histories with the same content
 * therefore compare equal and can serve as set or map keys.
 */
package support.chat

import com.google.gson.annotations.SerializedName

class TicketChatHistory(
        @SerializedName("ticket_id")
        val ticketID: String,
        @SerializedName("count")
        val count: String,
        @SerializedName("comments")
        val comments: List<Comment>) {

    /**
     * One chat message; id, type and role are private but still take part in equals, hashCode and
     * toString.
     */
    class Comment(
            @SerializedName("id")
            private val id: String?,
            @SerializedName("type")
            private val type: String?,
            @SerializedName("body")
            val body: String?,
            @SerializedName("name")
            val name: String?,
            @SerializedName("role")
            private val role: String?,
            @SerializedName("channel")
            val channel: String?,
            @SerializedName("created_at")
            val createdAt: String?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Comment) return false

            // Fields are compared in declaration order, and the first mismatch returns false.
            if (id != other.id) return false
            if (type != other.type) return false
            if (body != other.body) return false
            if (name != other.name) return false
            if (role != other.role) return false
            if (channel != other.channel) return false
            if (createdAt != other.createdAt) return false

            return true
        }

        override fun hashCode(): Int {
            // Each null field adds 0. With only createdAt set, the result is just
            // createdAt.hashCode(), because the earlier zeros stay zero after each multiplication
            // by 31.
            var result = id?.hashCode() ?: 0
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (body?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (role?.hashCode() ?: 0)
            result = 31 * result + (channel?.hashCode() ?: 0)
            result = 31 * result + (createdAt?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Comment(id=$id, type=$type, body=$body, name=$name, role=$role, channel=$channel, createdAt=$createdAt)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketChatHistory) return false

        // List equality compares Comment elements pairwise in order using Comment.equals, so the
        // same comments in a different order are unequal.
        if (comments != other.comments) return false
        if (ticketID != other.ticketID) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals checks, so equal objects always get equal
        // hashes.
        var result = comments.hashCode()
        result = 31 * result + ticketID.hashCode()
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZendeskTicketChatHistory(comments=$comments, ticketID=$ticketID, count=$count)"
    }


}
