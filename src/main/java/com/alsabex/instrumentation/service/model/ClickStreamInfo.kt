package com.alsabex.instrumentation.service.model

import com.google.gson.annotations.SerializedName
import instrumentation.model.StreamActivity

/** One click stream of a beacon batch: the activities and their element chains, in order. */
data class ClickStreamInfo(
    @SerializedName("streamActivity") val streamActivity: List<StreamActivity>? = null
)
