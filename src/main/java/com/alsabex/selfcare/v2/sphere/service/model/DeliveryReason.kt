package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A reason for a card redelivery; a waived reason costs the user no delivery fee. */
@Parcelize
data class DeliveryReason(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("is_waived") val isWaived: Boolean = false,
) : Parcelable
