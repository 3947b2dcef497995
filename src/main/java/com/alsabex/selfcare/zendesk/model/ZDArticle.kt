package com.alsabex.selfcare.zendesk.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/** A help-centre article: its title, the section it belongs to and its HTML body. */
@Parcelize
data class ZDArticle(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("section_id") val sectionId: Long,
    @SerializedName("body") val body: String?,
    @SerializedName("html_url") val htmlUrl: String? = null,
) : Serializable, Parcelable
