package com.alsabex.selfcare.v2.priveria.services.model

import com.google.gson.annotations.SerializedName

/** Reply of loadcurrentfamilyusage/details: the child lines already under the family plan. */
class ExistingChildResponse(
    @SerializedName("children") private val children: List<String>? = null,
) {
    fun getChildren(): List<String> = children.orEmpty()
}
