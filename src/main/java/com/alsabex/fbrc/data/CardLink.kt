package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/** A profile card's link (remote config): the page the card opens. */
data class CardLink(@SerializedName("url") val url: String? = null)
