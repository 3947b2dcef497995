package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/** Remote config payload of the A/B tests: metadata.abs lists the device's groups as one text. */
data class ABTestPayload(@SerializedName("metadata") val metadata: Metadata?) {
    data class Metadata(@SerializedName("abs") val abs: String?)
}
