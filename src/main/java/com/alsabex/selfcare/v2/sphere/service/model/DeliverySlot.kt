package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One delivery time slot that an order's pre-hook offers: what the slot picker shows (label, time
 * slot, fee, express) and what an order sends back for the chosen slot (id, date, hours).
 */
@Parcelize
data class DeliverySlot(
    @SerializedName("slot_id") val slotId: Int = 0,
    @SerializedName("label") val label: String? = null,
    @SerializedName("time_slot") val timeSlot: String? = null,
    @SerializedName("remarks") val remarks: String? = null,
    @SerializedName("is_express") val isExpress: Boolean = false,
    @SerializedName("fee") val fee: Int = 0,
    @SerializedName("date") val date: String? = null,
    @SerializedName("time") val time: String? = null,
    @SerializedName("day") val day: String? = null,
    @SerializedName("delivery_date") val deliveryDate: String? = null,
    @SerializedName("start_time") val startTime: String? = null,
    @SerializedName("end_time") val endTime: String? = null,
    @SerializedName("start_hour") val startHour: Int? = null,
    @SerializedName("end_hour") val endHour: Int? = null,
    @SerializedName("emirates") val emirates: String? = null,
) : Parcelable
