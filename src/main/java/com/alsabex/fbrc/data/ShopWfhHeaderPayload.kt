/*
 * Gson model that wraps a single nested header object made of a title and a subtitle.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ShopWfhHeaderPayload(@SerializedName("header") val header: Header) {
    /**
     * Maps the JSON object stored under the header key.
     */
    data class Header(
            @SerializedName("title") val title: String,
            @SerializedName("subtitle") val subtitle: String)
}
