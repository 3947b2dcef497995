package com.alsabex.selfcare.v2.badges.model

import com.alsabex.selfcare.repo.network.RuntimeTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * Parses a loyalty challenge's reward (LoyaltyProgress.Data.reward) by its JSON "type": "direct"
 * is a DirectReward (a benefit claimed at once), "variable" a VariableReward (won on the roulette).
 */
class RewardsSvcTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        if (typeToken.rawType != Serializable::class.java) return null
        return RuntimeTypeAdapterFactory.of(Serializable::class.java, "type")
            .registerSubtype(DirectReward::class.java, "direct")
            .registerSubtype(VariableReward::class.java, "variable")
            .create(gson, typeToken)
    }
}
