/*
 * Gson model holding a default shop URL and an optional list of RedirectLink entries.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * shopPhonesUrl is nullable, so callers must handle the case where redirect_links is missing.
 */
class ShopPhonesUrlPayload(@SerializedName("default_url") val defaultShopUrl: String,
                           @SerializedName("redirect_links")
                           val shopPhonesUrl: List<RedirectLink>? )
