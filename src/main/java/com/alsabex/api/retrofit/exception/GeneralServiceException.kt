/*
 * Carries a service error's code, title, description and message as a throwable, plus an image
 * URL, an action and a meta value that Gson or callers can fill. The copy methods build a new
 * instance that keeps code and description, takes the given title and message, and starts with
 * imageUrl, meta and action unset.
 */
package com.alsabex.api.retrofit.exception

import com.google.gson.annotations.SerializedName

/**
 * Defines a generalized format for all exceptions
 */
class GeneralServiceException(
    val code: Int,
    val title: String?,
    val description: String?,
    override val message: String?
) : Exception(message) {

    @SerializedName("image_url")
    val imageUrl: String? = null

    var meta: Any? = null
        private set

    @SerializedName("action")
    val action: ServiceAction? = null

    /**
     * Calls the provider once, at this point, and stores its result; outside code can only change
     * meta through this method.
     */
    fun setMeta(metaProvider: () -> Any?) {
        meta = metaProvider()
    }

    /**
     * The copy's title is null.
     */
    fun copyWithMessage(message: String?): GeneralServiceException =
        GeneralServiceException(code, null, description, message)

    fun copyWithTitleAndMessage(title: String?, message: String?): GeneralServiceException =
        GeneralServiceException(code, title, description, message)


    class ServiceAction {
        @SerializedName("title")
        private var title: String? = null

        @SerializedName("type")
        private var type: String? = null

        @SerializedName("link")
        private var link: String? = null

        fun getLink(): String? {
            return link
        }

        fun getTitle(): String? {
            return title
        }

        fun getType(): String? {
            return type
        }
    }
}
