package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcelable
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/** The "tile-progress-tracker" component: one loyalty challenge, its progress and its reward. */
class LoyaltyProgress(@SerializedName("data") val data: Data) : AbsComponent() {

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
        @SerializedName("reward") val reward: Serializable?
    ) : Parcelable

    /** A challenge's state, sent as its label; an unknown label reads as null. */
    enum class Status(val label: String) {
        InProgress("in_progress"), Unclaimed("unclaimed"), Claimed("claimed");

        companion object {
            @JvmStatic
            fun newTypeAdpter(): TypeAdapter<Status> = object : TypeAdapter<Status>() {
                override fun write(out: JsonWriter, value: Status?) {
                    if (value == null) out.nullValue() else out.value(value.label)
                }

                override fun read(reader: JsonReader): Status? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return null
                    }
                    val label = reader.nextString()
                    return values().firstOrNull { it.label.equals(label, ignoreCase = true) }
                }
            }
        }
    }
}
