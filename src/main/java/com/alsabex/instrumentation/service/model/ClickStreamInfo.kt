package com.alsabex.instrumentation.service.model

import aq.b_2
import instrumentation.model.StreamActivity

/** One click stream of a beacon batch: the activities and their element chains, in order. */
data class ClickStreamInfo(
    @b_2("streamActivity") val streamActivity: List<StreamActivity>? = null
)
