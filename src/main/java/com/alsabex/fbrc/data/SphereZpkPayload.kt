/*
 * Gson data class with one optional zpk string, null when the key is absent.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class SphereZpkPayload(
        @SerializedName("zpk")
        val zpk: String? = null
)
