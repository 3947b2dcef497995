package com.alsabex.api.model.common.actions

import aq.b_2

import java.io.Serializable

data class Zendesk(
    @b_2(value = "category_id", alternate = ["article_id"]) val id: String? = null,
    @b_2(value = "title") val title: String? = null,
    @b_2(value = "department") val department: String? = null,
    @b_2(value = "type") val type: Type? = null,
) : Serializable {

    enum class Type {
        @b_2(value = "article")
        Article,
        @b_2(value = "category")
        Category,
        @b_2(value = "live_chat")
        LiveChat,

    }

    // The id as a number, or 0 when it is missing or not numeric
    val idAsLong: Long
        get() {
            // An id beyond Long range also gives 0, so a stored 0 can't be told apart from a real
            // id "0". For example, "42" gives 42 and "12a" gives 0.
            return id?.toLongOrNull() ?: 0L
        }
}
