/*
 * Describes a Zendesk target read by Gson: an id, a title, a department and a type of article,
 * category or live chat, plus a numeric view of the id.
 */
package com.alsabex.api.model.common.actions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Zendesk(
    @SerializedName(value = "category_id", alternate = ["article_id"]) val id: String? = null,
    @SerializedName(value = "title") val title: String? = null,
    @SerializedName(value = "department") val department: String? = null,
    @SerializedName(value = "type") val type: Type? = null,
) : Serializable {

    enum class Type {
        @SerializedName(value = "article")
        Article,
        @SerializedName(value = "category")
        Category,
        @SerializedName(value = "live_chat")
        LiveChat,

    }

    // The id as a number, or 0 when it is missing or not numeric
    val idAsLong: Long
        get() {
            // For example, "42" gives 42, while "4a", a value past the Long range, or a null id
            // gives 0.
            return id?.toLongOrNull() ?: 0L
        }
}
