/*
 * Gson data class pairing a redirect URL with the source string it belongs to.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class RedirectLink(@SerializedName("redirect_url")val redirectShopUrl: String,
                        @SerializedName("source")
                        val source: String)
