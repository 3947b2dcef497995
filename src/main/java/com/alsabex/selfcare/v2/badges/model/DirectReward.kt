package com.alsabex.selfcare.v2.badges.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A challenge's reward that is claimed straight away: the benefit that the claim asks for. */
class DirectReward(@SerializedName("benefit") val benefit: Benefit) : Serializable {

    class Benefit(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String
    ) : Serializable
}
