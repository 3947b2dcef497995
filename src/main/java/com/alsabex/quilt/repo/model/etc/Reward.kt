/*
 * Parcelable base for rewards; Gson fills type from the JSON "type" key.
 */
package com.alsabex.quilt.repo.model.etc

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

abstract class Reward(
    @SerializedName("type")
    private val type: String,
) : Parcelable
