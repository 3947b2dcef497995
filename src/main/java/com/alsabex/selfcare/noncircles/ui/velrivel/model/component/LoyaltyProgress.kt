/*
 * Gson reads a challenge tile into LoyaltyProgress and its Data. Two members handle fields that
 * plain reflection cannot map: RewardAdapter picks one of two reward classes by the object's keys,
 * and Status supplies a TypeAdapter between the wire labels and its constants. Data is Parcelable,
 * so a challenge can be written to a Parcel.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcelable
import com.alsabex.selfcare.v2.badges.model.DirectReward
import com.alsabex.selfcare.v2.badges.model.VariableReward
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.io.Serializable
import java.lang.reflect.Type

/** The "tile-progress-tracker" component: one loyalty challenge, its progress and its reward. */
class LoyaltyProgress(@SerializedName("data") val data: Data) : AbsComponent() {

    /**
     * Parcelize generates the Parcel code from this constructor; the reward is marked RawValue, so
     * it is written and read as a plain value, which works because the adapter returns only
     * Serializable objects.
     */
    @Parcelize
    class Data(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("badge_image_url") val badgeImageUrl: String?,
        @SerializedName("reward_image_url") val rewardImageUrl: String?,
        @SerializedName("reward_voucher") val rewardVoucher: String?,
        @SerializedName("progress_text") val progressText: String?,
        @SerializedName("progress") val progress: Int,
        @SerializedName("status") val status: Status?,
        @SerializedName("reward") @JsonAdapter(RewardAdapter::class) val reward: @RawValue Serializable?
    ) : Parcelable

    /** A reward that names a benefit is claimed straight away; any other is won on the roulette. */
    class RewardAdapter : JsonDeserializer<Serializable> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Serializable? = when {
            // Checked first because asJsonObject throws on a string, number or array; a reward of
            // that form reads as null.
            !json.isJsonObject -> null
            // Only the presence of the "benefit" key is tested, and then the whole object is
            // mapped to DirectReward; {"benefit": ...} gives DirectReward, while {} gives a new
            // VariableReward that reads nothing from the JSON.
            json.asJsonObject.has("benefit") -> context.deserialize<DirectReward>(json, DirectReward::class.java)
            else -> VariableReward()
        }
    }

    /** A challenge's state, sent as its label; an unknown label reads as null. */
    enum class Status(val label: String) {
        InProgress("in_progress"), Unclaimed("unclaimed"), Claimed("claimed");

        companion object {
            @JvmStatic
            fun newTypeAdpter(): TypeAdapter<Status> = object : TypeAdapter<Status>() {
                override fun write(out: JsonWriter, value: Status?) {
                    // Writes the wire label, so Claimed is sent as "claimed", and a null status is
                    // sent as JSON null.
                    if (value == null) out.nullValue() else out.value(value.label)
                }

                override fun read(reader: JsonReader): Status? {
                    // A JSON null has to be consumed with nextNull, because nextString would throw
                    // on it.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return null
                    }
                    val label = reader.nextString()
                    // Case is ignored, so "IN_PROGRESS" also gives InProgress, while an unlisted
                    // label such as "expired" gives null and does not fail the parse.
                    return values().firstOrNull { it.label.equals(label, ignoreCase = true) }
                }
            }
        }
    }
}
