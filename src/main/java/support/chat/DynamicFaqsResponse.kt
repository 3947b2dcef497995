package support.chat

import com.google.gson.annotations.SerializedName

/**
 * The help topics reply (layout/help/list): a titled list of frequently asked questions, each
 * opening a help-centre article or topic.
 */
class DynamicFaqsResponse(@SerializedName("content") val content: Data?) {

    fun getData(): Data? = content

    class Data(
        @SerializedName("title") val title: String?,
        @SerializedName("faqs") val faqs: List<Faq>?,
    ) {
        fun getItems(): List<Faq>? = faqs
    }

    class Faq(
        @SerializedName("title") val title: String?,
        @SerializedName("action") val action: Action?,
    )

    class Action(@SerializedName("payload") val payload: Payload?)

    class Payload(@SerializedName("destination") val destination: Destination?)

    /** What a question opens: an "article" by its id, any other type a topic by its id. */
    class Destination(
        @SerializedName("type") val type: String?,
        @SerializedName("article_id") val articleId: Long?,
        @SerializedName("topic_id") val topicId: Long?,
    )
}
