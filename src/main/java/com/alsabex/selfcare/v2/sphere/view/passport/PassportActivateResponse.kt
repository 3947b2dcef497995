package com.alsabex.selfcare.v2.sphere.view.passport

import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The server's reply to a passport activation: the texts and picture of the success screen. */
@Parcelize
data class PassportActivateResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("image") val image: Image?,
) : Parcelable
